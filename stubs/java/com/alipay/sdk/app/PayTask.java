// Stand-in for the Alipay SDK's PayTask (billing): no payment can be made here, so pay answers unpaid ("6001", user
// cancelled). Only a test's own call to setAnswerPaidForTest(true) makes it answer "9000".
package com.alipay.sdk.app;

import android.app.Activity;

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
        if (answerPaidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
