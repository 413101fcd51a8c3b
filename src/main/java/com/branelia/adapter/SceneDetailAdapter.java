/*
 * Feeds a list that shows one scene's details: a header row for the scene, then one row per
 * lesson. Until setSceneInfo supplies a response the count is zero. getView picks the layout and
 * holder by row type and rebinds the row on every call.
 */
package com.branelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.response.SceneInfoResponse;
import com.cyrerex.lib.ui.BaseFragmentActivity;

public class SceneDetailAdapter extends BaseAdapter {
	BaseFragmentActivity activity;
	SceneInfoResponse sceneInfo;
	
	public SceneDetailAdapter(BaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	public void setSceneInfo(SceneInfoResponse sceneInfo) {
		this.sceneInfo = sceneInfo;
	}

	@Override
	public int getCount() {
		// One extra row holds the header: with three lessons there are four rows, position 0 is
		// the scene and positions 1 to 3 show lessons 0 to 2.
		return sceneInfo != null ? sceneInfo.lessonList.size() + 1 : 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemType = getItemViewType(position); 
		if(convertView == null) {
			if(itemType == 0) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_scene_info, null);
				SceneInfoHolder holder = new SceneInfoHolder(this);
				holder.setupView(convertView);
				convertView.setTag(holder);
			} else {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_lesson, null);
				LessonViewHolder holder = new LessonViewHolder(this);
				holder.setupView(convertView);
				convertView.setTag(holder);
			}
		}
		
		// With two view types the list hands back only a recycled view of the same type, so each
		// cast below matches the holder stored in that view's tag.
		if(itemType == 0) {
			((SceneInfoHolder)convertView.getTag()).bindScene(sceneInfo.sceneInfo);
		} else {
			((LessonViewHolder)convertView.getTag()).bindLesson(sceneInfo.lessonList.get(position - 1));
		}
		
		return convertView;
	}
}
