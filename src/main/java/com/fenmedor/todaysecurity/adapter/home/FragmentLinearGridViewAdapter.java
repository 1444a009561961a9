/*
 * Fills a grid with one centred TextView per cell, the icon drawn above the label. getCount caps
 * the cell count at the shorter of the two lists, so an icon without a label, or the reverse, is
 * dropped. Each getView reuses a recycled TextView when given one and resets every property on it.
 */
package com.fenmedor.todaysecurity.adapter.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 分享面板的宫格：图标在上、文字在下，每个文字一格。
 */
public class FragmentLinearGridViewAdapter extends BaseAdapter {

    private List<Integer> images;
    private List<String> texts;
    private Context context;

    public FragmentLinearGridViewAdapter(List<Integer> images, List<String> texts, Context context) {
        this.images = images;
        this.texts = texts;
        this.context = context;
    }

    @Override
    public int getCount() {
        // E.g. 5 icons and 4 labels give 4 cells.
        return Math.min(images.size(), texts.size());
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view that is not a TextView is discarded and a fresh one is created.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 8dp converted to pixels; at density 2.0 that is 16 px of vertical padding and 8 px
        // between icon and text.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, padding, 0, padding);
        item.setCompoundDrawablePadding(padding / 2);
        // The drawable resource goes in the top slot, placing the icon above the label.
        item.setCompoundDrawablesWithIntrinsicBounds(0, images.get(position), 0, 0);
        item.setText(texts.get(position));
        return item;
    }
}
