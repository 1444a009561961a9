/*
 * Lets the user type a question for an expert and place an order. The expert id comes from the
 * launching intent, and a live counter shows the text length. Submitting sends the trimmed text
 * through WriteMsgP. Its setQuestion callback opens GoPayUI with the returned order details, and a
 * FinishEvent closes the screen.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.event.FinishEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.NoDoubleClickListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_write_msg_ui)
public class WriteMsgUI extends BaseUI implements TextWatcher, WriteMsgP.WriteMsgListener {
    /**
     * EXPERTID has the same "expertid" value QuestionDetailUI writes. These keys also name the
     * extras passed on to GoPayUI.
     */
    public static final String EXPERTID ="expertid";
    public static final String QUESTION ="question";
    public static final String TRACE_NO ="traceNo";
    private String expertid;

    @Override
    protected void back() {
        finish();
    }
    @ViewInject(R.id.msg_et)
    EditText msgEt;
    @ViewInject(R.id.msg_tv)
    TextView msgTv;
    @ViewInject(R.id.msg_order)
    Button msgOrder;
    private WriteMsgP writeMsgP;
    @Override
    protected void setControlBasis() {
        setTitle("填写信息");
        writeMsgP=new WriteMsgP(this,this);
        expertid=getIntent().getStringExtra(EXPERTID);
        msgEt.addTextChangedListener(this);
        // Uses NoDoubleClickListener instead of a plain click listener, so rapid repeat taps do
        // not each send an order.
        msgOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Empty text sends nothing; otherwise the text is trimmed before it is sent.
                if(msgEt.getText().toString()!=null&&!"".equals(msgEt.getText().toString())){
                    writeMsgP.getCreateOrder(expertid,msgEt.getText().toString().trim());
                }
            }
        });
    }
    @Override
    protected void prepareData() {

    }
    @Subscribe
    public void onFinishEvent(FinishEvent finishEvent){
        finish();
    }
    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 200, so 15 characters display as "15/200". The count is
        // shown only and no limit is applied here.
        msgTv.setText(s.length()+"/"+200);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void setQuestion(int expertId, String questionContent, String traceNo) {
        Intent intent=new Intent(this, GoPayUI.class);
        intent.putExtra(EXPERTID,expertId+"");
        intent.putExtra(QUESTION,questionContent);
        intent.putExtra(TRACE_NO,traceNo);
        startActivity(intent);
    }
}
