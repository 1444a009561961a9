/*
 * Runs two server requests for the signed-in user's answers: a paged list and a single answer's
 * detail, each reported through its own listener interface. Each constructor stores only one of
 * the two listeners, so an instance serves either the list or the detail screen. For the list, the
 * page number and the accumulated response live in this object between calls. An init load
 * replaces them, and each later load appends to the list held by the first response.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.AnswerBean;
import com.fenmedor.todaysecurity.beans.my.MyAnswerDetailBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyExplainP extends PresenterBase {

    private AnswerBean.DataBean mData;
    /**
     * Holds the next page to request. It is reset and advanced only inside onSuccess, so a failed
     * request repeats the same page.
     */
    private int currentPage;

    private MyAnswerListener mListListener;
    private MyAnswerDetailListener mDetailListener;

    public MyExplainP(MyAnswerListener listener)
    {
        this.mListListener = listener;
    }

    public MyExplainP(MyAnswerDetailListener detailListener)
    {
        this.mDetailListener = detailListener;
    }

    public void getAnswerDataP(String limit, final boolean isInit) {
        // An init load asks for initPage, and any other load asks for currentPage. If initPage is
        // 1, an init load asks for 1 and leaves currentPage at 2, so the next load-more asks for 2
        // and leaves it at 3.
        final Map<String,String> params = NetParamsUtils.getAnswerParams(UserManager.getInstance().getC(),isInit ? (initPage+"") : (currentPage+""),limit);
        NetworkUtils.getNetworkUtils().AnswerList(params, new DataCallback<AnswerBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int code) {
                mListListener.onLoadDataError(e.getMessage());
            }
            @Override
            public void onSuccess(AnswerBean.DataBean result, int code) {
                if (isInit){
                    currentPage = initPage;
                    mData = result;
                }else{
                    // Appends into the list owned by the first response, so the list passed on
                    // below is the same growing list on every call.
                    mData.getAnswerList().addAll(result.getAnswerList());
                }
                currentPage++;

                mListListener.onLoadDataSuccess(mData.getAnswerList());
            }
            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // Server status failures pass errorCode to the listener, while detail failures
                // pass errorMsg.
                mListListener.onLoadDataError(errorCode);
            }
        });
    }

    public interface MyAnswerListener{
        void onLoadDataSuccess(List<AnswerBean.DataBean.AnswerListBean> data);
        void onLoadDataError(String error);
    }

    /**
     * Returns false until a load succeeds. For example, 20 loaded of 45 total returns true.
     */
    public boolean isLoadMore(){
        return mData != null && mData.getAnswerList().size() < mData.getTotalRecord() ;
    }

    /**
     * Holds no state: each result or error is handed straight to the detail listener. Only an
     * instance built with a MyAnswerDetailListener can report it.
     */
    public void getAnswerDetail(String orderId) {
        HashMap<String,String> params = NetParamsUtils.getAnswerDetailParams(UserManager.getInstance().getC(),orderId);
        NetworkUtils.getNetworkUtils().AnswerDetail(params, new DataCallback<MyAnswerDetailBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int code) {
                mDetailListener.onLoadDetailError(e.getMessage());
            }
            @Override
            public void onSuccess(MyAnswerDetailBean.DataBean  result, int code) {
                mDetailListener.onLoadDetailSuccess(result);
            }
            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mDetailListener.onLoadDetailError(errorMsg);
            }
        });
    }

    public interface MyAnswerDetailListener{
        void onLoadDetailSuccess(MyAnswerDetailBean.DataBean data);
        void onLoadDetailError(String error);
    }
}
