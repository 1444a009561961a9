/*
 * Presenter for the publish screen, reporting to LoadDataListener. loadData fetches the data the
 * form needs for the current user, and issue posts a new item. Both calls send the value from
 * UserManager.getInstance().getC() with their parameters. Network exceptions and server status
 * errors go to the matching error callback, with the exception message or the server's msg.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.IssueBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.Map;

import okhttp3.Call;

public class IssueP extends PresenterBase {

    /**
     * These numbers differ from ExplainP's: here image is 1 and video is 2.
     */
    public static int TYPE_IMG = 1;
    public static int TYPE_VIDEO = 2;
    private LoadDataListener mListener;

    public IssueP(LoadDataListener listener) {
        this.mListener = listener;
    }

    public void loadData() {
        Map<String, String> params = NetParamsUtils.getIssueDataParams(UserManager.getInstance().getC());
        NetworkUtils.getNetworkUtils().loadIssueData(params, new DataCallback<IssueBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onDataError(e.getMessage());
            }

            @Override
            public void onSuccess(IssueBean.DataBean response, int id) {
                // The parsed data bean is passed to the listener unchanged.
                mListener.onDataSuccess(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.onDataError(msg);
            }
        });
    }

    /**
     * All six arguments are passed as strings to getIssueParams; the server response is ignored,
     * and success carries no data.
     */
    public void issue(String content, String type, String title, String tag, String fileUrl, String id) {
        Map<String, String> params = NetParamsUtils.getIssueParams(UserManager.getInstance().getC(), content, type, title, tag, fileUrl, id);
        NetworkUtils.getNetworkUtils().issue(params, new DataCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onIssueError(e.getMessage());
            }

            @Override
            public void onSuccess(Object response, int id) {
                mListener.onIssueSuccess();
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.onIssueError(msg);
            }
        });
    }

    interface LoadDataListener {
        void onDataSuccess(IssueBean.DataBean dataBean);

        void onDataError(String msg);

        void onIssueSuccess();

        void onIssueError(String msg);
    }
}
