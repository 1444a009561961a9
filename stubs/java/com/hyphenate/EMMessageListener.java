// Stand-in for the Hyphenate SDK's EMMessageListener: told about received messages and about
// messages whose status changed (a sent message reports its send status here).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    /** change is the message's new EMMessage.Status. */
    void onMessageChanged(EMMessage message, Object change);
}
