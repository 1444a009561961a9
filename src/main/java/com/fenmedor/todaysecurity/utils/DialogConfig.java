/*
 * Holds the message, two button labels and a click callback for a two-button dialog. Each setter
 * returns this so that a whole config can be built in one chained expression, and any field left
 * unset stays null.
 */
package com.fenmedor.todaysecurity.utils;

import android.content.DialogInterface;

public class DialogConfig {
    private String msg;
    private String leftText;
    private String rightText;
    private CallBack mCallBack;

    public String getMsg() {
        return msg;
    }

    public DialogConfig setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getLeftText() {
        return leftText;
    }

    public DialogConfig setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public String getRightText() {
        return rightText;
    }

    public DialogConfig setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    public DialogConfig setCallBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * Receives the dialog whose left or right button was clicked, so the handler can dismiss it.
     */
    public interface CallBack {
        void onLeftClick(DialogInterface mDialog);

        void onRightClick(DialogInterface mDialog);
    }
}
