/*
 * Serializable holder for three strings about the chat target: username, head and nick. Each one
 * is null until its setter runs.
 */
package com.fenmedor.todaysecurity.beans;

import java.io.Serializable;

public class CallBean implements Serializable {
    /**
     * There is no constructor that fills these fields, so callers must use the setters before the
     * getters return anything but null.
     */
    String toChatUsername;
    String toChatHead;
    String toChatNick;

    public String getToChatHead() {
        return toChatHead;
    }

    public String getToChatNick() {
        return toChatNick;
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    public void setToChatHead(String toChatHead) {
        this.toChatHead = toChatHead;
    }

    public void setToChatNick(String toChatNick) {
        this.toChatNick = toChatNick;
    }

    public void setToChatUsername(String toChatUsername) {
        this.toChatUsername = toChatUsername;
    }
}
