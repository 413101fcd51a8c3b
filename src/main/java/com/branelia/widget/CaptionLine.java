/*
 * Abstract row view for one caption sentence in the lesson player. The constructor inflates
 * item_captions_line, injects the @ResId views and attaches a click handler built on this row;
 * subclasses fill the views in bindData. Owners set the caption with setData, the mode flags and
 * the listeners, then call refresh, which sets visibility, background and height from the
 * caption's focus and the edit mode before passing the caption to bindData. The listeners are only
 * stored here and read back through the getters.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.activity.LessonMode;
import com.branelia.fragment.PlayBaseFragment;
import com.branelia.glorymobi.R;
import com.branelia.network.model.CaptionModel;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

// 显示内容：每句英文／中文、句子编号、得分、正确标记
public abstract class CaptionLine extends FrameLayout {

    @ResId(R.id.line_layout)
    protected ViewGroup lineLayout;

    @ResId(R.id.line_top_layout)
    private ViewGroup topLayout;

    @ResId(R.id.line_index)
    protected TextView indexView;

    @ResId(R.id.line_en_layout)
    protected LinearLayout enLayout;

    @ResId(R.id.line_ch)
    protected TextView chView;

    @ResId(R.id.line_ratingbar)
    protected RatingView ratingBar;

    @ResId(R.id.line_complete_flag)
    protected ImageView completeFlag;

    @ResId(R.id.line_rating_des)
    protected ImageView ratingDesView;

    @ResId(R.id.line_input_result)
    protected ImageView inputResultView;

    @ResId(R.id.line_flag)
    protected ImageView flagView;

    @ResId(R.id.line_pk_result)
    protected ImageView pkResultView;

    @ResId(R.id.line_btns_layout)
    protected View btnsLayout;

    @ResId(R.id.line_btn_listen)
    protected ImageView btnListen;

    @ResId(R.id.line_btn_compare)
    protected ImageView btnCompare;

    @ResId(R.id.line_btn_replay)
    protected ImageView btnReplay;

    /**
     * Lesson mode and owning fragment are only stored here, for readers of the getters.
     */
    private LessonMode studyState;
    private PlayBaseFragment parentFragment;

    /**
     * Caption shown by this row; refresh reads its isFocused, so setData must come before the
     * first refresh.
     */
    protected CaptionModel data;

    /**
     * Both set together by setFlags and only read by subclasses.
     */
    protected boolean listenEnabled = true;
    protected boolean compareEnabled = true;

    /**
     * None of these callbacks is called in this class; onLineClickListener is also package-visible
     * besides its getter.
     */
    private CaptionPlayListener onReplayLineClickListener;
    CaptionEditListener onLineClickListener;
    private TextCallback onWordClickListener;
    private CaptionMarker onListenClickListener;
    private CaptionSelectListener onCompareClickListener;

    /**
     * Chooses which visibility rule refresh applies; false until setEditMode.
     */
    private boolean editMode = false;

    /**
     * Click handler created with this row and open to subclasses for their own views.
     */
    protected OnClickListener clickListener = new NoOpClickListener(this);

    public CaptionLine(Context context) {
        super(context);
        // initView runs from the constructor, so a subclass override runs before that subclass's
        // own field initializers.
        initView();
    }

    protected void initView() {
        // Inflated without a parent, then added, so the layout's root becomes this FrameLayout's
        // only child.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_captions_line, null);
        this.addView(v);
        // Injection must follow inflation and precede any use of the view fields below.
        Injector.inject(this, v);

        setOnClickListener(new CaptionLineClickListener(this));
        ratingBar.setItemDrawables(R.drawable.play_flag_finger_normal,
                R.drawable.play_flag_finger_selected);
        // The rating bar shows three finger icons and starts full, at 3 of 3.
        ratingBar.setItemNum(3);
        ratingBar.setItemGap(10);
        ratingBar.setValue(3);
    }

    // 由子类各自实现
    protected abstract void bindData(CaptionModel line);

    /**
     * Empty hook for subclasses that react to selection.
     */
    public void onSelectedChange(boolean selected) {
    }

    public void setFlags(boolean listenEnabled, boolean compareEnabled) {
        this.listenEnabled = listenEnabled;
        this.compareEnabled = compareEnabled;
    }

    public void refresh() {
        // In edit mode a visible unfocused row is hidden and refresh returns without binding; an
        // unfocused row already gone is still styled and bound.
        if (editMode) {
            if (!data.isFocused && getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
                return;
            }
        } else {
            // Outside edit mode any gone row is shown again, so refreshing after edit mode
            // restores every row.
            if (getVisibility() == View.GONE)
                setVisibility(View.VISIBLE);
        }
        // Focus picks the background and a 125 dp minimum top height, converted to pixels;
        // unfocused rows take their natural height.
        lineLayout.setBackgroundResource(data.isFocused ?
                R.drawable.play_captions_focus_bg : R.drawable.play_captions_unfocus);
        if (data.isFocused) {
            topLayout.setMinimumHeight(DisplayUtil.dip2px(getContext(), 125));
        } else {
            topLayout.setMinimumHeight(0);
        }
        // The subclass binds last, after the shared styling is set.
        bindData(data);
    }

    public CaptionModel getData() {
        return data;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public CaptionSelectListener getOnCompareClickListener() {
        return onCompareClickListener;
    }

    public CaptionEditListener getOnLineClickListener() {
        return onLineClickListener;
    }

    public CaptionMarker getOnListenClickListener() {
        return onListenClickListener;
    }

    public CaptionPlayListener getOnReplayLineClickListener() {
        return onReplayLineClickListener;
    }

    public TextCallback getOnWordClickListener() {
        return onWordClickListener;
    }

    public PlayBaseFragment getParentFragment() {
        return parentFragment;
    }

    public LessonMode getStudyState() {
        return studyState;
    }

    public void setData(CaptionModel data) {
        this.data = data;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnCompareClickListener(
            CaptionSelectListener onCompareClickListener) {
        this.onCompareClickListener = onCompareClickListener;
    }

    public void setOnLineClickListener(CaptionEditListener onLineClickListener) {
        this.onLineClickListener = onLineClickListener;
    }

    public void setOnListenClickListener(CaptionMarker onListenClickListener) {
        this.onListenClickListener = onListenClickListener;
    }

    public void setOnReplayLineClickListener(
            CaptionPlayListener onReplayLineClickListener) {
        this.onReplayLineClickListener = onReplayLineClickListener;
    }

    public void setOnWordClickListener(TextCallback onWordClickListener) {
        this.onWordClickListener = onWordClickListener;
    }

    public void setParentFragment(PlayBaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void setStudyState(LessonMode studyState) {
        this.studyState = studyState;
    }
}
