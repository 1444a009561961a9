/*
 * Builds or reuses a list row and caches its child views by id. createCVH returns the holder
 * stored in the row's tag when there is one, otherwise inflates layoutId and tags the new row with
 * a fresh holder.
 */
package com.fenmedor.todaysecurity.utils;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView 通用 ViewHolder：复用 convertView，并缓存查找过的子控件。
 */
public class CommonViewHolder {

    public View convertView;
    private SparseArray<View> views = new SparseArray<>();

    private CommonViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag ties the row to this holder, which createCVH uses to reuse it.
        convertView.setTag(this);
    }

    /**
     * convertView 为空（或不是本类创建的）时加载 layoutId，否则复用。
     */
    public static CommonViewHolder createCVH(View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof CommonViewHolder) {
            return (CommonViewHolder) convertView.getTag();
        }
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // A missing id caches null, which get treats as absent, so that lookup repeats on
            // every call.
            views.put(id, view);
        }
        return view;
    }

    public TextView getTv(int id) {
        return (TextView) getView(id);
    }

    public ImageView getIv(int id) {
        return (ImageView) getView(id);
    }
}
