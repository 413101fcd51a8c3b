/*
 * Shows one scene's title, rating, hot count, collapsible description, lesson grid and action
 * button. Construction binds any scene passed in, then posts two delayed tasks: one checks the
 * description length and the other starts the detail request. On success, onSceneLoaded swaps in
 * the fetched scene and reveals the action button. That button adds the scene, or opens its detail
 * screen if it is already added.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.activity.SceneInfoActivity;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.SceneModel;
import com.branelia.network.response.SceneInfoResponse;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class SceneInfoDialog extends Dialog {

    @ResId(R.id.dialog_scene_info_close_btn)
    private ImageView closeButton;

    @ResId(R.id.scene_name)
    private TextView sceneName;

    @ResId(R.id.scene_level)
    private RatingBar sceneLevel;

    @ResId(R.id.scene_hot_number_name)
    private TextView hotNumberName;

    @ResId(R.id.scene_hot_number)
    private TextView hotNumber;

    @ResId(R.id.scene_des_limit_layout)
    ViewGroup limitLayout;

    @ResId(R.id.scene_des_limit_arrow)
    ImageView limitArrow;

    @ResId(R.id.scene_des_full_layout)
    ViewGroup fullLayout;

    @ResId(R.id.scene_des_full)
    private TextView fullText;

    @ResId(R.id.scene_info_btn)
    ImageView infoButton;

    @ResId(R.id.scene_lesson_list)
    private GridView lessonList;

    @ResId(R.id.scene_des_limit)
    TextView limitText;

    private long sceneId = 0l;
    private ProgressLoadingDialog loadingDialog;

    private LessonAdapter lessonAdapter;

    private ActionCallback listener;

    SceneInfoResponse response;

    BaseFragmentActivity activity;

    SceneModel scene;
    SceneModel originalScene;

    /**
     * At most one loading dialog exists, because any current one is dismissed first. So
     * setLoading(false) just hides it, and setLoading(true) replaces it.
     */
    public void setLoading(boolean loading) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (loading) {
            loadingDialog = ProgressLoadingDialog.createLoading(getContext(), "");
        }
    }

    public SceneInfoDialog(BaseFragmentActivity activity, long sceneId, SceneModel scene) {
        super(activity, R.style.Transparent_Dialog);
        this.activity = activity;
        this.sceneId = sceneId;
        this.scene = scene;
        // Both fields start as the passed model, which may be null. After a load, scene becomes
        // the fetched copy while originalScene still refers to the caller's object.
        this.originalScene = scene;
        initView();
    }

    private void setupViews() {
        ViewScaleUtils.scaleTextSize(hotNumberName);
        ViewScaleUtils.scaleTextSize(hotNumber);
        ViewScaleUtils.scaleTextSize(limitText);
        ViewScaleUtils.scaleTextSize(fullText);

        // The description starts hidden and capped at four lines. This lets the delayed check tell
        // from the line count whether more than three lines are needed; the check then shows the
        // text.
        limitText.setVisibility(View.INVISIBLE);
        limitText.setMaxLines(4);
        bindScene();
        fullLayout.setOnClickListener(new SceneInfoCollapseClickListener(this));
        BraneliaApp.getHandler().postDelayed(new SceneInfoDescriptionRunnable(this), 100l);

        // The button stays hidden until a load succeeds, because its action depends on the fetched
        // added flag.
        infoButton.setVisibility(View.GONE);

        lessonAdapter = new LessonAdapter(this);
        lessonList.setAdapter(lessonAdapter);

        closeButton.setOnClickListener(new SceneInfoDismissListener(this));
    }

    private void bindScene() {
        // With no scene, the hot label is hidden and the other views keep their layout defaults
        // until a load binds real data.
        hotNumberName.setVisibility(scene == null ? View.GONE : View.VISIBLE);
        if (scene != null) {
            sceneName.setText(scene.sceneTitle);
            sceneLevel.setRating(scene.sceneLevel);
            hotNumber.setText(String.valueOf(scene.sceneHot));
            limitText.setText(scene.sceneDescription);
            fullText.setText(scene.sceneDescription);
        }
    }

    final void onSceneLoaded() {
        scene = response.sceneInfo;
        // The fetched scene is given the dialog's own id, so later add and open calls use the id
        // the dialog was opened with.
        scene.sceneId = sceneId;
        bindScene();

        infoButton.setVisibility(View.VISIBLE);
        infoButton.setImageResource(scene.sceneAdded == 1 ? R.drawable.dialog_scene_info_open : R.drawable.dialog_scene_info_add);
        infoButton.setOnClickListener(new SceneInfoAddClickListener(this));

        lessonAdapter.setLessons(response.lessonList);
        lessonAdapter.notifyDataSetChanged();
    }

    final void loadScene() {
        setLoading(true);
        SceneDataApi.getSceneInfo(sceneId, new SceneInfoCallback(this));
    }

    final void openSceneInfoActivity() {
        SceneInfoActivity.start(getContext(), scene.sceneId, scene.sceneCategory, scene.sceneTitle);
        // Dismisses after starting the screen, then tells the optional listener that the action is
        // done.
        dismiss();
        if (listener != null) listener.onDone();
    }

    final void addScene() {
        setLoading(true);
        SceneDataApi.addClassScene(scene.sceneId, new SceneAddCallback(this));
    }

    //初始化Dialog内容
    protected void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scene_info, null);
        this.setContentView(contentView);
        Injector.inject(this, contentView);
        setupViews();

        // The detail request starts from a delayed task on the app handler rather than inside the
        // constructor, and it shows the loading dialog first.
        BraneliaApp.getHandler().postDelayed(new SceneInfoLoadRunnable(this), 10l);
    }
}
