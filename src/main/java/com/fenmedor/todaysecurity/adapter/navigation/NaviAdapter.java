/*
 * Draws the left category list of the navigation screen. The selected row is not held in this
 * adapter: each getView compares its index with the static NavigationUI.mPos, so changing mPos and
 * then calling notifyDataSetChanged moves the highlight.
 */
package com.fenmedor.todaysecurity.adapter.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.ui.navigation.NavigationUI;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;

import java.util.List;

/**
 * 导航模块 左侧分类列表适配器，NavigationUI.mPos 所在行为选中状态
 */
public class NaviAdapter extends BaseAdapter {
    private Context context;
    private List<String> naviTitles;

    public NaviAdapter(Context context, List<String> naviTitles) {
        this.context = context;
        this.naviTitles = naviTitles;
    }

    @Override
    public int getCount() {
        // naviTitles must not be null; there is no null check, unlike the region picker adapters.
        return naviTitles.size();
    }

    @Override
    public Object getItem(int i) {
        return naviTitles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommonViewHolder cvh = CommonViewHolder.createCVH(view, viewGroup, R.layout.navi_item);
        TextView naviTv = cvh.getTv(R.id.navi_tv);
        naviTv.setText(naviTitles.get(i));
        // mPos is read at bind time, so rows drawn before mPos changes keep the old state until
        // they are rebound.
        boolean selected = i == NavigationUI.mPos;
        naviTv.setSelected(selected);
        // The background is set in both cases so recycled rows lose an earlier white highlight.
        cvh.convertView.setBackgroundResource(selected ? R.color.white : R.color.gray_bg_default);
        return cvh.convertView;
    }
}
