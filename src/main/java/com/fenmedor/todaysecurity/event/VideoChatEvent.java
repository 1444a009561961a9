/*
 * Call-state event that pairs a Hyphenate CallState with the two EaseUserBean ends of the call.
 */
package com.fenmedor.todaysecurity.event;

import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.hyphenate.chat.EMCallStateChangeListener;

/**
 * Description : 音视频通话状态事件
 */
public class VideoChatEvent {
    //通话状态
    EMCallStateChangeListener.CallState mStates;
    /**
     * These fields, like mStates, stay null until their setters run, so handlers must check them
     * before reading.
     */
    EaseUserBean fromUser, toUser;

    public EMCallStateChangeListener.CallState getStates() {
        return mStates;
    }

    public void setStates(EMCallStateChangeListener.CallState states) {
        mStates = states;
    }

    public EaseUserBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(EaseUserBean fromUser) {
        this.fromUser = fromUser;
    }

    public EaseUserBean getToUser() {
        return toUser;
    }

    public void setToUser(EaseUserBean toUser) {
        this.toUser = toUser;
    }
}
