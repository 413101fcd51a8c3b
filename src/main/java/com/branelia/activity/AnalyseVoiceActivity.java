/*
 * Hosts a statistics fragment for one class, with a back button and a filter button in the title
 * bar. The class id arrives as a string extra, is parsed to a long and handed to the fragment
 * through its arguments under "class_id". showFilterPopup builds a drop-down from an "all" entry
 * plus the fragment's book types and preselects the entry matching selectedBookType. After setup,
 * onCreate calls checkTtsData from TtsBaseActivity.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.branelia.AppEnvironment;
import com.branelia.fragment.VoiceAnalyseFragment;
import com.branelia.glorymobi.R;
import com.branelia.network.model.BookTypeModel;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.branelia.widget.ItemPopupWindow;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 英文朗读成绩统计界面
 */
public class AnalyseVoiceActivity extends TtsBaseActivity {

    VoiceAnalyseFragment fragment;

    /**
     * 班级id
     */
    private long classId;

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    /**
     * Read by showFilterPopup to choose the preselected row; while it is null the popup preselects
     * index 0, the "all" entry.
     */
    BookTypeModel selectedBookType;

    /**
     * 版本过滤弹出框
     */
    private ItemPopupWindow filterPopup;

    private void setupViews() {

        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.getLeftBtn().setTextSize(10f);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new AnalyseVoiceFinishListener(this));

        titleBar.setRightVisiable(View.VISIBLE);
        titleBar.getRightBtn().setTextSize(10f);
        titleBar.setRightDrawable(R.drawable.btn_filter_selector);
        titleBar.setRightBtnListener(new AnalyseVoiceStartListener(this));


        fragment = new VoiceAnalyseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("class_id", classId);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of the change not being kept on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

    }

    /**
     * The id travels as a string that onCreate parses with Long.parseLong, so it must be a decimal
     * number or parsing throws NumberFormatException.
     */
    public static void start2(Context context, String classId) {
        Intent intent = new Intent(context, AnalyseVoiceActivity.class);
        intent.putExtra("class_id", classId);
        ActivityLauncher.launch(context, intent, TransitionType.HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_analyse);
        String cid = getIntent().getStringExtra("class_id");
        // A missing or empty id closes the screen before injection, so no views or fragment are
        // created.
        if (TextUtils.isEmpty(cid)) {
            finish();
            return;
        } else {
            classId = Long.parseLong(cid);
        }

        Injector.inject(this);
        setupViews();
        checkTtsData();
    }

    final void showFilterPopup() {
        ArrayList<Object> items = new ArrayList<>();
        // Fixed first entry with versionId -1; it sits at index 0, the default selection.
        BookTypeModel all = new BookTypeModel(-1, "全部");
        items.add(all);
        if (fragment != null && fragment.getBookTypes() != null) {
            items.addAll(fragment.getBookTypes());
        }

        ArrayList<String> bookTypeNames = new ArrayList<>();
        // The list is cast through the raw type so every element is used as a BookTypeModel, which
        // requires getBookTypes to yield only those; bookTypeNames stays index-aligned with items.
        for (BookTypeModel bookType : (ArrayList<BookTypeModel>) (ArrayList) items) {
            bookTypeNames.add(bookType.versonName);
        }

        filterPopup = new ItemPopupWindow(this);
        int selectIndex = 0;
        if (selectedBookType != null) {
            // Linear match on versionId; e.g. with items [all(-1), A(3), B(7)] and a selected
            // versionId of 7, selectIndex becomes 2, and with no match it stays 0.
            for (Object item : items) {
                if (((BookTypeModel) item).versionId == selectedBookType.versionId) {
                    selectIndex = items.indexOf(item);
                    break;
                }
            }
        }
        filterPopup.setItems(bookTypeNames, items, selectIndex);
        // A non-null background together with outside-touchable and focusable lets a touch outside
        // the popup or the back key dismiss it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(true);
        filterPopup.setFocusable(true);
        // An x offset of screen width minus popup width shifts the drop-down toward the right edge
        // below the title bar.
        filterPopup.showAsDropDown(titleBar, AppEnvironment.screenWidth - filterPopup.getWidth(), 0);
        filterPopup.setItemSelectListener(new BookTypeSelectListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
