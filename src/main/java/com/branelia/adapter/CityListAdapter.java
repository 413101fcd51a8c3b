/*
 * Backs a city picker list with an alphabet fast-scroll index. City items are held in one list;
 * when a location is set, a sentinel item whose name is the ITEM_MY_LOCATION constant name is kept
 * at index 0, and each row's view type is derived from that name. getView renders normal rows
 * through CityViewHolder and the sentinel row from the stored location. Section lookup reads the
 * sections array built by getSections, so getPositionForSection returns -1 until getSections has
 * run.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.branelia.glorymobi.R;
import com.branelia.item.CityItem;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {

    private ArrayList<CityItem> items = new ArrayList<CityItem>();
    private Context context = null;
    /**
     * Source of the section index labels; each character becomes one section.
     */
    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Stays null until getSections fills it.
     */
    private String[] sections = null;
    private AMapLocation location = null;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps at most one location sentinel at index 0: an existing one is removed before the new
     * one is inserted, so repeated setLocation calls don't stack rows. With a null location
     * nothing changes, so a sentinel added earlier stays.
     */
    private void refreshLocationItem() {
        if (this.location != null) {
            if (items.size() > 0 && getItemViewType(0) == CityItemType.ITEM_MY_LOCATION.ordinal()) {
                items.remove(0);
            }
            CityItem item = new CityItem();
            item.name = CityItemType.ITEM_MY_LOCATION.name();
            items.add(0, item);
        }
    }

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
        refreshLocationItem();
        notifyDataSetChanged();
    }

    /**
     * Copies the given list rather than keeping it; null yields an empty list, plus the sentinel
     * if a location is set. Unlike setLocation it does not call notifyDataSetChanged, so the view
     * updates only when something else notifies.
     */
    public void setItems(ArrayList<CityItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        refreshLocationItem();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as getItem does.
     */
    public boolean isLocationItem(int pos) {
        return items.get(pos).name.equals(CityItemType.ITEM_MY_LOCATION.name());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View type comes from the item name, not a separate field: the sentinel name maps to
        // ITEM_MY_LOCATION's ordinal 1, every other name to ITEM_NORMAL's ordinal 0.
        return items.get(position).name.equals(CityItemType.ITEM_MY_LOCATION.name()) ?
                CityItemType.ITEM_MY_LOCATION.ordinal() :
                CityItemType.ITEM_NORMAL.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so the list recycles a view only for a row of the same kind.
        return CityItemType.values().length;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the index of the first normal item whose tag equals the section letter and is
        // flagged isFirst; e.g. section 1 is "B", so the first item tagged "B" with isFirst set is
        // returned. A letter with no such item, an out-of-range index, or a call before
        // getSections all give -1.
        if(sections != null && sectionIndex < sections.length) {
            String letter = sections[sectionIndex];
            for (int i = 0, l = items.size(); i < l; i++) {
                if (getItemViewType(i) == CityItemType.ITEM_NORMAL.ordinal()
                        && items.get(i).tag.equals(letter) && items.get(i).isFirst) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Rebuilt on each call and stored in the field getPositionForSection reads; yields 26
        // one-letter strings, index 0 "A" through index 25 "Z".
        sections = new String[letters.length()];
        for (int i = 0; i < letters.length(); i++) {
            sections[i] = String.valueOf(letters.charAt(i));
        }
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        CityViewHolder holder = null;
        if (convertView == null) {
            if (itemViewType == CityItemType.ITEM_MY_LOCATION.ordinal()) {
                // The location row has no holder. Its text is set below on every call, so a
                // recycled location view shows the current location.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
                holder = new CityViewHolder(this);
                holder.bind(convertView);
                convertView.setTag(holder);
            }
        } else {
            // A recycled normal row carries its holder as tag; the location row was inflated
            // without one, so its holder stays null and the branch below fills it by view id.
            holder = itemViewType == CityItemType.ITEM_NORMAL.ordinal() ? (CityViewHolder) convertView.getTag() : null;
        }
        if (itemViewType == CityItemType.ITEM_NORMAL.ordinal()) {
            holder.showItem(items.get(position));
        } else {
            TextView tag = (TextView) convertView.findViewById(R.id.city_tag);
            TextView name = (TextView) convertView.findViewById(R.id.city_name);
            tag.setText(R.string.gps_location);
            // City and district are joined with no separator; this row exists only after
            // setLocation stored a location.
            name.setText(location.getCity() + location.getDistrict());
        }
        return convertView;
    }
}
