/*
 * Carries an error code and a message, both set by the constructor. Each setter returns the same
 * object, so several updates can be chained in one expression.
 */
package com.fenmedor.todaysecurity.utils;

public class WxPaySuccessEvent {

    private int errCode;

    private String errMessage;

    public int getErrCode() {
        return errCode;
    }

    public WxPaySuccessEvent setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public WxPaySuccessEvent setErrMessage(String errMessage) {
        this.errMessage = errMessage;
        return this;
    }

    public WxPaySuccessEvent(int errCode, String errMessage) {
        this.errCode = errCode;
        this.errMessage = errMessage;
    }
}
