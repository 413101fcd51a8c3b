/*
 * List adapter for scenes that inflates rows once and reuses their holder through the view tag; it
 * can also remove a scene after the user confirms. confirmRemove shows a dialog whose confirm
 * listener receives this adapter and the scene. moveScene shows a loading state before asking the
 * server to remove the scene, passing a callback that holds the same pair.
 */
package com.branelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.SceneModel;
import com.branelia.util.DialogUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class SceneAdapter extends BaseAdapter{
	private ArrayList<SceneModel> scenes = new ArrayList<SceneModel>();
	BaseFragmentActivity activity;

	public SceneAdapter(BaseFragmentActivity activity){
		this.activity = activity;
	}

	/**
	 * Copies into the adapter's own list; null leaves it empty.
	 */
	public void setScenes(ArrayList<SceneModel> tempScenes){
		scenes.clear();
		if(tempScenes != null){
			scenes.addAll(tempScenes);
		}
	}

	public void moveScene(SceneModel scene) {
		//移除
		activity.showLoading(true);
		SceneDataApi.removeClassScene(scene.sceneId, scene.sceneCategory, new RemoveHomeworkCallback(this, scene));
	}

	public void confirmRemove(final SceneModel scene) {
		//是否移出
		DialogUtils.showConfirmDialog(activity, "是否移出？","取消", null, "确认",new SceneClickListener(this, scene));

	}

	@Override
	public int getCount() {
		return scenes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id names a place in the list, not a scene.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckHomeworkHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_check_homework, null);
			holder = new CheckHomeworkHolder(this);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CheckHomeworkHolder)convertView.getTag();
		}

		SceneModel scene = scenes.get(position);
		holder.bindScene(scene);

		return convertView;
	}
}
