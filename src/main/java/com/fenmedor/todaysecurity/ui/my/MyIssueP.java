/*
 * Loads the current user's issued articles page by page and deletes one article by id, reporting
 * to MyIssueListener. getData with isInit true requests the first page and replaces the held data;
 * with false it requests currentPage and appends the new articles to the held list. currentPage
 * advances after every successful load, so it always names the next page to fetch. isLoadMore
 * compares the held count with the server's total.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.MyIssueBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyIssueP extends PresenterBase {

    private MyIssueListener mListener;
    /**
     * Starts at PresenterBase's initPage and is reset to it by every init load.
     */
    private int currentPage = initPage;
    private MyIssueBean.DataBean mDataBean;
    private final String PARAMS_TYPE = "3";//此次请求接口传过去的type参数

    public MyIssueP(MyIssueListener listener) {
        mListener = listener;
    }

    public void getData(String limit, String status, final boolean isInit){
        // Example with initPage p: an init load fetches p and leaves currentPage at p+1. A
        // following load-more fetches p+1 and leaves p+2.
        Map<String, String> params = NetParamsUtils.getMyIssueParams(limit, isInit ? initPage : currentPage, UserManager.getInstance().getC(),PARAMS_TYPE,status);
        NetworkUtils.getNetworkUtils().myIssue(params, new DataCallback<MyIssueBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onLoadDataError(e.getMessage());
            }

            @Override
            public void onSuccess(MyIssueBean.DataBean result, int id) {
                if(isInit){
                    currentPage = initPage;
                    mDataBean = result;
                }else {
                    // Appends into the list from the last init response. A load-more before any
                    // successful init finds mDataBean null.
                    mDataBean.getArticleList().addAll(result.getArticleList());
                }
                currentPage ++;
                // Always passes the whole accumulated list, not just the newest page.
                mListener.onLoadDataSuccess(mDataBean.getArticleList());
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.onLoadDataError(errorMsg);
            }
        });
    }

    public void deleteData(String id) {
        Map<String, String> params = NetParamsUtils.getDeleteIssue(id, UserManager.getInstance().getC());
        NetworkUtils.getNetworkUtils().deleteIssue(params, new DataCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onDeleteError(e.getMessage());
            }

            @Override
            public void onSuccess(Object result, int id) {
                // A delete does not touch mDataBean; the caller must reload to drop the article
                // from the list.
                mListener.onDeleteSuccess();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.onDeleteError(errorMsg);
            }
        });
    }

    /**
     * More pages remain while fewer articles are held than the server's total record count; none
     * before a load succeeds.
     */
    public boolean isLoadMore(){
        return mDataBean != null && mDataBean.getArticleList().size()<mDataBean.getTotalRecord();
    }

    /**
     * One success and error pair each for paged loading and for deletion.
     */
    public interface MyIssueListener{
        void onLoadDataSuccess(List<MyIssueBean.DataBean.ArticleListBean> list);

        void onLoadDataError(String msg);

        void onDeleteSuccess();

        void onDeleteError(String msg);

    }
}
