/*
 * Draws the province column of the region picker. Each row shows the province name, and the row at
 * selectItem gets the selected text state and a white background while every other row gets the
 * gray default. Because both states are set on every bind, a recycled row never keeps an old
 * highlight.
 */
package com.fenmedor.todaysecurity.adapter.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;

import java.util.Map;

/**
 * 地区弹窗 左侧省份列表适配器
 */
public class ClassifyMainAdapter extends BaseAdapter {
    private Context context;
    /**
     * 省份名称 → 城市名称
     */
    private Map<String, String[]> citisDatasMap;
    private String[] provinceDatas;
    /**
     * Defaults to 0, so the first province is highlighted before any call to setSelectItem.
     */
    private int selectItem;

    public ClassifyMainAdapter(Context context, Map<String, String[]> citisDatasMap, String[] provinceDatas) {
        this.context = context;
        this.citisDatasMap = citisDatasMap;
        this.provinceDatas = provinceDatas;
    }

    /**
     * Only stores the index; the list shows the change after the caller calls
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null province array gives an empty list instead of a crash.
        return provinceDatas == null ? 0 : provinceDatas.length;
    }

    @Override
    public Object getItem(int i) {
        return provinceDatas[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommonViewHolder cvh = CommonViewHolder.createCVH(view, viewGroup, R.layout.classify_main_item);
        TextView nameTv = cvh.getTv(R.id.classify_name);
        nameTv.setText(provinceDatas[i]);
        nameTv.setSelected(i == selectItem);
        // The background is reset for unselected rows too, since convertView may come from a
        // previously highlighted row.
        cvh.convertView.setBackgroundResource(i == selectItem ? R.color.white : R.color.gray_bg_default);
        return cvh.convertView;
    }
}
