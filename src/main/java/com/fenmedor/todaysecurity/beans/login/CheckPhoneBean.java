/*
 * Phone-check response whose DataBean returns the tel and a tip code, which callers compare
 * against TIP_OK or TIP_NO.
 */
package com.fenmedor.todaysecurity.beans.login;

import com.fenmedor.todaysecurity.beans.NetBaseBean;

public class CheckPhoneBean extends NetBaseBean {
    public static final int TIP_OK = 1;//表示手机号存在
    public static final int TIP_NO = 2;//表示手机号不存在

    public static class DataBean {

        private String tel;
        /**
         * Reads 0 when never set, which matches neither TIP_OK (1) nor TIP_NO (2).
         */
        private int tip;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getTip() {
            return tip;
        }

        public void setTip(int tip) {
            this.tip = tip;
        }
    }
}
