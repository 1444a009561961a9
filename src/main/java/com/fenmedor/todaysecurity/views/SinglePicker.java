/*
 * Shows a list dialog of the items' string forms and hands the tapped index and item to a
 * listener, together with the picker itself so one listener can tell pickers apart by id.
 */
package com.fenmedor.todaysecurity.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 单选列表弹窗：列出 items，点中一项后交给 OnItemPickListener。id 用于区分同一监听器下的多个选择器。
 */
public class SinglePicker<T> {

    private final Context mContext;
    private final T[] mItems;
    private OnItemPickListener<T> mListener;
    /**
     * Stays 0 until setId is called.
     */
    private int mId;

    public SinglePicker(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        mListener = listener;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void show() {
        // A null array yields an empty dialog; String.valueOf turns null items into "null" and
        // otherwise uses toString.
        int count = mItems == null ? 0 : mItems.length;
        CharSequence[] labels = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(mItems[i]);
        }
        new AlertDialog.Builder(mContext).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mListener != null) {
                    // which indexes labels built in the same order as mItems, so it picks the
                    // matching item.
                    mListener.onItemPicked(SinglePicker.this, which, mItems[which]);
                }
            }
        }).show();
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(SinglePicker<T> picker, int index, T item);
    }
}
