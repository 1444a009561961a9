/*
 * Turns MultiItemTypeAdapter into a one-layout adapter. The constructor registers a delegate that
 * claims every item and forwards binding to the abstract convert, so subclasses only implement
 * convert.
 */
package com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter;

import android.content.Context;

/**
 * Single-layout adapter: every row inflates mLayoutId and is bound by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId) {
        super(context);
        mLayoutId = layoutId;
        // This delegate is registered first and claims every item, so getItemViewType returns 0
        // for all rows even if more delegates are added later.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                // Read when each holder is inflated, so a later change to mLayoutId affects only
                // holders created afterward.
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    protected String getString(int resId) {
        return mContext.getString(resId);
    }
}
