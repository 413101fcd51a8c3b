/*
 * Dialog that shows one or more words inside a scroll view, one inflated row per word. The context
 * passed in must be a TtsBaseActivity, because each row uses it to wire pronunciation clicks.
 * showWords drops repeated keys and keeps the first occurrence. It enlarges the scroll area when
 * more than one word remains, then appends a row per word through WordItemHolder.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.branelia.activity.TtsBaseActivity;
import com.branelia.activity.TtsHolder;
import com.branelia.glorymobi.R;
import com.branelia.network.model.WordModel;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 单词信息对话框
 */
public class WordInfoDialog extends Dialog {

    /**
     * Package-visible so WordItemHolder can reach setWordClickListener.
     */
    TtsBaseActivity activity;

    @ResId(R.id.words_scrollview)
    private ScrollView scrollView;

    @ResId(R.id.words_layout)
    private LinearLayout wordsLayout;

    @ResId(R.id.dialog_close_btn)
    private ImageView closeBtn;

    private TtsHolder listener;

    public WordInfoDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        // Any other context type throws ClassCastException here.
        activity = (TtsBaseActivity) context;
        initView();
    }

    private void bindListeners() {
        closeBtn.setOnClickListener(new WordInfoCloseListener(this));
    }

    protected void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_word_info, null);
        setContentView(view);
        Injector.inject(this, view);
        bindListeners();
    }

    public void setListener(TtsHolder listener) {
        this.listener = listener;
    }

    /**
     * Wraps a single word in a list so it takes the same path as several.
     */
    public void showWord(WordModel word) {
        ArrayList<WordModel> words = new ArrayList<WordModel>();
        words.add(word);
        showWords(words);
    }

    public void showWords(ArrayList<WordModel> words) {

        // A null list shows nothing and leaves the dialog unchanged.
        if (words != null) {
            // 过滤重复单词
            ArrayList<WordModel> tmpWords = new ArrayList<WordModel>();
            // Keeps the first word for each key, so keys a, b, a give a, b; each word is checked
            // against every word kept so far.
            for (WordModel word : words) {
                boolean isExist = false;
                for(WordModel tmpWord : tmpWords) {
                    if(tmpWord.key.equals(word.key)) {
                        isExist = true;
                        break;
                    }
                }
                if(!isExist) {
                    tmpWords.add(word);
                }
            }

            // Only the height field of the existing params is changed, to 300 dp converted to
            // pixels. With one word, the layout's own height stays.
            if (tmpWords.size() > 1) {
                // 大于1个单词，需要修改对话框高度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                if (params != null) {
                    params.height = DisplayUtil.dip2px(getContext(), 300);
                }
            }

            // Rows are appended, never cleared, so another showWords call adds to the rows already
            // shown.
            for (WordModel word : tmpWords) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_word_info_item, null);
                wordsLayout.addView(view);
                WordItemHolder holder = new WordItemHolder(this);
                holder.bindView(view);
                holder.bind(word);
            }
        }
    }


}
