/*
 * Sends one expert evaluation (an id, a message and three score strings) through NetworkUtils.
 * Only when the request succeeds does it tell the registered AssessListener, by calling setAssess;
 * status errors and transport errors end without any callback.
 */
package com.fenmedor.todaysecurity.ui.expert;

import com.fenmedor.todaysecurity.beans.homeBean.CollectionBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import okhttp3.Call;

/**
 * 评价展示逻辑
 */

public class AssessP extends PresenterBase {
    private AssessListener assessListener;

    public AssessP(BaseUI activity, AssessListener assessListener) {
        setActivity(activity);
        this.assessListener = assessListener;
    }

    /**
     * Arguments are forwarded in the same order to getAssessExpert. The CollectionBean result is
     * not read; only its arrival matters.
     */
    public void getAssess(String id, String message, String quality, String service, String timeliness) {
        NetworkUtils.getNetworkUtils().getAssessExpert(id, message, quality, service, timeliness, new DataCallback<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean result, int requestId) {
                assessListener.setAssess();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
            }
        });
    }

    public interface AssessListener {
        void setAssess();
    }
}
