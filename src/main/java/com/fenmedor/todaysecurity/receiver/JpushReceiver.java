/*
 * Receives JPush broadcasts and turns their JSON extras into app events or navigation. Custom
 * messages post a MessageEvent and clear the new-message flag in MessageManager. By MessageBean
 * type they then either trigger a re-login prompt (type 5) or refresh the cached user's type and
 * approval state (type 3). Opened notifications start a screen for the bean's target id, chosen by
 * type. Registration and notification-received actions do nothing beyond the shared parse.
 */
package com.fenmedor.todaysecurity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.MessageBean;
import com.fenmedor.todaysecurity.event.MessageEvent;
import com.fenmedor.todaysecurity.event.ReLoginEvent;
import com.fenmedor.todaysecurity.event.UserChangeEvent;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.ui.my.MyMessageDetailUI;
import com.fenmedor.todaysecurity.utils.MessageManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Every action parses EXTRA_EXTRA first, so messageBean may be null (also when the extra does not
     * parse); both branches check it and its type before switching.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // EXTRA_EXTRA is the custom JSON payload attached to the push; it is parsed before the
        // action is checked so every branch shares one bean.
        String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
        MessageBean messageBean = null;
        try {
            messageBean = JSON.parseObject(msg, MessageBean.class);
        } catch (JSONException e) {
            // 附加字段不是 JSON 时按没有内容处理
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new MessageEvent(true));
            MessageManager.getInstance().setNewMessage(false);
            if (messageBean != null && messageBean.getType() != null) {
                switch (messageBean.getType()) {
                    // While isFirstStartApp is set, a type 5 message only clears it. Later ones
                    // compare status with this app's id as text: if the id is 42 it becomes "42",
                    // so status "17" posts a ReLoginEvent, while "42" or an empty status is
                    // ignored.
                    case "5":
                        // 用户账号重复登陆的时候
                        if (MyApplication.isFirstStartApp) {
                            MyApplication.isFirstStartApp = false;
                        } else {
                            if (!TextUtils.isEmpty(messageBean.getStatus()) && !TextUtils.equals(messageBean.getStatus(), MyApplication.getId() + "")) {
                                ReLoginEvent reLoginEvent = new ReLoginEvent();
                                // Every registered BaseUI receives this, marks the session logged
                                // out, and the visible one prompts for login.
                                EventBus.getDefault().post(reLoginEvent);
                            }

                        }
                        break;
                    case "3":
                        // 更新用户的类型
                        if (UserManager.getInstance().getUserBean() != null) {
                            // userType and isThrough arrive as text and must be decimal integers,
                            // since Integer.valueOf throws on anything else.
                            UserManager.getInstance().getUserBean().setUserType(Integer.valueOf(messageBean.getUserType()));
                            UserManager.getInstance().getUserBean().setIsThrough(Integer.valueOf(messageBean.getIsThrough()));
                        }
                        // Posted sticky so screens that register later still get the latest
                        // change; it is posted even when no user is cached.
                        EventBus.getDefault().postSticky(new UserChangeEvent());
                        break;
                }

            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            if (messageBean == null || messageBean.getType() == null) {
                return;
            }
            // Types 1, 3 and 4 open the message detail and type 2 opens the information screen,
            // all with the target id; other types are ignored. FLAG_ACTIVITY_NEW_TASK is required
            // because a receiver's context is not an activity.
            switch (messageBean.getType()) {
                case "1":
                    MyMessageDetailUI.start(context, messageBean.getTargetId(), Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case "3":
                    MyMessageDetailUI.start(context, messageBean.getTargetId(), Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case "2":
                    InformationUI.start(context, messageBean.getTargetId(), Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case "4":
                    MyMessageDetailUI.start(context, messageBean.getTargetId(), Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
            }
        }
    }
}
