/*
 * Submits an answer for a question id on behalf of the current user and reports the outcome to an
 * ExplainListener; the response body is ignored. The TYPE constants number the kinds of answer
 * content: text 1, image 2, video 3. Network exceptions and server status errors both reach
 * ExplainError, with the exception message or the server's msg.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.Map;

import okhttp3.Call;

public class ExplainP extends PresenterBase {
    private ExplainListener mListener;

    public static int TYPE_TEXT = 1;
    public static int TYPE_IMG = 2;
    public static int TYPE_VIDEO = 3;

    public ExplainP(ExplainListener listener) {
        this.mListener = listener;
    }

    public void explain(String id) {
        Map<String, String> params = NetParamsUtils.getExplain(UserManager.getInstance().getC(), id);
        NetworkUtils.getNetworkUtils().explain(params, new DataCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.ExplainError(e.getMessage());
            }

            @Override
            public void onSuccess(Object response, int id) {
                mListener.ExplainSuccess();
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.ExplainError(msg);
            }
        });
    }

    public interface ExplainListener {
        void ExplainSuccess();

        void ExplainError(String msg);
    }
}
