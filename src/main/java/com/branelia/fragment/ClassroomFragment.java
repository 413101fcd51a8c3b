/*
 * Shows the class's scene list in a paged pull-to-refresh list, with a title bar whose buttons
 * open the scene list, the pronunciation list, the class circle or the main menu, or close the
 * host activity, plus a once-a-day reward dialog. onViewCreated injects the views, sets up the
 * list, loads page 1 and registers with SceneEventBus (and with EventBus2 while logged out).
 * onDestroyView cancels the three background tasks and unregisters both listeners. Scene events
 * either set needRefresh, which onResume turns into a full reload, or patch the matching item in
 * scenes in place. Nothing in this class clears the loading flag, so whatever completes a scene
 * request must reset it or later loads are skipped.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.activity.ClassCircleActivity;
import com.branelia.activity.GuaguaMainActivity;
import com.branelia.activity.PronounceListActivity;
import com.branelia.activity.SceneListActivity;
import com.branelia.adapter.SceneListAdapter2;
import com.branelia.download.LessonDownloadTask;
import com.branelia.event.DataListener;
import com.branelia.event.EventBus2;
import com.branelia.event.EventType;
import com.branelia.event.SceneEventBus;
import com.branelia.glorymobi.R;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.network.api.LoginCountApi;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.DayRewardModel;
import com.branelia.network.model.SceneModel;
import com.branelia.network.model.UserModel;
import com.branelia.network.response.DayRewardsResponse;
import com.branelia.util.DialogUtils;
import com.branelia.util.ShareUtils;
import com.branelia.util.TransitionType;
import com.branelia.widget.DayRewardDialog;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Implements DataListener<SceneModel> so SceneEventBus can deliver scene progress changes to
 * onDataChanged.
 */
public class ClassroomFragment extends BaseFragment implements View.OnClickListener, DataListener<SceneModel> {

	@ResId(R.id.title_avatar)
	private ImageView titleAvatar;
	@ResId(R.id.title_name)
	private TextView titleName;
	@ResId(R.id.titlebar_left_btn)
	private ImageView leftButton;
	@ResId(R.id.titlebar_title_text)
	private TextView titleText;
	@ResId(R.id.titlebar_class_text)
	private TextView classText;
	@ResId(R.id.title_add_lesson)
	private ImageView addLessonButton;
	@ResId(R.id.title_message_layout)
	private View messageLayout;
	@ResId(R.id.title_message_new)
	private ImageView messageNew;
	@ResId(R.id.title_pronounce)
	private ImageView pronounceButton;

	/**
	 * Filled by Injector.inject in onViewCreated, so it is null until then.
	 */
	@ResId(R.id.listview)
	PullToRefreshListView listView;
	SceneListAdapter2 adapter;
	/**
	 * Set by setCurrentScene and read by loadSceneLessons when it builds the LessonDownloadTask.
	 */
	SceneModel currentScene;
	/**
	 * Each task field keeps the last task started so it can be cancelled before a replacement
	 * starts and in onDestroyView.
	 */
	private RefreshDownloadStatesTask sceneTask;
	private ClearSceneCacheTask lessonTask;
	private LessonDownloadTask lessonLoadTask;
	/**
	 * Backing data for the list; onDataChanged edits its elements and removeSceneLocal removes
	 * from it and passes it to adapter.setItems.
	 */
	ArrayList<SceneModel> scenes = new ArrayList<SceneModel>();
	/**
	 * 1-based page number sent with a page size of 20; loadScenes resets it to 1 only when
	 * showDialog is true.
	 */
	int page = 1;
	/**
	 * Deferred full reload, set by add or refresh events or by the session flag, and consumed once
	 * in onResume.
	 */
	private boolean needRefresh = false;
	private DataListener<Boolean> loginListener = new ClassroomRefreshListener(this);

	/**
	 * Guards against overlapping scene requests: loadScenes returns immediately while it is true.
	 */
	boolean loading = false;
	boolean firstLoad = true;

	/**
	 * The dialog is shown at most once per value of getDayTime(), because that value is stored
	 * under the "reward_day" key before the dialog is built. Nothing happens when days is null.
	 */
	void showDayRewards(DayRewardsResponse rewards) {
		if (rewards.days != null) {
			String dayTime = rewards.getDayTime();
			String lastTime = SharedPreferencesUtils.getString(SharedPreferencesUtils.getPrivateKey("reward_day"), "");
			if (!lastTime.equals(dayTime)) {
				SharedPreferencesUtils.putString(SharedPreferencesUtils.getPrivateKey("reward_day"), dayTime);
				ArrayList<DayRewardModel> list = new ArrayList<DayRewardModel>();
				int size = rewards.days.length;
				for (int i = 0; i < size; i++) {
					DayRewardModel model2 = new DayRewardModel();
					model2.dayIndex = i + 1;
					model2.score = rewards.days[i];
					// Days before index are marked finished; with 7 days and index 3, days 1 to 3
					// are finished and days 4 to 7 are not.
					if (i < rewards.index) {
						model2.finished = true;
					} else {
						model2.finished = false;
					}
					list.add(model2);
				}
				DayRewardDialog dialog = new DayRewardDialog(getParentActivity());
				dialog.setRewards(list);
				dialog.show();
			}
		}
	}

	/**
	 * showDialog true means a fresh load from page 1 with the loading indicator; false continues
	 * at the current page without resetting it.
	 */
	void loadScenes(boolean showDialog) {
		if (loading) {
			return;
		}
		if (showDialog) {
			showLoading(true);
		}
		if (showDialog) {
			page = 1;
		}
		loading = true;
		SceneDataApi.getClassSceneList(page, 20, new SceneListCallback2(this, showDialog));
	}

	/**
	 * Requires the injected views, and UserSession must hold a non-null class model because its
	 * name is read directly.
	 */
	private void initViews() {
		titleAvatar.setVisibility(View.GONE);
		titleName.setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		classText.setVisibility(View.VISIBLE);
		pronounceButton.setVisibility(View.GONE);

		leftButton.setImageResource(R.drawable.icon_teacher_home);
		leftButton.setOnClickListener(this);
		titleText.setText(R.string.classroom);
		classText.setText("(" + UserSession.getInstance().getClassModel().getFullClassName() + ")");
		addLessonButton.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		pronounceButton.setOnClickListener(this);
		messageNew.setVisibility(View.GONE);

		refreshUserInfo();

		adapter = new SceneListAdapter2(this);
		View bottomSpace = LayoutInflater.from(getActivity()).inflate(R.layout.view_main_bottom_space, null);
		// The footer is added before setAdapter, which older ListView versions require for header
		// and footer views.
		listView.getRefreshableView().addFooterView(bottomSpace);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new ClassroomRefreshListener2(this));
		listView.setOnLastItemVisibleListener(new ClassroomLoadMoreListener(this));
		listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
	}

	private void loadTeacherInfo() {
		LoginCountApi.getLoginCount(new ClassroomRewardsCallback(this));
	}

	/**
	 * The null checks let this run before the views are injected; with no user, the avatar and the
	 * name are cleared.
	 */
	private void refreshUserInfo() {
		UserModel user = UserSession.getInstance().getUser();
		if (user != null && titleAvatar != null && titleName != null) {
			ImageProxy.displayAvatar(titleAvatar, user.photo);
			titleName.setText(user.name);
		} else if (user == null && titleAvatar != null) {
			ImageProxy.displayAvatar(titleAvatar, null);
			titleName.setText("");
		}
	}

	private boolean isBlocked() {
		if (getParentActivity() != null) {
		}
		return false;
	}

	private void finishActivity() {
		getActivity().finish();
	}

	/**
	 * The host must be a GuaguaMainActivity, otherwise the cast throws ClassCastException.
	 */
	private void openMainMenu() {
		((GuaguaMainActivity) getParentActivity()).toggleDragLayout();
	}

	/**
	 * Cancels any previous ClearSceneCacheTask first, so at most one started from here is running;
	 * does nothing when the fragment is detached.
	 */
	final void loadSceneDetail(SceneModel scene) {
		if (getParentActivity() != null) {
			getParentActivity().cancelTask(lessonTask);
			lessonTask = new ClearSceneCacheTask(this);
			lessonTask.execute(scene);
		}
	}

	private void openSceneList() {
		SceneListActivity.start(getActivity());
	}

	private void openClassCircle() {
		getParentActivity().startActivity(ClassCircleActivity.class, TransitionType.HORIZONTAL);
	}

	private void openPronounceList() {
		getParentActivity().startActivity(PronounceListActivity.class, TransitionType.HORIZONTAL);
	}

	/**
	 * Downloads lessons for currentScene, so setCurrentScene must have assigned it; a previous
	 * download task is cancelled first.
	 */
	private void loadSceneLessons() {
		if (getParentActivity() != null) {
			getParentActivity().cancelTask(lessonLoadTask);
			lessonLoadTask = new LessonDownloadTask(getParentActivity(), currentScene,
					new ClassroomDownloadListener(this));
			lessonLoadTask.execute();
		}
	}

	/**
	 * Reruns RefreshDownloadStatesTask to refresh the existing list without fetching a new page
	 * from the server.
	 */
	final void reloadScenes() {
		if (getParentActivity() != null) {
			getParentActivity().cancelTask(sceneTask);
			sceneTask = new RefreshDownloadStatesTask(this);
			sceneTask.execute();
		}
	}

	public void refresh() {
		refreshUserInfo();
		loadTeacherInfo();
		loadScenes(true);
	}

	/**
	 * NOTIFY_ADD and NOTIFY_REFRESH are deferred to the next onResume; any other type must carry a
	 * non-null scene, which is matched by sceneId.
	 */
	@Override
	public void onDataChanged(EventType type, SceneModel scene) {
		// 更新掌握程度
		if (type == EventType.NOTIFY_ADD || type == EventType.NOTIFY_REFRESH) {
			needRefresh = true;
		} else {
			for (SceneModel temp : scenes) {
				if (temp.sceneId == scene.sceneId) {
					temp.finishNum = scene.finishNum;
					temp.finishStatus = scene.finishStatus;
					temp.sceneMedal = scene.sceneMedal;
					if (!UserSession.getInstance().hasLoggedIn()) {
						// While logged out the medal is always overwritten with 4, whatever the
						// event carried.
						temp.sceneMedal = 4;
					}
					// Skips the redraw when detached or before initViews has created the adapter.
					if (getActivity() != null && adapter != null) {
						adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		}
	}

	
	public void shareScene(SceneModel scene) {
		ShareUtils.shareScene(getActivity(), scene);
	}

	/**
	 * Only shows the confirmation; the listener receives the scene to act on.
	 */
	public void confirmRemoveScene(final SceneModel scene) {
		DialogUtils.showDialog(getActivity(), "是否移出？", "取消", null, "确认", new SceneClickListener(this, scene));
	}

	/**
	 * Shows loading and asks the server to remove the scene; SceneRemoveCallback is given the same
	 * scene.
	 */
	public void deleteScene(SceneModel scene) {
		showLoading(true);
		SceneDataApi.removeClassScene(scene.sceneId, scene.sceneCategory, new SceneRemoveCallback(this, scene));
	}

	/**
	 * Removes the first scene with a matching id and clears its lesson and download caches; the
	 * adapter is reset even when nothing matched.
	 */
	public void removeSceneLocal(SceneModel scene) {
		for (SceneModel temp : scenes) {
			if (temp.sceneId == scene.sceneId) {
				scenes.remove(temp);
				// 清除缓存
				LessonCacheManager.getInstance().clearSceneLessonsDetail(temp.sceneId, temp.sceneCategory);
				// 清除场景下载的缓存
				SceneCacheManager.getInstance().removeSceneCache(temp.sceneId, temp.sceneCategory);
				// Leaving right after remove() avoids the ConcurrentModificationException that
				// continuing the for-each loop would raise.
				break;
			}
		}
		adapter.setItems(scenes);
		adapter.notifyDataSetChanged();
	}

	public void confirmClearLocal(final SceneModel scene) {
		DialogUtils.showDialog(getActivity(), "是否清除本地？", "取消", null, "确认", new ClassroomSceneClickListener(this,scene));
	}

	public void setCurrentScene(SceneModel scene) {
		currentScene = scene;
		loadSceneLessons();
	}

	/**
	 * Dispatches by view identity; the avatar and messages clicks also pass through isBlocked.
	 */
	@Override
	public void onClick(View v) {
		if (v == titleAvatar || v == titleName) {
			if (!isBlocked()) {
				openMainMenu();
			}
		} else if (v == addLessonButton) {
			openSceneList();
		} else if (v == messageLayout) {
			if (!isBlocked()) {
				openClassCircle();
			}
		} else if (v == pronounceButton) {
			openPronounceList();
		} else if (v == leftButton) {
			finishActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_classroom, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Assumes the parent activity is still attached when the view is destroyed.
	 */
	@Override
	public void onDestroyView() {
		getParentActivity().cancelTask(sceneTask);
		getParentActivity().cancelTask(lessonTask);
		getParentActivity().cancelTask(lessonLoadTask);
		SceneEventBus.getInstance().unregister(this);
		EventBus2.getInstance().unregister(loginListener);
		super.onDestroyView();
	}

	/**
	 * The session flag is consumed once and turned into needRefresh; otherwise a non-empty list
	 * only refreshes download states, and an empty list with no flag triggers nothing.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (UserSession.getInstance().hasLoggedIn()) {
			if(UserSession.getInstance().isFlag()){
				UserSession.getInstance().setFlag(false);
				needRefresh = true;
			}
			refreshUserInfo();
		}

		// 同步数据
		if (needRefresh) {
			needRefresh = false;
			loadScenes(true);
		} else if (scenes.size() > 0) {
			reloadScenes();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must happen before initViews, which dereferences the injected fields.
		Injector.inject(this, view);
		view.setOnClickListener(new ClassroomClickListener(this));
		initViews();

		loadScenes(true);

		SceneEventBus.getInstance().register(this);
		// The login listener is registered only while logged out, but onDestroyView unregisters it
		// in every case.
		if (!UserSession.getInstance().hasLoggedIn()) {
			EventBus2.getInstance().register(loginListener);
		}

	}

}
