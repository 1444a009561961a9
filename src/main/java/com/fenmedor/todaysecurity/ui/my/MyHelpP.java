/*
 * Loads the signed-in user's help entries page by page for MyHelpUI. The first response is kept,
 * later pages are appended to its list, and the whole list is passed to the listener each time.
 * The page counter advances only on success. isLoadMore compares the collected count with the
 * server's totalRecord.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.MyHelpBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyHelpP extends PresenterBase {

    private MyHelpListener mListener;

    private int currentPage;
    private MyHelpBean.DataBean mDataBean;

    public MyHelpP(MyHelpListener listener)
    {
        // Starts at initPage, though every init load also resets it in onSuccess.
        currentPage = initPage;
        this.mListener = listener;
    }

    public void getHelp4Net(String limit,final boolean isInitData)
    {
        // 从服务器获取数据

        final Map<String,String> params = NetParamsUtils.getHelpParams(UserManager.getInstance().getC(),isInitData?initPage:currentPage,limit);

        NetworkUtils.getNetworkUtils().getHelp(params, new DataCallback<MyHelpBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int code) {
                mListener.OnHelpDataError(e.getMessage());
            }

            @Override
            public void onSuccess(MyHelpBean.DataBean result, int code) {
                if (isInitData){
                    mDataBean = result;
                    currentPage = initPage;
                }else{
                    // Grows the list of the first response in place, so the list handed to the
                    // listener keeps the same identity across pages.
                    mDataBean.getHelp().addAll(result.getHelp());
                }
                currentPage++;

                mListener.OnHelpDataSuccess(mDataBean.getHelp());
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.OnHelpDataError(errorMsg);
            }
        });
    }

    public interface MyHelpListener{
        void OnHelpDataSuccess(List<MyHelpBean.DataBean.HelpBean> dataList);
        void OnHelpDataError(String msg);
    }

    /**
     * Stays false until a load succeeds. With 30 entries collected of a totalRecord of 31, it
     * returns true.
     */
    public boolean isLoadMore(){
        return (mDataBean != null && (mDataBean.getHelp().size() < mDataBean.getTotalRecord()));
    }

}
