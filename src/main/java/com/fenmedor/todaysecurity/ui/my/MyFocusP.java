/*
 * Loads the user's followed items of a given type page by page and cancels a follow, reporting
 * each outcome to one MyFocusPListener. Unlike the other list presenters, it keeps only the latest
 * response and hands each page to the listener, which holds the accumulated items. It separates
 * first pages (onDataSuccess) from further pages (loadMore). The page counter advances only on
 * success. Whether more pages exist is found by comparing the listener's item count with the
 * latest totalRecord.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.FocusBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.Map;

import okhttp3.Call;

public class MyFocusP extends PresenterBase {

    private MyFocusPListener mListener;
    private FocusBean.DataBean mData;
    private int currentPage;

    public MyFocusP(MyFocusPListener listener) {
        this.mListener = listener;
    }

    public void getData(String limit, String type, final boolean isInit) {
        // The page counter moves only when the page arrives, so a failed request asks for the same
        // page again. With initPage 1, an init load asks for 1, and the next two load-mores ask
        // for 2 and then 3.
        Map<String, String> params = NetParamsUtils.getFocusParams(limit, isInit ? initPage+"" : (currentPage + 1)+"", UserManager.getInstance().getC(), type);
        NetworkUtils.getNetworkUtils().getFocusList(params, new DataCallback<FocusBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int code) {
                mListener.onDataError(e.getMessage());
            }

            @Override
            public void onSuccess(FocusBean.DataBean result, int code) {
                // An init success sets currentPage to initPage, and a load-more success advances
                // it by one. Either way currentPage ends up equal to the page that was just
                // received, matching the currentPage + 1 asked for on the next load-more.
                if (isInit){
                    currentPage = initPage;
                }else{
                    currentPage++;
                }
                // Holds just this page's response, which is why isLoadMore counts items through
                // the listener rather than through mData.
                mData = result;
                if (isInit)
                    mListener.onDataSuccess(mData);
                else
                    mListener.loadMore(result);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.onDataError(errorMsg);
            }
        });
    }

    public interface MyFocusPListener {
        void onDataError(String error);

        void onDataSuccess(FocusBean.DataBean data);

        void loadMore(FocusBean.DataBean data);

        void onCancelFocusSuccess();

        void onCancelFocusError(String error);

        /**
         * Must report how many items the listener currently shows, because isLoadMore compares
         * that count with totalRecord.
         */
        int currentCount();
    }

    /**
     * 获取是否还可以加载更多在基类中通过方法获取
     *
     * @return 是否加载
     */

    public boolean isLoadMore() {
        // Compares the listener's item count with totalRecord from the latest response; false
        // until a getData succeeds.
        return mData != null && mListener.currentCount() < mData.getTotalRecord();
    }

    /**
     * Leaves mData and the page counter unchanged. The listener only learns success or the error
     * message and must update its own items.
     */
    public void cancelFocus(String type, String id) {
        Map<String, String> params = NetParamsUtils.getCancelFocusParams(type, UserManager.getInstance().getC(), id);
        NetworkUtils.getNetworkUtils().cancelFocus(params, new DataCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int code) {
                mListener.onCancelFocusError(e.getMessage());
            }

            @Override
            public void onSuccess(Object result, int code) {
                mListener.onCancelFocusSuccess();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.onCancelFocusError(errorMsg);
            }
        });
    }
}
