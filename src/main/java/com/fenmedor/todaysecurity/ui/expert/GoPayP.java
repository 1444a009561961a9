/*
 * Fetches payment information for an id and passes it to a GoPayListener. On success the result
 * goes to setPayInfo before the loading dialog is closed. On a status error or network failure
 * only the dialog is closed, and the listener hears nothing.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.app.Dialog;

import com.fenmedor.todaysecurity.beans.expert.PayInfoBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import okhttp3.Call;

public class GoPayP extends PresenterBase {

    private GoPayListener goPayListener;

    public GoPayP(BaseUI baseUI, GoPayListener goPayListener) {
        setActivity(baseUI);
        this.goPayListener = goPayListener;
    }

    /**
     * loadingDialog may be null; each callback dismisses it only when it is present.
     */
    public void getPayInfo(String id, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getPayInfos(id, new DataCallback<PayInfoBean>() {
            @Override
            public void onSuccess(PayInfoBean result, int requestCode) {
                goPayListener.setPayInfo(result);
                //隐藏加载对话框
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                //隐藏加载对话框
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                //隐藏加载对话框
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
    }

    public interface GoPayListener {
        /**
         * Called only when the payment request succeeds.
         */
        void setPayInfo(PayInfoBean payInfoBean);
    }
}
