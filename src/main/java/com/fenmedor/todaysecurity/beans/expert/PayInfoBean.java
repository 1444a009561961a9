/*
 * Holds the payment screen data for one expert: avatar, name, tag and price.
 */
package com.fenmedor.todaysecurity.beans.expert;

/**
 * 支付信息（payinfo 接口的 data）
 */
public class PayInfoBean {

    private String headIco;
    private String userName;
    private String tag;
    /**
     * Kept as text, so it is shown as sent rather than formatted as a number.
     */
    private String price;

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
