// Stand-in for the Hyphenate SDK's EMChatManager: each logged-in user's conversations, kept in memory.
// Sending stores the message in its conversation and tells the message listeners on the main thread.
// deliverIncomingMessage plays the other party: it is how a text from another user arrives.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** Current user name → (other user name → conversation). */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private synchronized Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = conversationsByUser.get(user);
        if (map == null) {
            map = new HashMap<>();
            conversationsByUser.put(user, map);
        }
        return map;
    }

    /** Conversations already live in memory, per user; nothing to read from storage. */
    public void loadAllConversations() {
        conversations();
    }

    /** The conversation with this user, or null if none has been started. */
    public synchronized EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations().put(id, conversation);
        }
        return conversation;
    }

    /** Stores the message; it succeeds while a user is logged in, and listeners hear its new status. */
    public void sendMessage(final EMMessage message) {
        if (EMClient.getInstance().getCurrentUser() == null) {
            message.status = EMMessage.Status.FAIL;
        } else {
            message.from = EMClient.getInstance().getCurrentUser();
            getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true).add(message);
            message.status = EMMessage.Status.SUCCESS;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageChanged(message, message.status);
                }
            }
        });
    }

    /** Test hook: the user from sends text to the logged-in user; it is stored unread and reported. */
    public EMMessage deliverIncomingMessage(String from, String text) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new IllegalStateException("no user is logged in to receive the message");
        }
        final EMMessage message = new EMMessage(EMMessage.Type.TXT, EMMessage.Direct.RECEIVE, new EMTextMessageBody(text), from, me);
        message.status = EMMessage.Status.SUCCESS;
        message.unread = true;
        getConversation(from, EMConversation.EMConversationType.Chat, true).add(message);
        post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(Collections.singletonList(message));
                }
            }
        });
        return message;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
