/*
 * Holds the WeChat Pay order reply: a trace number plus the signed parameters needed to start the
 * payment. The nested WxPayMapBean fields match WeChat Pay request parameters, and fastjson maps
 * them by name, with the Java keyword package handled by a JSONField annotation.
 */
package com.fenmedor.todaysecurity.beans.expert;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付下单（pay 接口 payType 2 的 data）
 */
public class PayWxBean {

    /**
     * The order's trace number, kept alongside the payment parameters.
     */
    private String traceNo;
    private WxPayMapBean wxPayMap;

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public WxPayMapBean getWxPayMap() {
        return wxPayMap;
    }

    public void setWxPayMap(WxPayMapBean wxPayMap) {
        this.wxPayMap = wxPayMap;
    }

    /**
     * All values are strings, including timestamp, and are passed on unchanged.
     */
    public static class WxPayMapBean {
        /**
         * 接口字段名为 package（Java 关键字）
         */
        @JSONField(name = "package")
        private String wxpackage;
        /**
         * Signature over the other parameters, produced by the server.
         */
        private String sign;
        private String partnerid;
        /**
         * Prepay id issued when the order was created.
         */
        private String prepayid;
        private String noncestr;
        /**
         * Kept as text; nothing here converts it to a number.
         */
        private String timestamp;

        public String getWxpackage() {
            return wxpackage;
        }

        /**
         * The getter and setter keep the Java name; fastjson reads the field annotation to map the
         * JSON key package.
         */
        public void setWxpackage(String wxpackage) {
            this.wxpackage = wxpackage;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
