/*
 * Activity showing one message's content. Callers open it with start, which puts the message id
 * under EXTRA_RECORD_ID. prepareData reads the id, creates MessageDetailP and requests the detail
 * behind a dialog. On success the content is written into the text view; on failure the message is
 * shown as a toast, and both paths close the dialog.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.my.MsgDetailBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.message_detail_activity)
public class MyMessageDetailUI extends BaseUI implements MessageDetailP.LoadMessageDetailListener {
    /**
     * The intent key that the start methods write and prepareData reads.
     */
    public static final String EXTRA_RECORD_ID = "RECORD_ID";
    @ViewInject(R.id.tv_message_detail)
    TextView tvMsgDetail;

    private String recordId;
    private MessageDetailP mP;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.message));
    }

    @Override
    protected void prepareData() {
        // Null if the activity was started without the extra; the value is passed on to the
        // presenter as is.
        recordId = getIntent().getStringExtra(MyMessageDetailUI.EXTRA_RECORD_ID);
        mP = new MessageDetailP(this);
        initData();
    }

    private void initData() {
        showDialog();
        mP.getMsgDetail(recordId);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }


    @Override
    public void onLoadOver() {

    }

    public static void start(Context context, String messageId) {
        Intent starter = new Intent(context, MyMessageDetailUI.class);
        starter.putExtra(EXTRA_RECORD_ID, messageId);
        context.startActivity(starter);
    }

    /**
     * Lets callers add Intent flags. This matters when context is not an Activity, where
     * startActivity requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String messageId, int flag) {
        Intent starter = new Intent(context, MyMessageDetailUI.class);
        starter.addFlags(flag);
        starter.putExtra(EXTRA_RECORD_ID, messageId);
        context.startActivity(starter);
    }

    @Override
    public void onSuccess(MsgDetailBean.DataBean dataBean) {
        disDialog();
        notifyView(dataBean);
    }

    private void notifyView(MsgDetailBean.DataBean dataBean) {
        // Only the message's content text is displayed; the other fields of the detail are not
        // used.
        String content = dataBean.getMessage().getContent();
        UIUtils.setText(tvMsgDetail,content);
    }

    @Override
    public void onError(String msg) {
        disDialog();
        makeText(msg);
    }
}
