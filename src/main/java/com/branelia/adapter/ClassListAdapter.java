/*
 * Backs the teacher's class list with one row per ClassModel, plus placeholder rows for an empty
 * list and for adding a class. setClasses rebuilds the list, and getItemViewType tells rows apart
 * by comparing classNo with the ClassItemType names that the placeholders store there. getView
 * inflates or reuses a view per type, binding only real class rows through a ClassItemHolder.
 * Those holders' listeners call back into shareClass, openAddClass and the activity field.
 */
package com.branelia.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.activity.TeacherManagerClassActivity;
import com.branelia.glorymobi.R;
import com.branelia.network.model.ClassModel;
import com.branelia.util.ShareUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.DisplayUtil;

import java.util.ArrayList;

public class ClassListAdapter extends BaseAdapter {

    private ArrayList<ClassModel> items = new ArrayList<ClassModel>();

    /**
     * Used to inflate rows, build the add row and start screens from the row listeners.
     */
    BaseFragmentActivity activity;

    public ClassListAdapter(BaseFragmentActivity a){
        activity = a;
    }

    // Placeholder rows are marked by storing the item type name in classNo
    private void addAddItem() {
        ClassModel model = new ClassModel();
        model.classNo = ClassItemType.ITEM_ADD_CLASS.name();
        items.add(model);
    }

    /**
     * Builds the share text from school name, full class name and class number, and hands it to
     * ShareUtils with an empty string and null for the other arguments.
     */
    void shareClass(ClassModel m) {
        String content = m.schoolName + m.getFullClassName() + "的班级号为：" + m.classNo + "。http://www.sample-app.example";

        ShareUtils.shareText(activity, "", content, null);
    }

    private void addEmptyItem() {
        ClassModel model = new ClassModel();
        model.classNo = ClassItemType.ITEM_EMPTY.name();
        items.add(model);
    }

    /**
     * Clears the session class before opening the editor, so the session holds no class from an
     * earlier row when the editor opens.
     */
    final void openAddClass() {
        UserSession.getInstance().setClassModel((ClassModel) null);
        TeacherManagerClassActivity.openClassEditor(activity,
                null, 10011);
    }

    /**
     * Only rebuilds items, so the caller must notify the list afterwards. The add row always ends
     * the list, and the empty row appears only when there are no classes: null or empty input
     * gives [empty, add], two classes give [class, class, add].
     */
    public void setClasses(ArrayList<ClassModel> classes){
        items.clear();
        if (classes != null) {
            items.addAll(classes);
        }

        if (items.size() == 0) {
            addEmptyItem();
        }

        addAddItem();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return null;
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }

     @Override
     public int getViewTypeCount() {
     // Three types, matching the ordinals getItemViewType returns, so a recycled view is handed
     // back only for a row of its own type.
     return ClassItemType.values().length;
     }

    @Override
    public int getItemViewType(int position) {
        // Placeholder rows carry a type name in classNo; any other value counts as a real class.
        String itemType = items.get(position).classNo;

        return itemType.equals(ClassItemType.ITEM_ADD_CLASS.name()) ?
                ClassItemType.ITEM_ADD_CLASS.ordinal() :
                (itemType.equals(ClassItemType.ITEM_EMPTY.name()) ? ClassItemType.ITEM_EMPTY.ordinal() :
                        ClassItemType.ITEM_NORMAL.ordinal());
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2)
    {
        View v = contentView;
        ClassItemHolder holder = null;

        int type = getItemViewType(position);

        // A new view is made only when there is nothing to recycle; only class rows get a holder
        // as tag.
        if (v == null) {
            if (type == ClassItemType.ITEM_NORMAL.ordinal()) {
                v = LayoutInflater.from(activity).inflate(R.layout.item_class_new, null);
                holder = new ClassItemHolder(this);
                holder.initView(v);

                v.setTag(holder);
            } else if (type == ClassItemType.ITEM_ADD_CLASS.ordinal()){
                ImageView img = new ImageView(activity);
                // The add picture is a plain placeholder: a word over it says what it does.
                img.setId(R.id.class_add_btn);
                TextView word = new TextView(activity);
                word.setText("Add a class");
                word.setGravity(Gravity.CENTER);
                word.setLabelFor(R.id.class_add_btn);
                FrameLayout row = new FrameLayout(activity);
                row.addView(img);
                row.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                v = row;

                img.setImageResource(R.drawable.btn_add_class_new);
                img.setOnClickListener(new AddClassClickListener(this));
                img.setPadding(0, DisplayUtil.dip2px(activity, 10f), 0, DisplayUtil.dip2px(activity, 25f));
            } else {
                v = LayoutInflater.from(activity).inflate(R.layout.item_class_empty_new, null);
            }
        } else if (type == ClassItemType.ITEM_NORMAL.ordinal()) {
            // A recycled class row keeps its holder in the tag, so injection and listener setup do
            // not repeat.
            holder = (ClassItemHolder) v.getTag();
        }

        // Placeholder rows have fixed content and are never rebound.
        if (type == ClassItemType.ITEM_NORMAL.ordinal()) {
            holder.bindClass(items.get(position));
        }

        return v;
    }
}
