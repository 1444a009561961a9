/*
 * Handles an incoming audio or video call broadcast: it reads the remote party's username,
 * nickname and avatar from the JSON ext of the current call session, builds the local user from
 * UserManager, and opens the matching chat screen in TO_TYPE mode with both users.
 */
package com.fenmedor.todaysecurity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.CallBean;
import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.ui.chat.AudioChatUI;
import com.fenmedor.todaysecurity.ui.chat.VideoChatUI;
import com.hyphenate.chat.EMClient;

public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");

        EaseUserBean toUser = new EaseUserBean();
        // 拿到对方的username
        CallBean callBean = JSON.parseObject(EMClient.getInstance().callManager().getCurrentCallSession().getExt(), CallBean.class);
        toUser.setUsername(callBean.getToChatUsername());
        toUser.setNick(callBean.getToChatNick());
        toUser.setHeadUrl(callBean.getToChatHead());

        EaseUserBean myUser = new EaseUserBean();
        myUser.setHeadUrl(UserManager.getInstance().getHeadPhoto());
        myUser.setNick(UserManager.getInstance().getNickName());
        // The local username is the stored user's third-party id, not the nickname.
        myUser.setUsername(UserManager.getInstance().getUserBean().getThirdPartyId());

        // Only "video" and "voice" open a screen; any other type opens nothing.
        if (type.equals("video")) {
            VideoChatUI.start(context, VideoChatUI.TO_TYPE, myUser, toUser);
        } else if (type.equals("voice")) {
            AudioChatUI.start(context, AudioChatUI.TO_TYPE, myUser, toUser);
        }

    }
}
