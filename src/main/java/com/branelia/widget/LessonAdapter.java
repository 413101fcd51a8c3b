/*
 * List adapter for the scene info dialog's lessons, backed by its own list instance. setLessons
 * replaces the contents, and a null argument leaves the list empty. getView inflates a row or
 * reuses a recycled one, keeps its LessonItemHolder in the view tag, and rebinds the holder to the
 * lesson at that position.
 */
package com.branelia.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.LessonModel;

import java.util.ArrayList;

class LessonAdapter extends BaseAdapter {

    final SceneInfoDialog host;
    private ArrayList<LessonModel> lessons = new ArrayList<LessonModel>();

    LessonAdapter(SceneInfoDialog host) {
        this.host = host;
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list are
     * not seen here.
     */
    public void setLessons(ArrayList<LessonModel> lessons) {
        this.lessons.clear();
        if (lessons != null) {
            this.lessons.addAll(lessons);
        }
    }

    @Override
    public int getCount() {
        return lessons.size();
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

        LessonItemHolder holder = null;
        // A null convertView means there is no recycled row. The holder is created and bound once,
        // then stored as the tag so later reuse skips inflation and injection.
        if (convertView == null) {
            convertView = LayoutInflater.from(host.getContext()).inflate(R.layout.dialog_scene_info_item, null);
            holder = new LessonItemHolder(host);
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LessonItemHolder) convertView.getTag();
        }
        holder.bind(lessons.get(position));
        return convertView;
    }
}
