// Stand-in for the Alipay SDK's PayTask (billing): no payment can be made here, so pay answers unpaid ("6001", user
// cancelled; "4000" for an empty order). Only a test's own call to setAnswerPaidForTest(true) makes it answer "9000".
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
    private static volatile boolean answerPaidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether pay answers paid from now on. */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaidForTest = paid;
    }

    /** The result as "resultStatus={code};memo={text};result={text}". */
    public String pay(String orderInfo, boolean showPayLoading) {
        if (TextUtils.isEmpty(orderInfo)) {
            return result("4000", "订单信息错误", "");
        }
        if (answerPaidForTest) {
            return result("9000", "", orderInfo + "&success=\"true\"");
        }
        return result("6001", "用户中途取消", "");
    }

    private static String result(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
