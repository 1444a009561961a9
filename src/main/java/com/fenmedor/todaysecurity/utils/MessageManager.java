/*
 * Lazily created process-wide singleton that holds a message list and a new-message flag. The flag
 * starts true and the list stays null until it is set.
 */
package com.fenmedor.todaysecurity.utils;

import com.fenmedor.todaysecurity.beans.MessageBean;

import java.util.List;

public class MessageManager {
    private static MessageManager messageManager;

    private MessageManager() {

    }

    /*单例模式获得唯一对象*/
    public static MessageManager getInstance() {
        if (messageManager == null) {
            messageManager = new MessageManager();
        }
        return messageManager;
    }

    /**
     * Starts true, so the flag reports new messages until setNewMessage(false) is called.
     */
    private boolean isNewMessage = true;
    private List<MessageBean> mMessageBeanList;

    public boolean isNewMessage() {
        return isNewMessage;
    }

    public void setNewMessage(boolean newMessage) {
        isNewMessage = newMessage;
    }

    public List<MessageBean> getMessageBeanList() {
        return mMessageBeanList;
    }

    public void setMessageBeanList(List<MessageBean> messageBeanList) {
        this.mMessageBeanList = messageBeanList;
    }
}
