/*
 * Shows the payment summary for an expert question. It reads the expert id, question text and
 * trace number from the launching intent. While a loading dialog is up, it asks the GoPayP
 * presenter for the expert's pay info, and setPayInfo fills the header views when that info
 * arrives. The pay button forwards the fetched price and the trace number to PayUI. prepareData
 * depends on goPayP and expertid, which are set in setControlBasis.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.expert.PayInfoBean;
import com.fenmedor.todaysecurity.event.FinishEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_go_pay_ui)
public class GoPayUI extends BaseUI implements GoPayP.GoPayListener {

    private GoPayP goPayP;

    @ViewInject(R.id.gopay_iv)
    ImageView gopayIv;
    @ViewInject(R.id.gopay_name)
    TextView gopayName;
    @ViewInject(R.id.gopay_tag)
    TextView gopayTag;
    @ViewInject(R.id.gopay_price)
    TextView price;
    @ViewInject(R.id.ques_tv)
    TextView quesTv;
    @ViewInject(R.id.go_pay)
    Button goPay;
    private String expertid;
    public static final String EXPERTID = "expertid";
    public static final String QUESTION = "question";
    /**
     * Price text kept from the latest setPayInfo call; it stays null until then, and the pay
     * click's string concatenation turns null into the text "null".
     */
    private String prices;
    public static final String PRICE = "price";
    public static final String TRACE_NO = "traceNo";
    private Dialog loadingDialog;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("支付");
        goPayP=new GoPayP(this,this);
        Intent intent = getIntent();
        expertid = intent.getStringExtra(EXPERTID);
        String question = intent.getStringExtra(QUESTION);
        // traceNo is never reassigned, so the anonymous click listener below can capture it.
        String traceNo = intent.getStringExtra(TRACE_NO);
        quesTv.setText(question);

        goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(GoPayUI.this,PayUI.class);
                // PRICE and TRACE_NO hold the same key strings as PayUI's own constants, so PayUI
                // reads these extras directly.
                intent1.putExtra(PRICE,""+prices);
                intent1.putExtra(TRACE_NO,traceNo);
                startActivity(intent1);
            }
        });


    }

    @Override
    protected void prepareData() {
        loadingDialog = BaseDialog.createLoadingDialog(this, "", false);
        loadingDialog.show();
        // The dialog is handed to the presenter together with the expert id; nothing in this class
        // dismisses it.
        goPayP.getPayInfo(expertid,loadingDialog);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }
    /**
     * 接受关闭该页面的通知
     *
     * @param finishEvent
     */
    @Subscribe
    public void onFinishEvent(FinishEvent finishEvent) {
        // PayResultUI posts FinishEvent from both of its buttons, so this screen closes once
        // payment has finished.
        finish();
    }

    public static void start(Context context) {
        // No extras are attached, so expertid, question and traceNo all read back as null in the
        // started screen.
        Intent starter = new Intent(context, GoPayUI.class);
        context.startActivity(starter);
    }

    @Override
    public void setPayInfo(PayInfoBean result) {
        // Each null check leaves that view's current content in place when the field is missing;
        // the price has no check, so a null price shows as "null元".
        if (result.getHeadIco()!=null){
            UIUtils.loadHeadImg(gopayIv,result.getHeadIco());
        }
        if (result.getUserName()!=null){
            gopayName.setText(result.getUserName());
        }
        if (result.getTag()!=null){
            gopayTag.setText(result.getTag());
        }
        prices=result.getPrice();
        price.setText(result.getPrice()+"元");
    }
}
