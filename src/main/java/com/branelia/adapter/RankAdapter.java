/*
 * Supplies leaderboard rows from a list of RankModel to an Android list view, reusing one row
 * layout through RankViewHolder tags. The RankMode given at construction is kept and read by each
 * holder to choose between medal counts and a single score line.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.fragment.RankMode;
import com.branelia.glorymobi.R;
import com.branelia.network.model.RankModel;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {
    private ArrayList<RankModel> ranks = new ArrayList<RankModel>();
    Context context;
    /**
     * The constructor overwrites this default with the caller's mode.
     */
    RankMode mode = RankMode.MODE_DEDAL;

    public RankAdapter(Context context, RankMode mode) {
        super();
        this.context = context;
        this.mode = mode;
    }

    /**
     * Replaces the contents; a null list leaves the adapter empty.
     */
    public void setRanks(ArrayList<RankModel> ranks) {
        this.ranks.clear();
        if (ranks != null) {
            this.ranks.addAll(ranks);
        }
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankModel rank = ranks.get(position);
        RankViewHolder holder = null;
        // A new row gets its holder and icon click listener once; recycled rows only rebind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rank, null);
            holder = new RankViewHolder(this);
            holder.initViews(convertView);
            convertView.setTag(holder);

        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        holder.bind(rank);
        return convertView;
    }

}
