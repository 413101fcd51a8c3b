/*
 * Adapter for a list of classes where each row exposes a delete button in a right-side area of
 * width itemWidth. Rows are inflated once, given a ClassItemHolder2 stored as the view tag, and
 * reused; getView only rebinds the holder to the class at the position. Clicks travel from the
 * holder's listeners to the ClassActionListener passed in the constructor.
 */
package com.branelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.ClassModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class ClassListAdapter2 extends BaseAdapter {

    private ArrayList<ClassModel> classes = new ArrayList<ClassModel>();

    /**
     * Width in pixels of each row's right-hand area, applied by the holder in showClass.
     */
    int itemWidth = 0;

    BaseFragmentActivity activity;
    /**
     * May be null; the click listeners then ignore taps.
     */
    ClassActionListener listener = null;

    public ClassListAdapter2(BaseFragmentActivity activity, int itemWidth, ClassActionListener listener) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    public void setClasses(ArrayList<ClassModel> classes) {
        // Copies the list; null clears it. There is no notifyDataSetChanged here, so the list
        // redraws only when the caller or something else notifies.
        this.classes.clear();
        if (classes != null) {
            this.classes.addAll(classes);
        }
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; a row's class is reached through its holder instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassItemHolder2 holder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the layout's root layout params
            // take effect.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_class, parent, false);
            holder = new ClassItemHolder2(this);
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassItemHolder2) convertView.getTag();
        }
        ClassModel classModel = classes.get(position);
        holder.showClass(classModel);

        return convertView;
    }
}
