/*
 * Presenter that loads a question's detail and updates an order's status through the NetworkUtils
 * singleton, and reports results through QuestionListener. Each request takes an optional loading
 * dialog, which is dismissed on success, on a status error and on a network error. Errors are
 * never forwarded to the listener, so the screen only sees successful results. After a successful
 * status update it also posts OrderChangeEvent, but only when a dialog was passed.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.app.Dialog;

import com.fenmedor.todaysecurity.beans.expert.QuestionDetailBean;
import com.fenmedor.todaysecurity.beans.homeBean.CollectionBean;
import com.fenmedor.todaysecurity.event.OrderChangeEvent;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class QuestionDetailP extends PresenterBase {
    private QuestionListener questionListener;

    public QuestionDetailP(BaseUI baseUI, QuestionListener questionListener){
        setActivity(baseUI);
        this.questionListener=questionListener;
    }

    public void getQuestion(String id, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getQuestionDetail(id, new DataCallback<QuestionDetailBean>() {
            @Override
            public void onSuccess(QuestionDetailBean result, int resultCode) {
                // The listener gets the data before the dialog is dismissed; a null dialog is
                // allowed, and then only the listener is called.
                questionListener.setQuestionData(result);
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // On a status error the callback gets a code and message, but only the dialog is
                // dismissed here.
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void getUpdateStatus(String id, final Dialog loadingDialog) {
        NetworkUtils.getNetworkUtils().getUpdateOrder(id, new DataCallback<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean result, int resultCode) {
                // setUpdate takes no arguments, so the CollectionBean result is not passed on.
                questionListener.setUpdate();
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                    // The post sits inside the null check, so callers that pass a null dialog get
                    // setUpdate without any OrderChangeEvent.
                    EventBus.getDefault().post(new OrderChangeEvent());
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Callback contract for the screen; both methods are called only from onSuccess callbacks.
     */
    public interface QuestionListener {

        void setQuestionData(QuestionDetailBean result);

        void setUpdate();
    }
}
