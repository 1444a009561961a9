/*
 * Loads the user's earnings records page by page through NetworkUtils and reports them, with the
 * total income, to a MyAccountListener. An initial load replaces the held response and resets
 * paging. A later load appends its records to that response's list, and the listener gets the
 * accumulated list each time.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.AccountBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *
 * 我的收益
 */

public class MyAccountP extends PresenterBase {
    private MyAccountListener mListener;
    /**
     * Next page to request; it is initPage + 1 after an initial load and advances by one with each
     * successful load.
     */
    private int currentPage = initPage;
    private AccountBean.DataBean mData;

    interface MyAccountListener {
        void onLoadDataSuccess(List<AccountBean.DataBean.RecordListBean> recordList, String totalIncome);
        void onLoadDataError(String msg);
    }

    public MyAccountP(MyAccountListener listener) {
        mListener = listener;
    }
    public void loadAccountData(String limit, final boolean isInit) {
        // The page number is sent as a string: initPage on an initial load, otherwise currentPage.
        Map<String, String> params = NetParamsUtils.getAccountParams(UserManager.getInstance().getC(), limit, isInit ? (initPage +"") : (currentPage+""));
        NetworkUtils.getNetworkUtils().getAccount(params, new DataCallback<AccountBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onLoadDataError(e.getMessage());
            }

            @Override
            public void onSuccess(AccountBean.DataBean bean, int id) {
                if (isInit) {
                    currentPage = initPage;
                    mData = bean;
                } else {
                    mData.getRecordList().addAll(bean.getRecordList());
                }
                currentPage++;
                // Total income is taken from the latest response rather than from mData, so it
                // reflects the newest page instead of the initial load.
                mListener.onLoadDataSuccess(mData.getRecordList(),""+bean.getTotalIncome());
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.onLoadDataError(msg);
            }
        });
    }


    /**
     * True while fewer records are held than the server's total; false until an init load succeeds.
     */
    public boolean isLoadMore() {
        return mData != null && mData.getRecordList().size() < mData.getTotalRecord();
    }

}
