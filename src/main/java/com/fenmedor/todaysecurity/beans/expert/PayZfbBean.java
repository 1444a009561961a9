/*
 * Response bean that adds a traceNo and an aliPaySign string to NetBaseBean. Both are null until
 * set, and MsgBean carries a traceNo field of the same name.
 */
package com.fenmedor.todaysecurity.beans.expert;

import com.fenmedor.todaysecurity.beans.NetBaseBean;

public class PayZfbBean extends NetBaseBean {

    private String traceNo;
    private String aliPaySign;

    public String getAliPaySign() {
        return aliPaySign;
    }

    public void setAliPaySign(String aliPaySign) {
        this.aliPaySign = aliPaySign;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }
}
