/*
 * Lets the user pick WeChat (payType 2, the default) or Alipay (payType 1), then asks PayP for the
 * order data for the trace number. PayP answers through setZfbPayData or setWxPayData. On the
 * Alipay path, PayTask.pay runs on a worker thread and its raw result goes to mHandler on the main
 * thread. The handler maps the status to a toast and, on "9000", opens PayResultUI. The WeChat
 * path only hands the parameters to WxPayUtils, and this class does not read a WeChat result. A
 * FinishEvent closes the screen.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenmedor.todaysecurity.AliPaydemo.PayResult;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.expert.PayWxBean;
import com.fenmedor.todaysecurity.event.FinishEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.fenmedor.todaysecurity.utils.WxPayUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_pay_ui)
public class PayUI extends BaseUI implements View.OnClickListener, PayP.PayListener {

    @ViewInject(R.id.zfb_rl)
    RelativeLayout zfbRl;
    @ViewInject(R.id.cb_zfb)
    CheckBox cbZfb;
    @ViewInject(R.id.wx_rl)
    RelativeLayout wxRl;
    @ViewInject(R.id.cb_wx)
    CheckBox cbWx;
    @ViewInject(R.id.pay)
    Button pay;
    private String trace;
    private PayP payP;
    private String traceNo;
    /**
     * 2 means WeChat and 1 means Alipay; because it starts at 2, pressing pay without touching
     * either row takes the WeChat branch.
     */
    private int payType=2;
    @ViewInject(R.id.pay_price)
    TextView payPrice;
    public static final String PRICE = "price";
    public static final String TRACE_NO = "traceNo";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("支付");
        payP=new PayP(this,this);
        Intent intent = getIntent();
        String price = intent.getStringExtra(PRICE);
         // Kept for the pay click, which sends it to PayP to request order data.
         traceNo = intent.getStringExtra(TRACE_NO);
        payPrice.setText(price+"元");
        pay.setOnClickListener(this);
        wxRl.setOnClickListener(this);
        zfbRl.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        // Each row click checks its own box and clears the other, so the checkboxes always match
        // payType.
        switch (v.getId()){
            case R.id.wx_rl://微信支付
                payType=2;
                cbWx.setChecked(true);
                cbZfb.setChecked(false);
                break;
            case R.id.zfb_rl://支付宝支付
                payType=1;
                cbZfb.setChecked(true);
                cbWx.setChecked(false);
                break;
            case R.id.pay://支付
                // For example, after a tap on zfb_rl payType is 1 and an Alipay order is
                // requested; any other value falls through to the WeChat check.
                if (payType==1){
                    payP.getZfbOrderPay(traceNo);
                }else {
                    // When WeChat is missing, only a toast is shown and no request reaches PayP.
                    if (WxPayUtils.isWeixinAvilible(this)) { //判断微信是否安装
                        payP.getWxPay(traceNo);
                    }else{
                        ToastUtils.showToast("微信未安装.");
                    }
                }
                break;
        }
    }
    /**
     * Same extras as GoPayUI sends: TRACE_NO is read into traceNo and PRICE is shown with the "元"
     * suffix.
     */
    public static void start(Context context, String traceNo, String price) {
        Intent starter = new Intent(context, PayUI.class);
        starter.putExtra(TRACE_NO,traceNo);
        starter.putExtra(PRICE,price);
        context.startActivity(starter);
    }
    /**
     * 接受关闭该页面的通知
     *
     * @param finishEvent
     */
    @Subscribe
    public void onFinishEvent(FinishEvent finishEvent) {
        finish();
    }
    /**
     * The what-code that ties the Alipay worker thread's message to the case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    public void setZfbPayData(String aliPaySign, String trace) {
        this.trace=trace;
        // PayTask.pay blocks until the Alipay flow returns, so it has to run off the main thread;
        // its result string comes back as msg.obj.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayUI.this);
                String result = alipay.pay(aliPaySign, true);
                mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @Override
    public void setWxPayData(PayWxBean.WxPayMapBean wxPayMap) {
        // All six fields come from the presenter's response and are passed to WxPayUtils.wxPay
        // without change, in the order that method takes them.
        String packages = wxPayMap.getWxpackage();
        String sign = wxPayMap.getSign();
        String partnerid = wxPayMap.getPartnerid();
        String prepayid = wxPayMap.getPrepayid();
        String noncestr = wxPayMap.getNoncestr();
        String timestamp = wxPayMap.getTimestamp();
        WxPayUtils.wxPay(this, partnerid, prepayid, packages, noncestr, timestamp, sign);
    }
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates it, here the main thread that builds the activity, so UI work in handleMessage is
     * allowed.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the raw string returned by PayTask.pay on the worker thread.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        try {
                            // A JSONException here is only printed, so the navigation to
                            // PayResultUI below goes ahead either way.
                            JSONObject json =new JSONObject(payResult.toString());
                            json.getString("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The success path swaps this screen for PayResultUI by calling finish
                        // right after starting it.
                        Intent intent = new Intent(PayUI.this, PayResultUI.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Only a toast is shown here; the screen stays open and does not
                            // navigate.
                            ToastUtils.showToast("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtils.showToast("支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
