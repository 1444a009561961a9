// Stand-in for the Hyphenate SDK's EMClient: the IM/call client. There is no IM server here: a login
// with a non-empty user name and password succeeds at once, and the chat, call and group managers
// work in memory for the logged-in user.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMCallManager callManager = new EMCallManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Answers the callback before returning. */
    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(202, "invalid user name or password");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
    }

    /** Ends any call in progress; the user's conversations stay in memory for the next login. */
    public void logout(boolean unbindToken) {
        callManager.dropSession();
        currentUser = null;
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
