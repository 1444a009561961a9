/*
 * Loads the current user's questions page by page and reports them to MyQuestionListener. An init
 * load requests the first page and replaces the held data; any other load requests currentPage and
 * appends to the held list. currentPage advances after each success, so it names the next page to
 * fetch. isLoadMore compares the held count with the server's total, and the listener always
 * receives the whole accumulated list.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.MyQuestionBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyQuestionP extends PresenterBase {

    private MyQuestionListener mListener;
    private int currentPage = initPage;
    private MyQuestionBean.DataBean mDataBean;

    public MyQuestionP(MyQuestionListener listener) {
        mListener = listener;
    }

    public void getQuestionData(String limit, final boolean init) {
        // The argument order differs from MyIssueP's params helper: the user value first, then the
        // page, then the limit.
        Map<String, String> params = NetParamsUtils.getQuestionListParams(UserManager.getInstance().getC(), init ? initPage : currentPage, limit);

        NetworkUtils.getNetworkUtils().getQuestionList(params, new DataCallback<MyQuestionBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onQuestionDataError(e.getMessage());
            }

            @Override
            public void onSuccess(MyQuestionBean.DataBean result, int id) {
                if (init) {
                    // An init load replaces the held data and restarts paging. For example, with
                    // initPage p, currentPage ends at p+1.
                    mDataBean = result;
                    currentPage = initPage;
                } else {
                    // A load-more needs an earlier successful init, because it appends into the
                    // list from that response.
                    mDataBean.getMyQuestionList().addAll(result.getMyQuestionList());
                }
                currentPage++;
                // The full accumulated list is passed each time, not only the page just fetched.
                mListener.onQuestionDataSuccess(mDataBean.getMyQuestionList());
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.onQuestionDataError(errorMsg);
            }
        });
    }

    /**
     * True while fewer questions are held than the server's total record count; false until a load
     * succeeds.
     */
    public boolean isLoadMore() {
        return mDataBean != null && mDataBean.getMyQuestionList().size() < mDataBean.getTotalRecord();
    }

    /**
     * Only load results are reported; this presenter has no delete path.
     */
    public interface MyQuestionListener {
        void onQuestionDataSuccess(List<MyQuestionBean.DataBean.MyQuestionListBean> list);

        void onQuestionDataError(String msg);


    }
}
