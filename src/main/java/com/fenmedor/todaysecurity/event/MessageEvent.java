/*
 * Carries one new-message flag fixed at construction; BaseFragment subscribes to it with an empty
 * handler.
 */
package com.fenmedor.todaysecurity.event;

/**
 * Description :收到推送消息的事件（flag 为 true 表示有新消息）
 */
public class MessageEvent {
    private boolean flag;

    public MessageEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
