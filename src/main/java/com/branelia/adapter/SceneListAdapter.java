/*
 * Supplies scene rows to a list, with one SceneItemHolder per inflated view, reused through the
 * view tag. setData copies the given scenes into the adapter's own list, so later adding or
 * removing in the caller's list does not show here. showIndex and editable change how rows are
 * drawn.
 */
package com.branelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneModel;
import com.branelia.widget.NoteEditDialog;
import com.branelia.widget.SettleHomeworkDialog;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class SceneListAdapter extends BaseAdapter {
	boolean showIndex = false;
	/**
	 * setupView reads this only when a row view is first inflated, so rows created earlier keep
	 * their note-button wiring.
	 */
	boolean editable = false;
	/**
	 * The adapter's own list, which UncollectCallback edits directly before redrawing; passing
	 * null to setData leaves it empty.
	 */
	ArrayList<SceneModel> scenes = new ArrayList<SceneModel>();
	BaseFragmentActivity activity;
	SettleHomeworkDialog classDialog;
	NoteEditDialog noteDialog;

	public SceneListAdapter(BaseFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	public void setData(ArrayList<SceneModel> scenes) {
		this.scenes.clear();
		if (scenes != null) {
			this.scenes.addAll(scenes);
		}
	}

	public void setShowIndex(boolean showIndex) {
		this.showIndex = showIndex;
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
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
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SceneItemHolder holder;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_scene, null);
			holder = new SceneItemHolder(this);
			holder.setupView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SceneItemHolder)convertView.getTag();
		}
		
		holder.bindScene(scenes.get(position));
		return convertView;
	}
}
