/*
 * Builds the personal settings list at runtime. Each entry is inflated from one item layout with
 * an icon and a label, added to the injected container at 44dp height, and given its own listener
 * class holding this fragment. The pay and modify-password entries are added but hidden. Cache
 * clearing and logout first show a confirm dialog, and clearing cancels any earlier clear task
 * before starting a new one. A 60dp spacer ends the list.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.activity.AboutActivity;
import com.branelia.activity.ClassListActivity;
import com.branelia.activity.FeedbackActivity;
import com.branelia.activity.GuaguaMainActivity;
import com.branelia.activity.ModifyPasswordActivity;
import com.branelia.activity.ModifyPhoneActivity;
import com.branelia.activity.PayActivity;
import com.branelia.activity.UserInfoActivity;
import com.branelia.activity.VipActivity;
import com.branelia.glorymobi.R;
import com.branelia.util.DialogUtils;
import com.branelia.util.TransitionType;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 个人中心设置列表
 */
public class UserSettingFragment extends BaseFragment {

    @ResId(R.id.container)
    private LinearLayout settingContainer;

    /**
     * Inflates with a null parent, so the item's root layout attributes are not applied, and the
     * caller supplies params when adding the item.
     */
    private View createSettingItem(int iconResId, String name){
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_setting, null);
        ImageView iconIv = (ImageView)v.findViewById(R.id.setting_item_icon);
        TextView nameTv = (TextView)v.findViewById(R.id.setting_item_name);

        iconIv.setImageResource(iconResId);
        nameTv.setText(name);

        return v;
    }

    private void initSettingItems(){
        // One params object is shared by every item, with 44dp converted to pixels for the
        // screen's density.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 44.0F));
        View v = null;

        // 续费
        v = createSettingItem(R.drawable.setting_pay, getString(R.string.pay));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingFirstClickListener(this));
        // Added and wired but hidden, so it takes no space in the list.
        v.setVisibility(View.GONE);

        // 我的资料
        v = createSettingItem(R.drawable.setting_userinfo, getString(R.string.user_info));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingFifthClickListener(this));

        // 我的班级
        v = createSettingItem(R.drawable.setting_modify_password, getString(R.string.my_classes));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingSixthClickListener(this));

        // 修改密码
        v = createSettingItem(R.drawable.setting_modify_password, getString(R.string.modify_password));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingSeventhClickListener(this));
        // Also hidden, so it takes no space while still wired.
        v.setVisibility(View.GONE);

        // 修改手机
        v = createSettingItem(R.drawable.setting_modify_password, getString(R.string.modify_phone));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingEighthClickListener(this));

        // 清除缓存
        v = createSettingItem(R.drawable.setting_clear_cache, getString(R.string.clear_cache));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingNinthClickListener(this));

        // 关于
        v = createSettingItem(R.drawable.setting_about, getString(R.string.about_us));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingTenthClickListener(this));

        // 反馈
        v = createSettingItem(R.drawable.setting_feedback, getString(R.string.feedback));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingEleventhClickListener(this));

        // 检测版本
        v = createSettingItem(R.drawable.setting_version, getString(R.string.check_version));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingTwelfthClickListener(this));

        // 用户切换
        v = createSettingItem(R.drawable.setting_switch_account, getString(R.string.logout));
        settingContainer.addView(v, param);
        v.setOnClickListener(new UserSettingSecondClickListener(this));

        // 底部空白view
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 60.0F));
        // Bottom spacer, 60dp high, also inflated with a null parent and given explicit params.
        settingContainer.addView(LayoutInflater.from(getActivity()).inflate(R.layout.view_main_bottom_space,null), params);
    }

    /**
     * Whitelisted channels open the pay screen, and all other channels open the VIP screen.
     */
    final void openPayOrVip(){
        if(UserSession.isWhitelistedChannel()){
            getParentActivity().startActivity(PayActivity.class, TransitionType.HORIZONTAL);
        } else{
            getParentActivity().startActivity(VipActivity.class, TransitionType.HORIZONTAL);
        }
    }

    final void openUserInfo(){
        getParentActivity().startActivity(UserInfoActivity.class, TransitionType.HORIZONTAL);
    }

    final void openClassList(){
        getParentActivity().startActivity(ClassListActivity.class, TransitionType.HORIZONTAL);
    }

    final void openModifyPassword(){
        getParentActivity().startActivity(ModifyPasswordActivity.class, TransitionType.HORIZONTAL);
    }

    final void openModifyPhone(){
        getParentActivity().startActivity(ModifyPhoneActivity.class, TransitionType.HORIZONTAL);
    }

    final void confirmClearCache(){
        // The cancel button gets no listener, so only confirming reaches the clear-cache path.
        DialogUtils.showConfirmDialog(getActivity(), "是否清除缓存？",  "取消", null, "确认", new UserSettingThirdClickListener(this));
    }

    final void clearCache(){
        // Skipped while detached. Any earlier task is cancelled before the field is replaced, so
        // only the newest clear keeps running, and on the first call the field is still null.
        if(getParentActivity() != null){
            getParentActivity().cancelTask(clearCacheTask);
            clearCacheTask = new UserSettingClearCacheTask(this);
            clearCacheTask.execute();
        }
    }

    final void openAbout(){
        getParentActivity().startActivity(AboutActivity.class, TransitionType.HORIZONTAL);
    }

    final void openFeedback(){
        getParentActivity().startActivity(FeedbackActivity.class, TransitionType.HORIZONTAL);
    }

    final void checkVersion(){
        getParentActivity().requestCheckVersion(false);
    }

    final void confirmLogout(){
        // As with cache clearing, only the confirm button gets a listener.
        DialogUtils.showConfirmDialog(getActivity(), "确认注销？",  "取消", null, "确认", new UserSettingFourthClickListener(this));
    }

    final void logout(){
        // Logging out here only sends the relogin broadcast through the main activity's helper.
        GuaguaMainActivity.sendReloginBroadcast(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection with the view must come before initSettingItems, which adds entries to the
        // injected container.
        Injector.inject(this, view);
        initSettingItems();
    }

    /**
     * Holds the latest cache-clearing task. It is replaced on each clear after the previous one is
     * cancelled.
     */
    private UserSettingClearCacheTask clearCacheTask;

}
