/*
 * Presenter for writing a question. getCreateOrder sends the expert id and question text through
 * NetworkUtils, and on success passes the returned expert id, question content and trace number to
 * the WriteMsgListener given in the constructor.
 */
package com.fenmedor.todaysecurity.ui.expert;

import com.fenmedor.todaysecurity.beans.expert.MsgBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import okhttp3.Call;

public class WriteMsgP extends PresenterBase{

    public interface WriteMsgListener{
        void setQuestion(int expertId, String questionContent, String traceNo);
    }
    private WriteMsgListener writeMsgListener;

    public WriteMsgP(BaseUI baseUI,WriteMsgListener writeMsgListener) {
        setActivity(baseUI);
        this.writeMsgListener=writeMsgListener;
    }

    /**
     * The listener is called only from onSuccess. The status-error and network-error handlers are
     * empty, so after a failure the screen is not notified.
     */
    public void getCreateOrder(String id,String question) {
        NetworkUtils.getNetworkUtils().getCreateOrders(id, question, new DataCallback<MsgBean>() {
            @Override
            public void onStatusError(String status, String message) {

            }

            @Override
            public void onSuccess(MsgBean result, int id) {
                int expertId=result.getExpertId();
                String questionContent=result.getQuestionContent();
                String traceNo=result.getTraceNo();
                writeMsgListener.setQuestion(expertId,questionContent,traceNo);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
