/*
 * Lists the finish records of one scene per student, reusing one row layout through
 * SceneCheckViewHolder tags. The scene given at construction is kept so a row tap can pass its
 * sceneId along with the chosen student.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneFinishInfoModel;
import com.branelia.network.model.SceneModel;

import java.util.ArrayList;

public class SceneCheckAdapter extends BaseAdapter {
    private ArrayList<SceneFinishInfoModel> checks = new ArrayList<SceneFinishInfoModel>();
    Context context;
    SceneModel scene;

    public SceneCheckAdapter(Context context, SceneModel scene) {
        super();
        this.context = context;
        this.scene = scene;
    }

    /**
     * Replaces the contents; a null list leaves the adapter empty.
     */
    public void setFinishInfos(ArrayList<SceneFinishInfoModel> checks) {
        this.checks.clear();
        if (checks != null) {
            this.checks.addAll(checks);
        }
    }

    @Override
    public int getCount() {
        return checks.size();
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
    public View getView(int position, View itemView, ViewGroup parent) {
        SceneCheckViewHolder holder = null;

        // A new row gets its holder and click listener once; recycled rows only rebind.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_check_scene, null);
            holder = new SceneCheckViewHolder(this);

            holder.initViews(itemView);
            itemView.setTag(holder);

        } else {
            holder = (SceneCheckViewHolder) itemView.getTag();
        }

        holder.bind(checks.get(position));

        return itemView;
    }
}
