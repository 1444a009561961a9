/*
 * Fetches one message's detail for the current user and passes the result straight to a
 * LoadMessageDetailListener. getMsgDetail builds the request from UserManager's getC value and the
 * message id, and nothing is cached between calls.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.MsgDetailBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.Map;

import okhttp3.Call;

public class MessageDetailP extends PresenterBase{

    private LoadMessageDetailListener mListener;

    public MessageDetailP(LoadMessageDetailListener listener) {
        mListener = listener;
    }

    public void getMsgDetail(String messId) {
        Map<String, String> params = NetParamsUtils.getMsgParams(UserManager.getInstance().getC(), messId);
        NetworkUtils.getNetworkUtils().getMsgDetail(params, new DataCallback<MsgDetailBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport exceptions and server status errors both end in onError with only a
                // message. The status code is dropped.
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(MsgDetailBean.DataBean result, int id) {
                // The parsed data bean is forwarded unchanged to the listener.
                mListener.onSuccess(result);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.onError(errorMsg);
            }
        });
    }

    public interface LoadMessageDetailListener{
        void onSuccess(MsgDetailBean.DataBean bean);
        void onError(String msg);
    }

}
