/*
 * Draws the city column of the region picker from a plain array of names. Each row shows its name,
 * and only the row at selectItem gets the selected text state; unlike the province column, no
 * background is changed.
 */
package com.fenmedor.todaysecurity.adapter.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;

/**
 * 地区弹窗 右侧城市列表适配器
 */
public class ClassifyMoreAdapter extends BaseAdapter {
    private Context context;
    private String[] citis;
    /**
     * -1 matches no row, so no city is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public ClassifyMoreAdapter(Context context, String[] citis) {
        this.context = context;
        this.citis = citis;
    }

    /**
     * Stores the index only; a notifyDataSetChanged call from the caller is needed to redraw.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null city array yields zero rows.
        return citis == null ? 0 : citis.length;
    }

    @Override
    public Object getItem(int i) {
        return citis[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommonViewHolder cvh = CommonViewHolder.createCVH(view, viewGroup, R.layout.classify_more_item);
        TextView nameTv = cvh.getTv(R.id.classify_name);
        nameTv.setText(citis[i]);
        nameTv.setSelected(i == selectItem);
        return cvh.convertView;
    }
}
