/*
 * Flattens word analysis groups into a list of heading, word-row and load-more items and serves an
 * A to Z fast-scroll index over the headings. setData cuts each group's words into rows of
 * columnCount cells; that static width is worked out once by computeColumns and also read by
 * WordGroupHolder to build its cells. getView creates one BaseHolder subclass per item type for a
 * new view, keeps it in the tag and binds the item on every call. The fragment field gives
 * load-more rows a way back to VoiceAnalyseFragment.
 */
package com.branelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.branelia.AppEnvironment;
import com.branelia.fragment.VoiceAnalyseFragment;
import com.branelia.glorymobi.R;
import com.branelia.network.model.BookTypeModel;
import com.branelia.network.model.WordAnalyseGroupModel;
import com.branelia.network.model.WordAnalyseModel;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.ImageUtils;

import java.util.ArrayList;

public class VoiceAnalyseAdapter extends BaseAdapter implements
        SectionIndexer
{

    VoiceAnalyseFragment fragment = null;

    Context context;
    /**
     * Shared by all instances; a value below 1 means it is not yet computed.
     */
    static int columnCount = -1;

    private ArrayList<AnalyseItem> items = new ArrayList<AnalyseItem>();

    /**
     * Filled by getSections and null until the list asks for sections.
     */
    private String[] sectionLetters;
    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public VoiceAnalyseAdapter(Context c, VoiceAnalyseFragment f){
        context = c;
        fragment = f;

        computeColumns(c);
    }

    // Number of word cells per row, derived from the cell background width
    private void computeColumns(Context c) {
        if (columnCount < 1) {
            Bitmap bm = ImageUtils.loadImage(c.getResources(), R.drawable.voice_analyse_bg);
            int horizontalSpacing = DisplayUtil.dip2px(c, 5);

            // Cells and spacings are fitted into the screen width: a 1080 px screen, 15 px spacing
            // and a 300 px bitmap give (1080 - 15) / (300 + 15) = 3 columns. The bitmap is only
            // measured, so it is recycled at once. A result of 0 stays below 1, so the next
            // adapter recomputes it.
            if (bm != null) {
                columnCount = (AppEnvironment.screenWidth - horizontalSpacing) /
                        (bm.getWidth() + horizontalSpacing);

                bm.recycle();
            } else {
                columnCount = 3;
            }
        }
    }

    /**
     * Rebuilds items without notifying, so the caller must call notifyDataSetChanged. Each group
     * gives one heading item, its unit or else its upper-cased wordKey, then its word rows, then a
     * more item if it has words and hasMore is set.
     */
    public void setData(ArrayList<WordAnalyseGroupModel> wordGroups, ArrayList<BookTypeModel> bookTypes) {
        items.clear();

        for (WordAnalyseGroupModel group : wordGroups) {
            String indexValue;
            if (TextUtils.isEmpty(group.unit)) {
                indexValue = group.wordKey.toUpperCase();
                items.add(new AnalyseItem(this, AnalyseItemType.ITEM_INDEX, indexValue));
            } else {
                indexValue = group.unit;
                items.add(new AnalyseItem(this, AnalyseItemType.ITEM_INDEX, indexValue));
            }

            ArrayList<WordAnalyseModel> rowValue = null;

            // A group with no word list keeps only its heading.
            if (group.wordGroups == null ) {
                continue;
            }

            for (WordAnalyseModel m : group.wordGroups) {
                // A new row starts at the first word and whenever the current row is full; with 3
                // columns, 7 words give rows of 3, 3 and 1. Each row list is added to items at
                // once and filled in place.
                if (rowValue == null || rowValue.size() >= columnCount) {
                    rowValue = new ArrayList<WordAnalyseModel>();
                    items.add(new AnalyseItem(this, AnalyseItemType.ITEM_DATA, rowValue));
                }

                rowValue.add(m);
            }

            // The more item carries the whole group, which MoreClickListener later passes to
            // loadMore.
            if ( group.wordGroups.size() > 0 && group.hasMore) {
                items.add(new AnalyseItem(this, AnalyseItemType.ITEM_MORE, group));
            }
        }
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

    /**
     * Ordinals of AnalyseItemType, matching getViewTypeCount, so a recycled view only comes back
     * for a row of the same kind.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.ordinal();
    }

    @Override public int getPositionForSection(int sectionIndex) {
        // Returns -1 before getSections has run or for an index past Z.
        if (sectionLetters == null ||
                sectionIndex >= sectionLetters.length){
            return -1;
        }

        String letter = sectionLetters[sectionIndex];

        int size = items.size();
        // Scans from the top for the first heading equal to the letter; a heading taken from a
        // unit name matches only if it is that single capital letter.
        for (int index = 0; index < size; ++index) {
            AnalyseItem item = items.get(index);
            if (item.type == AnalyseItemType.ITEM_INDEX &&
                    letter.equals(item.value)){
                return index;
            }
        }

        return -1;
    }

    @Override public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override public Object[] getSections() {
        // Rebuilt on each call, with one entry per letter A to Z.
        sectionLetters = new String[letters.length()];
        for (int i = 0; i < letters.length(); ++i) {
            sectionLetters[i] = String.valueOf(letters.charAt(i));
        }

        return sectionLetters;
    }

    @Override
     public int getViewTypeCount() {
         return AnalyseItemType.values().length;
     }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyseItem item = items.get(position);

        BaseHolder holder = null;
        View v = convertView;

        // A fresh view gets the holder for its item type; a recycled one already carries a holder
        // of the same type in its tag, because view types match.
        if (v == null) {
            if (item.type == AnalyseItemType.ITEM_INDEX) {
                holder = new IndexHolder(this);
                v = LayoutInflater.from(context).inflate(R.layout.item_voice_analyse_index, null);
            } else if (item.type == AnalyseItemType.ITEM_DATA) {
                holder = new WordGroupHolder(this);
                v = LayoutInflater.from(context).inflate(R.layout.item_voice_analyse_data, null);
            } else if (item.type == AnalyseItemType.ITEM_MORE) {
                holder = new MoreHolder(this);
                v = LayoutInflater.from(context).inflate(R.layout.item_voice_analyse_more, null);
            }

            holder.initView(v);
            v.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        // Binding runs on every call, so reused views show the current item.
        holder.bindItem(item);

        return v;
    }

}
