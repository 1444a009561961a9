/*
 * Row holder for MultiItemTypeAdapter with chainable setters. Each setter finds its child view
 * through getView, which calls findViewById the first time an id is asked for and caches the
 * result in a SparseArray, then applies one change and returns this so calls can be chained in
 * convert.
 */
package com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.utils.UIUtils;

import java.io.File;

/**
 * One row of a MultiItemTypeAdapter. Views are looked up once by id and kept.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view, filled lazily by getView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, so the lookup is repeated on each call and the setters below
        // then fail on the null view.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException; the same holds for the
     * ImageView casts below.
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * Image loading is handed to UIUtils; this holder only resolves and casts the view.
     */
    public ViewHolder loadImg(int viewId, String url) {
        UIUtils.loadCommentImg((ImageView) getView(viewId), url);
        return this;
    }

    public ViewHolder loadImg(int viewId, File file) {
        UIUtils.loadCommentImg((ImageView) getView(viewId), file);
        return this;
    }

    public ViewHolder loadHeadImg(int viewId, String url) {
        UIUtils.loadHeadImg((ImageView) getView(viewId), url);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * false uses GONE, so the hidden view also gives up its layout space.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    /**
     * key is the resource-id key that View.setTag(int, Object) requires.
     */
    public ViewHolder setTag(int viewId, int key, Object tag) {
        getView(viewId).setTag(key, tag);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
