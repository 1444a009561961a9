/*
 * Loads a user's articles page by page from the network and keeps one growing result, so the
 * listener gets every article loaded so far. getData is the only request, and JinAnListener
 * carries results and errors back to the screen.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.beans.my.JinAnInfoBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.Map;

import okhttp3.Call;

public class JinAnP extends PresenterBase {

    private JinAnListener mListener;
    /**
     * Next page number to request on load-more. It starts at initPage and moves forward after each
     * success.
     */
    private int currentPage = initPage;
    private JinAnInfoBean.DataBean mData;

    public JinAnP(JinAnListener listener) {
        this.mListener = listener;
    }

    public void getData(String limit, String userId,final boolean isInit) {
        // An initial load always asks for initPage, and a load-more asks for currentPage. With
        // initPage p, the first load requests p and leaves currentPage at p+1, so the next
        // load-more requests p+1 and leaves it at p+2.
        Map<String, String> params = NetParamsUtils.getJAInfoParams(limit, isInit ? initPage+"" : currentPage +"" , userId);
        NetworkUtils.getNetworkUtils().getJAInfo(params, new DataCallback<JinAnInfoBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures pass the exception message. Status errors pass the server's
                // message and drop its code.
                mListener.onDataError(e.getMessage());
            }

            @Override
            public void onSuccess(JinAnInfoBean.DataBean result, int id) {
                // An initial load (or a load-more while no page is held, after a failed initial
                // load) replaces mData and resets the counter. A load-more appends to the same
                // mData, so the listener always gets the full accumulated list.
                if(isInit || mData == null){
                    currentPage = initPage;
                    mData = result;
                } else {
                    mData.getArticleList().addAll(result.getArticleList());
                }
                ++currentPage;
                mListener.onDataSuccess(mData);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.onDataError(errorMsg);
            }
        });
    }

    public interface JinAnListener{
        void onDataSuccess(JinAnInfoBean.DataBean bean);
        void onDataError(String msg);
        /**
         * Part of the listener contract. getData itself only calls onDataSuccess and onDataError.
         */
        void deleteDataSuccess();
        void deleteDataError(String msg);
    }
}
