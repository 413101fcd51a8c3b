/*
 * Builds the side navigation menu: a profile header with avatar, name and signature, a version
 * label, and a vertical list of rows, each inflated from the same item layout with its own click
 * listener. onViewCreated injects views, builds the menu and registers userListener on EventBus2,
 * and onDestroyView unregisters it. A selected photo is shown at once and sent to the server
 * together with the other current profile fields. Logout goes through a confirmation dialog before
 * sending an empty client id.
 */
package com.branelia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.UserSession;
import com.branelia.event.DataListener;
import com.branelia.event.EventBus2;
import com.branelia.glorymobi.R;
import com.branelia.network.api.ClientApi;
import com.branelia.network.api.StudentInfoApi;
import com.branelia.network.model.UserModel;
import com.branelia.util.DialogUtils;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 主界面导航菜单
 */
public class MenuFragment extends BaseFragment {

	@ResId(R.id.user_avatar)
	private ImageView avatarView;
	@ResId(R.id.user_name)
	private TextView nameView;
	@ResId(R.id.user_sign)
	private TextView signView;
	@ResId(R.id.menu_container)
	private LinearLayout menuContainer;

	@ResId(R.id.version_name)
	private TextView versionView;

	/**
	 * Kept in a field so the same instance registered in onViewCreated can be unregistered in
	 * onDestroyView.
	 */
	private DataListener<Boolean> userListener = new MenuEventListener(this);

	/**
	 * Rows appear in the order of the addMenuItem calls; running this twice on one view would
	 * append a second set.
	 */
	private void initMenu() {
		refreshUserInfo();
		versionView.setText("版本：V" + AppEnvironment.versionName);
		avatarView.setOnClickListener(new UploadPhotoClickListener(this));
		
		// 添加菜单项
		addMenuItem(R.drawable.menu_item_userinfo, "个人资料", new UserInfoClickListener(this));
		addMenuItem(R.drawable.menu_item_class, "班级信息", new ClassListClickListener(this));
		addMenuItem(R.drawable.menu_item_collect, "收藏夹", new CollectedSceneClickListener(this));
		addMenuItem(R.drawable.menu_item_feedback, "意见反馈", new FeedbackClickListener(this));
		addMenuItem(R.drawable.menu_item_download_student_version, "下载学生端", new MenuActionClickListener(this));
		addMenuItem(R.drawable.menu_item_setting, "设置", new SettingsClickListener(this));
		addMenuItem(R.drawable.menu_item_logout, "注销", new MenuLogoutClickListener(this));
	}

	private void addMenuItem(int iconId, String title, View.OnClickListener listener) {
		// Inflated without a parent, then appended to menuContainer, so the on-screen order is the
		// call order.
		View item = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_menu_item, null);
		ImageView imageView = (ImageView) item.findViewById(R.id.menu_item_icon);
		TextView textView = (TextView) item.findViewById(R.id.menu_item_name);
		imageView.setImageResource(iconId);
		textView.setText(title);
		item.setOnClickListener(listener);
		menuContainer.addView(item);
	}

	/**
	 * Acts only when both paths are present: the local file is shown immediately and only the
	 * remote URL is sent.
	 */
	@Override
	public void selectPhotoCallback(String photoLocal, String photoUrl) {
		if (photoLocal != null && photoUrl != null) {
			ImageProxy.displayAvatar(avatarView, photoLocal);
			updateUserInfo(null, photoUrl);
		}
	}

	/**
	 * Resends every other field from the session user so that only the photo changes; the session
	 * user must be non-null.
	 */
	private void updateUserInfo(String photoLocal, String photoUrl) {
		showLoading(true);
		UserModel user = UserSession.getInstance().getUser();
		StudentInfoApi.setTeachInfo(user.name, user.sex, user.birthday, user.email, user.sign, photoUrl, user.qq, new SaveUserInfoCallback(this));
	}

	/**
	 * Returns early when detached or before the view exists, so events that arrive after the view
	 * is gone do nothing.
	 */
	final void refreshUserInfo() {
		if (getActivity() == null || getView() == null)
			return;
		UserModel user = UserSession.getInstance().getUser();
		if (user != null) {
			ImageProxy.displayAvatar(avatarView, user.photo);
			nameView.setText(user.getName());
			signView.setText(user.sign);
		} else {
			avatarView.setImageBitmap(null);
			nameView.setText("");
			signView.setText("");
		}
	}

	/**
	 * Uses ACTION_VIEW; if no installed app can open the URI, startActivity throws
	 * ActivityNotFoundException.
	 */
	final void openWebsite() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse("http://www.appsite.example");
		intent.setData(content_url);
		startActivity(intent);
	}

	final void confirmLogout() {
		DialogUtils.showDialog(getActivity(), "确认注销？", "取消", null, "确认", new MenuButtonClickListener(this));
	}

	/**
	 * Shows loading and sends an empty client id; LogoutCallback handles the reply.
	 */
	final void logout() {
		showLoading(true);
		String clientId = "";
		ClientApi.updateClientId(clientId, new LogoutCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_menu, container, false);
	}

	@Override
	public void onDestroyView() {
		EventBus2.getInstance().unregister(userListener);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		initMenu();
		EventBus2.getInstance().register(userListener);
	}

}
