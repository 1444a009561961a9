/*
 * Common base for the followed-item lists. convert tags the swipe_focus and layout_top_parent
 * views with the row position and makes the adapter their click listener, then hands the rest of
 * the binding to the subclass's setViewHolder. onClick reads the position back and reports it
 * together with getType(), so one listener can tell which list the click came from.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;

public abstract class FocusBaseAdapter<T> extends CommonAdapter<T> implements View.OnClickListener{
    public FocusBaseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    private FocusAdapterEventListener mListener;

    public void setListener(FocusAdapterEventListener listener) {
        mListener = listener;
    }

    /**
     * Sent with every click to name this adapter's list.
     */
    public abstract String getType();

    @Override
    public void convert(ViewHolder holder, T t, int position) {
        holder.setTag(R.id.swipe_focus,position);
        holder.setOnClickListener(R.id.swipe_focus,this);
        holder.setTag(R.id.layout_top_parent,position);
        holder.setOnClickListener(R.id.layout_top_parent,this);
        setViewHolder(holder,t,position);
    }

    public abstract void setViewHolder(ViewHolder holder, T t, int position);

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Views other than the two wired in convert fall through without a call.
        switch (v.getId()){
            case R.id.swipe_focus://取消关注
                mListener.onCancelFocus(getType(),position);
                break;
            case R.id.layout_top_parent:
                mListener.onTopParentClick(getType(),position);
                break;
        }
    }

    public interface FocusAdapterEventListener{
        void onCancelFocus(String type,int position);
        void onTopParentClick(String type,int position);
    }
}
