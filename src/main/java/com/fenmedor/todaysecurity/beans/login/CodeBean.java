/*
 * Maps the verification-code response on top of the shared base response type; DataBean holds the
 * code string the server sent.
 */
package com.fenmedor.todaysecurity.beans.login;

import com.fenmedor.todaysecurity.beans.NetBaseBean;

/**
 * 验证码：服务器在 data.code 中返回发送的验证码。
 */
public class CodeBean extends NetBaseBean {

    public static class DataBean {

        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
