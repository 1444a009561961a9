/*
 * Mutable event carrying a login-or-logout flag, plus a password and a user record set through
 * setters; each field keeps its default, false or null, until set.
 */
package com.fenmedor.todaysecurity.event;

import com.fenmedor.todaysecurity.beans.UserInfoBean;

/**
 * 登录(true)或退出(false)，MyApplication 接收。
 */
public class LoginEvent {

    /**
     * Defaults to false, so an event built without setLogin reads as logout.
     */
    private boolean login;
    private String pwd;
    private UserInfoBean.DataBean.UserBean userBean;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public UserInfoBean.DataBean.UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserInfoBean.DataBean.UserBean userBean) {
        this.userBean = userBean;
    }
}
