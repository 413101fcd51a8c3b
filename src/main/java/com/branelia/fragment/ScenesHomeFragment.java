/*
 * Builds the scenes home screen: a title bar, a banner pager scaled to the screen width and a list
 * of scene categories. After injection binds the annotated views, initViews configures them and
 * wires their listeners, then loadBanners shows loading and requests the course homepage, whose
 * response goes to SceneCategoryCallback. The title bar depends on the host: inside
 * GuaguaMainActivity the back button is hidden, and when the session holds a class model the title
 * and class name switch to homework.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.branelia.AppEnvironment;
import com.branelia.UserSession;
import com.branelia.activity.GuaguaMainActivity;
import com.branelia.adapter.SceneBannerAdapter;
import com.branelia.adapter.SceneCategoryAdapter;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneApi;
import com.branelia.util.ViewScaleUtils;
import com.branelia.widget.GyBannerViewPager;
import com.branelia.widget.GyTitleBar;
import com.branelia.widget.LoginDialog;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class ScenesHomeFragment extends BaseFragment {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.scenelist_status_checked)
    private CheckBox statusChecked;

	@ResId(R.id.viewpager)
    GyBannerViewPager bannerPager;

	@ResId(R.id.listview)
    ListView sceneListView; /*场景列表*/

	
	SceneBannerAdapter bannerAdapter;
	SceneCategoryAdapter sceneAdapter;
	
    LoginDialog loginDialog;

    private void initViews() 
    {
    	titleBar.setTitle(R.string.scenes);
    	
    	// Inside the main activity the left button stays invisible; opened on its own, the screen
    	// turns it into a back button with a small label and back icon.
    	if(getParentActivity() != null && getParentActivity() instanceof GuaguaMainActivity)
    	{
    		//隐藏左按钮
    		titleBar.setLeftVisiable(View.INVISIBLE);
    	}
    	else
    	{
    		//直接打开场景页显示返回按钮
    		titleBar.setLeftVisiable(View.VISIBLE);
    		titleBar.getLeftBtn().setTextSize(10);
    		titleBar.setLeftDrawable(R.drawable.icon_back);
    		titleBar.setLeftBtnListener(new ScenesHomeBackListener(this));
    	}
    	
    	// A class model in the session replaces the title set above with the homework title and
    	// shows the class's full name.
    	if(UserSession.getInstance().getClassModel() != null)
    	{
    		//作业场景
    		titleBar.setTitle(R.string.assign_homeword);
    		titleBar.setClassName(UserSession.getInstance().getClassModel().getFullClassName());
    	}
    	
    	titleBar.setRightVisiable(View.VISIBLE);
    	titleBar.setRightDrawable(R.drawable.icon_search);
    	titleBar.setRightBtnListener(new ScenesHomeSearchListener(this));
    	
		statusChecked.setOnCheckedChangeListener(new ScenesHomeCheckedListener(this));
		
        // The banner is sized to the full screen width with its aspect ratio kept.
        ViewScaleUtils.setWidthKeepRatio(bannerPager, AppEnvironment.screenWidth);
        bannerAdapter = new SceneBannerAdapter(getParentActivity());
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new ScenesHomePageChangeListener(this));

        sceneAdapter = new SceneCategoryAdapter(getParentActivity());
        sceneListView.setAdapter(sceneAdapter);


    }

    
    /**
     * Shows loading and requests the course homepage. The response goes to
     * SceneCategoryCallback.
     */
    final void loadBanners() 
    {
        showLoading(true);
        SceneApi.getCourseHomepage(new SceneCategoryCallback(this));
    }

    /**
     * Same flow as loadBanners but against the test homepage, answered by the same callback type.
     */
    protected void loadSceneList()
    {
        showLoading(true);
        SceneApi.getTestCourseHomepage(new SceneCategoryCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        return inflater.inflate(R.layout.activity_scenes_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) 
    {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before initViews, which uses the annotated view fields directly.
        Injector.inject(this);

        initViews();
        loadBanners();
    }

	@Override
	public void onResume() {
		super.onResume();
	}


}
