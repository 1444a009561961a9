/*
 * Outer wrapper of every API reply: a status code and a message.
 */
package com.fenmedor.todaysecurity.beans;

/**
 * 接口返回的外层：code 为 "200" 时成功，msg 为提示。
 */
public class NetBaseBean {

    /**
     * Success is the text "200", so codes must be compared as strings with equals against this
     * constant.
     */
    public static final String CODE_OK = "200";

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
