/*
 * Supplies the reward grid in DayRewardDialog. The item count comes from the dialog's shared
 * rewards list. The final position gets one cached special view. Every other position reuses an
 * item view whose tag holds a DayRewardItemHolder, which is then bound to that day's model.
 */
package com.branelia.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.DayRewardModel;

class DayRewardAdapter
    extends BaseAdapter
{

    public int getCount()
    {
        return dialog.rewards.size();
    }

    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // The last position never binds its model and returns the same inflated view each time, so
        // that view carries no tag. If such a view comes back as a recycled view, the tag check
        // below inflates a fresh item view for it instead of casting a null tag.
        if(i == getCount() - 1){
            if(lastDayView == null){
                lastDayView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_day_reward_lastday, null);
            }
            view = lastDayView;
        }else {
            DayRewardItemHolder holder;
            if(view == null || view.getTag() == null)
            {
                view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_day_reward_item, null);
                holder = new DayRewardItemHolder(dialog);
                holder.initViews(view);
                view.setTag(holder);
            } else
            {
                holder = (DayRewardItemHolder)view.getTag();
            }
            holder.bind(dialog.rewards.get(i));
        }


        return view;
    }


    private View lastDayView;

    final DayRewardDialog dialog;

    DayRewardAdapter(DayRewardDialog dialog)
    {
        super();
        this.dialog = dialog;
    }
}
