/*
 * Shows at most five history strings in a list view, one history_item row per entry, reading them
 * from the list passed to the constructor.
 */
package com.fenmedor.todaysecurity.adapter.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private List<String> list;

    public HistoryAdapter(List<String> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the row count at five, so a list of 8 entries shows positions 0 to 4 and the rest
        // are never asked for.
        return list.size()<=5 ? list.size() : 5;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        CommonViewHolder cvh = CommonViewHolder.createCVH(convertView,parent,R.layout.history_item);
        TextView historyName = cvh.getTv(R.id.history_name);
        if(list != null && list.size()!=0) {
            historyName.setText(list.get(position));
        }
        return cvh.convertView;
    }
}
