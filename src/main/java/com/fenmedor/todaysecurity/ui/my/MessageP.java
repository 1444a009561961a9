/*
 * Fetches the user's message list page by page and deletes messages through NetworkUtils,
 * reporting each outcome to a MessageListListener. getMessageList keeps the first page's response
 * in mData and appends later pages to its message list, so the listener always receives the whole
 * accumulated list. isLoadMore compares that list's size with the server total. A non-initial call
 * reads mData, so an initial load must have succeeded first.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.text.TextUtils;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.DeletMessageBean;
import com.fenmedor.todaysecurity.beans.my.MessageListBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *
 * 消息
 */

public class MessageP extends PresenterBase {
    private MessageListListener mListener;
    /**
     * Next page to request; it is reset to initPage and then incremented after each successful
     * load.
     */
    private int currentPage = initPage;
    /**
     * Response of the last successful initial load; its timestamp and total record count are
     * reused by later page requests and by isLoadMore.
     */
    private MessageListBean.DataBean mData;
    public interface MessageListListener {
        void onMessageListSuccess(List<MessageListBean.DataBean.MessageBean> bean);
        void onMessageListError(String msg);
        void onDeleteMessageSuccess();
        void onDeleteMessageError(String msg);
    }

    public interface MessageDetailListener {
        void onMessageDetilSuccess();
    }
    public MessageP(MessageListListener listener) {
        this.mListener = listener;
    }

    public void getMessageList(String limit, boolean isInit) {
        int page = isInit ? initPage : currentPage;
        // An initial request sends no timestamp; a later one sends the initial response's
        // timestamp, which stays in place because appending pages never replaces mData.
        String timeStamp = isInit ? null : mData.getTimestamp();
        Map<String, String> params = NetParamsUtils.getMessageListParams(UserManager.getInstance().getC(), page, limit, timeStamp);
        NetworkUtils.getNetworkUtils().getMessageList(params, new DataCallback<MessageListBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onMessageListError(e.getMessage());
            }

            @Override
            public void onSuccess(MessageListBean.DataBean bean, int id) {
                if (isInit) {
                    currentPage = initPage;
                    mData = bean;
                } else {
                    // Appends into the list held by mData, the same list object that is handed to
                    // the listener below.
                    mData.getMessage().addAll(bean.getMessage());
                }
                // Advanced on both paths, so an initial load leaves it at initPage + 1 and the
                // next non-initial call asks for that page.
                currentPage++;
                mListener.onMessageListSuccess(mData.getMessage());
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.onMessageListError(msg);
            }
        });
    }

    /**
     * Sends the delete request for the given id; success only notifies the listener, and the list
     * held in mData is left unchanged.
     */
    public void deleteMessage(String id) {
        Map<String, String> params = NetParamsUtils.getDeleteMesParams(UserManager.getInstance().getC(), id);
        NetworkUtils.getNetworkUtils().deleteMessage(params, new DataCallback<DeletMessageBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onDeleteMessageError(e.getMessage());
            }

            @Override
            public void onSuccess(DeletMessageBean.DataBean bean, int id) {
                mListener.onDeleteMessageSuccess();
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.onDeleteMessageError(msg);
            }
        });
    }

    private void checkDeleteData(String id) {
        String[] splits = id.split(",");
        List<MessageListBean.DataBean.MessageBean> message = mData.getMessage();
        Iterator<MessageListBean.DataBean.MessageBean> iterator = message.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            MessageListBean.DataBean.MessageBean bean = iterator.next();
            if (TextUtils.equals(""+bean.getRecordid(), splits[i])) {
                iterator.remove();
            }
        }
        for (; i < message.size() ;i++) {
        }
    }

    /**
     * True while fewer messages are held than the total record count from the initial response;
     * needs an initial load to have succeeded.
     */
    public boolean isLoadMore() {
        return mData.getMessage().size() < mData.getTotalRecord();
    }

}
