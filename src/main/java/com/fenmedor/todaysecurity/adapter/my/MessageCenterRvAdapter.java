/*
 * Binds each message to a MessageCenterItem view found in the row layout, passing it the message's
 * creation date and title.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.MessageListBean;
import com.fenmedor.todaysecurity.views.my.MessageCenterItem;

import java.util.List;

public class MessageCenterRvAdapter extends CommonAdapter<MessageListBean.DataBean.MessageBean>{

    public MessageCenterRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Only forwards to the parent implementation.
     */
    @Override
    public void setDataArray(List<MessageListBean.DataBean.MessageBean> mData) {
        super.setDataArray(mData);
    }

    @Override
    public void convert(ViewHolder holder, MessageListBean.DataBean.MessageBean messageBean, int position) {
        // The cast needs mci_message_center_item in the layout to be a MessageCenterItem; any
        // other view type throws ClassCastException.
        MessageCenterItem item = (MessageCenterItem) holder.getView(R.id.mci_message_center_item);
        item.setDate(messageBean.getCreatedate());
        item.setDesc(messageBean.getTitle());
    }
}
