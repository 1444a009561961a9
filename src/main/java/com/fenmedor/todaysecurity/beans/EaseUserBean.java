/*
 * Serializable user record holding an avatar URL, a nickname, an int user type and an id.
 * VideoChatEvent carries two of these, as fromUser and toUser.
 */
package com.fenmedor.todaysecurity.beans;

import java.io.Serializable;

public class EaseUserBean implements Serializable {
    private String headUrl;//头像
    protected String nick;//昵称
    /**
     * Reads 0 until setUserType is called, and 0 matches none of the EnumUser codes 1 to 5.
     * Nothing here converts to or from EnumUser, so callers must interpret the number themselves.
     */
    private int userType;//用户类别
    protected String username;//环信id

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNick() {
        return nick;
    }

    public int getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
