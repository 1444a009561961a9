/*
 * Binds message rows with a check icon, date and title, and forwards taps on the check icon to an
 * EditListener as the row's position. The check state is read from each item's isChecked flag, so
 * whoever handles onSelected must change that flag and rebind to show the new state.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.MessageListBean;

import java.util.List;

public class MessageEditRvAdapter extends CommonAdapter<MessageListBean.DataBean.MessageBean>
        implements View.OnClickListener {

    private EditListener mListener;

    private List<MessageListBean.DataBean.MessageBean> mData;

    public MessageEditRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setListener(EditListener listener) {
        mListener = listener;
    }

    @Override
    public void setDataArray(List<MessageListBean.DataBean.MessageBean> dataArray) {
        mData = dataArray;
        super.setDataArray(dataArray);
    }

    @Override
    public void convert(ViewHolder holder, MessageListBean.DataBean.MessageBean data, int position) {
        holder.setSelected(R.id.iv_message_check, data.isChecked());
        holder.setOnClickListener(R.id.iv_message_check, this);
        // onClick reads back the position stored here as the icon's tag; it is the position at
        // bind time, so it stays correct only until the list changes without a rebind.
        holder.setTag(R.id.iv_message_check, position);
        holder.setText(R.id.tv_messagecenter_date, data.getCreatedate());
        holder.setText(R.id.tv_message_center_desc, data.getTitle());
    }

    @Override
    public void onClick(View v) {
        // The cast expects an Integer tag, which convert sets on the icon before registering this
        // listener.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_message_check:
                if (mListener != null) {
                    mListener.onSelected(position);
                }
                break;
        }
    }

    public interface EditListener {
        void onSelected(int position);
    }

}
