/*
 * Runs a scene search page: it lays out hot-keyword chips that wrap across rows and sends the
 * typed keyword to the results page. onCreate sets the content view, lets the injector fill the
 * annotated view fields, wires listeners in setupViews and then asks for the first page of hot
 * words. The hot-words callback receives this activity and can hand the list to showHotWords. Each
 * keyword view and the search button get listener objects that hold this activity and call back
 * into its package-level methods.
 */
package com.branelia.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SearchApi;
import com.branelia.network.model.HotKeywordModel;
import com.branelia.util.KeyboardUtils;
import com.branelia.util.ViewScaleUtils;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class SearchSceneActivity extends BaseFragmentActivity {
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.sceneSceach_status)
	private CheckBox statusCheckBox;
	@ResId(R.id.search_input)
	private EditText searchInput;
	@ResId(R.id.search_commit)
	private ImageView searchCommitButton;
	@ResId(R.id.search_hot_words_layout)
	private LinearLayout hotWordsLayout;
	@ResId(R.id.search_hot_btn)
	private ImageView hotWordsButton;
	
	/**
	 * Last text read from the input by submitSearch; it is reassigned on every submit, even when
	 * empty.
	 */
	private String keyword;
	
	/**
	 * 热词页码或其它分页操作的页码
	 */
	private int page = 1;

	/**
	 * The three scale calls adjust the hot-words container's size, padding and margins before any
	 * rows are added to it.
	 */
	private void setupViews() {
		ViewScaleUtils.scaleLayoutSize(hotWordsLayout);

		ViewScaleUtils.scalePadding(hotWordsLayout);

		ViewScaleUtils.scaleMargins(hotWordsLayout);

		titleBar.setLeftVisiable(0);
		titleBar.getLeftBtn().setTextSize(10);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new SearchSceneFinishClickListener(this));
		
		// The class name shows in the title bar only when the session has a class model; otherwise
		// the title bar is left as is.
		if (UserSession.getInstance().getClassModel() != null) {
			titleBar.setClassName(UserSession.getInstance().getClassModel().getFullClassName());
		}
		
		statusCheckBox.setVisibility(View.GONE);
		
		searchCommitButton.setOnClickListener(new SearchSceneSearchClickListener(this));
		
		hotWordsButton.setOnClickListener(new SearchSceneHotListClickListener(this));
	}

	/**
	 * Adds the keywords to the container as rows of TextViews, starting a new row when the next
	 * word would not fit. The Paint uses the same 18sp size as the TextViews, so measured widths
	 * match the drawn text.
	 */
	final void showHotWords(ArrayList<HotKeywordModel> hots) {
		Paint paint = new Paint();
		paint.setTextSize(DisplayUtil.sp2px(this, 18));
		
		LinearLayout lineLayout = new LinearLayout(this);
		hotWordsLayout.addView(lineLayout);
		// Usable row width is the container width minus its horizontal padding; every row is
		// measured against this value.
		float remainedWidth = hotWordsLayout.getWidth() - hotWordsLayout.getPaddingLeft() - hotWordsLayout.getPaddingRight();
		int padding1_5 = DisplayUtil.dip2px(this, 5);
		int padding4 = DisplayUtil.dip2px(this, 20);
		int color = getResources().getColor(R.color.blue07);
		
		float totalWidth = 0;
		float textWidth;
		TextView textView;
		String text;
		for (HotKeywordModel keyword : hots) {
			textView = new TextView(this);
			textView.setPadding(padding4, 0, 0, padding1_5);
			textView.setSingleLine();
			textView.setTextSize(18);
			textView.setTextColor(color);
			text = keyword.name;
			textView.setText(text);

			textWidth = paint.measureText(text);

			// 单个热词长度无法放下这行， 需要调整显示的最大宽度
			if (textWidth >= remainedWidth) {
				textView.setMaxWidth((int)remainedWidth);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textWidth = remainedWidth;
			}

			// 换行
			float newWidth = totalWidth + padding4 + textWidth;
			// The child-count check keeps a word on an empty row even when it overflows, so no row
			// is ever left empty.
			if (newWidth >= remainedWidth && lineLayout.getChildCount() > 0) {
				lineLayout = new LinearLayout(this);
				hotWordsLayout.addView(lineLayout);
				
				textView.setText(text);
				
				totalWidth = textWidth;
			} else {
				totalWidth = newWidth;
			}

			// The first word in each row loses its left gap, so every row starts at the
			// container's left edge.
			if (lineLayout.getChildCount() == 0) {
				textView.setPadding(0, 0, 0, padding1_5);
			}
			
			lineLayout.addView(textView);
			// The keyword is stored as the view's tag, so it can be read back from the clicked
			// view.
			textView.setTag(text);
			textView.setOnClickListener(new SearchSceneKeywordClickListener(this));
		}
	}

	/**
	 * Text made only of spaces is not empty and is still searched; an empty input shows a hint and
	 * takes focus back to the field.
	 */
	final void submitSearch() {
		keyword = searchInput.getText().toString();
		if (TextUtils.isEmpty(keyword)) {
			showToast(R.string.notify_input_scene_name);
			searchInput.requestFocus();
		} else {
			KeyboardUtils.hideSoftInput(this);
			SearchResultActivity.start(this, keyword);
		}
	}
	
	/**
	 * 加载热词
	 */
	private void loadHotWords() {
		showLoading(true);
		
		// Asks for page page (1 at first) with 20 hot words per page; the loading indicator is
		// shown before the request goes out.
		SearchApi.getHotwordList(page, 20, new HotKeywordsCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_scene);
		
		// The annotated fields are filled here, so it must follow setContentView and come before
		// setupViews, which uses them.
		Injector.inject(this);
		
		setupViews();
		
		loadHotWords();
	}
	
}
