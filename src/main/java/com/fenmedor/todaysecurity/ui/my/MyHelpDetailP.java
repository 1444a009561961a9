/*
 * Fetches one help entry for the signed-in user by its id and passes the result or an error
 * message to a MyHelpDetailListener. No state is kept between calls, so each getDetail reports
 * exactly one outcome.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.MyHelpDetailBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.Map;

import okhttp3.Call;

public class MyHelpDetailP extends PresenterBase {

    private MyHelpDetailListener mListener;

    public MyHelpDetailP(MyHelpDetailListener listener)
    {
        mListener = listener;
    }

    /**
     * Both failure paths end in onError: a transport failure passes the exception message, and a
     * server status failure passes the server's errorMsg. The errorCode is dropped.
     */
    public void getDetail(String helpId) {
        Map<String,String> params = NetParamsUtils.getHelpDetail(UserManager.getInstance().getC(),helpId);
        NetworkUtils.getNetworkUtils().getHelpDetail(params, new DataCallback<MyHelpDetailBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int code) {
                mListener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(MyHelpDetailBean.DataBean result, int code) {
                mListener.onSuccess(result);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.onError(errorMsg);
            }
        });
    }

    public interface MyHelpDetailListener{
        void onSuccess(MyHelpDetailBean.DataBean mDetail);

        void onError(String msg);
    }

}
