/*
 * Event wrapping a list of MessageBean items. The list is null until setList runs.
 */
package com.fenmedor.todaysecurity.event;

import com.fenmedor.todaysecurity.beans.my.MessageListBean;

import java.util.List;

/**
 * Description : 传递消息列表
 */
public class MessageListEvent {
    private List<MessageListBean.DataBean.MessageBean> mList;

    public List<MessageListBean.DataBean.MessageBean> getList() {
        return mList;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through getList.
     */
    public void setList(List<MessageListBean.DataBean.MessageBean> list) {
        mList = list;
    }
}
