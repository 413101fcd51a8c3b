/*
 * Lists the fragment's study records, reusing row views: each newly inflated row gets a
 * StudyRecordViewHolder kept in its tag, and every getView call rebinds that holder to the record
 * at its position.
 */
package com.branelia.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.StudyRecordModel;

class StudyRecordListAdapter extends BaseAdapter {
  final StudyRecordFragment fragment;

  StudyRecordListAdapter(StudyRecordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getCount() {
    // The count follows the fragment's list as it stands at each call.
    return fragment.records.size();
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
    StudyRecordViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(fragment.getActivity())
          .inflate(R.layout.item_study_record, null);
      holder = new StudyRecordViewHolder(fragment);
      holder.bindViews(convertView);
      convertView.setTag(holder);
    } else {
      holder = (StudyRecordViewHolder) convertView.getTag();
    }
    // Runs for reused rows too, so a recycled view never keeps showing its previous record.
    holder.bind(fragment.records.get(position));
    return convertView;
  }
}
