/*
 * Adapts a list of scene items for a list inside a fragment, optionally followed by one footer
 * row. Item rows use view type 0 with a SceneViewHolder kept as the view's tag, and the footer
 * uses type 1 and gets its click listener and image scaling only when first inflated. setItems and
 * setLoadMoreVisible change only the adapter's state and never call notifyDataSetChanged, so the
 * caller must.
 */
package com.branelia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branelia.fragment.ClassroomFragment;
import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneModel;
import com.branelia.util.ViewScaleUtils;

import java.util.ArrayList;

/**
 * 场景列表Adapter
 */
public class SceneListAdapter2 extends BaseAdapter {

    /**
     * 场景数据
     */
    private ArrayList<SceneModel> items = new ArrayList<SceneModel>();

    /**
     * 是否显示“更多”
     */
    private boolean showLoadMore = false;

    ClassroomFragment fragment;
    Activity activity;

    /**
     * The activity is taken from the fragment at construction, so the fragment must already be
     * attached or getActivity() returns null and inflation later fails.
     */
    public SceneListAdapter2(ClassroomFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    /**
     * Clears, then copies, so null empties the list and later changes to the caller's list do not
     * reach the adapter.
     */
    public void setItems(ArrayList<SceneModel> sceneItems) {
        this.items.clear();
        if (sceneItems != null) {
            this.items.addAll(sceneItems);
        }
    }

    public void setLoadMoreVisible(boolean visible) {
        showLoadMore = visible;
    }

    @Override
    public int getCount() {
        // The footer adds one position past the data; e.g. 5 items with the footer shown gives a
        // count of 6, with position 5 as the footer.
        return showLoadMore ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The footer position returns null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make ListView recycle item views only into item rows and footer views only
        // into the footer, which the tag cast below relies on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);

        if (convertView == null) {
            if (itemType == 0) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_scene, null);
                SceneViewHolder holder = new SceneViewHolder(this);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_scene_list, null);
                // The listener is attached once at inflation, and a recycled footer view keeps it.
                convertView.setOnClickListener(new SceneListClickListener(this));
                ImageView image = (ImageView) convertView.findViewById(R.id.item_view_scenee_list_img);
                ViewScaleUtils.scaleLayoutSize(image);
                ViewScaleUtils.scaleMargins((View) image);
            }
        }

        // Only item rows are bound on every call; the footer view is returned as it was inflated.
        if (itemType == 0) {
            SceneViewHolder holder = (SceneViewHolder) convertView.getTag();
            holder.bind(items.get(position));
        }
        return convertView;
    }
}
