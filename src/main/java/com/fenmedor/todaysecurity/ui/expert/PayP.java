/*
 * Asks the server for payment data for an order number and hands the result to the PayListener
 * given at construction. getZfbOrderPay sends pay type "1" and forwards the sign and trace number;
 * getWxPay sends "2" and forwards the WeChat pay map. Status errors and network failures are shown
 * as toasts and never reach the listener.
 */
package com.fenmedor.todaysecurity.ui.expert;

import com.fenmedor.todaysecurity.beans.expert.PayWxBean;
import com.fenmedor.todaysecurity.beans.expert.PayZfbBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.utils.ToastUtils;

import okhttp3.Call;

/**
 * 支付展示逻辑：按订单号向服务器下单，payType 1 支付宝（拿签名），2 微信（拿支付参数）
 */
public class PayP extends PresenterBase {

    private PayListener payListener;

    /**
     * The BaseUI is stored as the activity, so it must be a FragmentActivity.
     */
    public PayP(BaseUI baseUI, PayListener payListener) {
        setActivity(baseUI);
        this.payListener = payListener;
    }

    public void getZfbOrderPay(String traceNo) {
        NetworkUtils.getNetworkUtils().getPay(traceNo, "1", new DataCallback<PayZfbBean>() {
            @Override
            public void onSuccess(PayZfbBean result, int requestId) {
                payListener.setZfbPayData(result.getAliPaySign(), result.getTraceNo());
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // errorMsg is the server's msg field, shown unchanged.
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                // Network failures show the exception's message; the listener is not told.
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    public void getWxPay(String traceNo) {
        NetworkUtils.getNetworkUtils().getPay(traceNo, "2", new DataCallback<PayWxBean>() {
            @Override
            public void onSuccess(PayWxBean result, int requestId) {
                payListener.setWxPayData(result.getWxPayMap());
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    /**
     * Implemented by the paying screen; its methods are called only after an OK reply.
     */
    public interface PayListener {
        void setZfbPayData(String aliPaySign, String trace);

        void setWxPayData(PayWxBean.WxPayMapBean wxPayMap);
    }
}
