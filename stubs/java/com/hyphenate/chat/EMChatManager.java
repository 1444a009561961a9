// Stand-in for the Hyphenate SDK's EMChatManager: one in-memory store for the service, holding each user's
// conversations. Sending stores the message in the sender's conversation and delivers it into the recipient's
// conversation with the sender, as the service would; listeners hear of it on the main thread.
// deliverIncomingMessage plays the other party: it is how a text from another user arrives while logged in.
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
    /** User name → (other user name → conversation). */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private synchronized EMConversation conversation(String user, String other) {
        return conversationsByUser.computeIfAbsent(user, u -> new HashMap<>()).computeIfAbsent(other, o -> new EMConversation());
    }

    /** Conversations already live in memory; nothing to read from storage. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversation with this user. */
    public EMConversation getConversation(String id) {
        return conversation(EMClient.getInstance().getCurrentUser(), id);
    }

    /** Stores and delivers the message; it succeeds while a user is logged in, and listeners hear its new status. */
    public void sendMessage(final EMMessage message) {
        final EMMessage.Status status = message.from == null ? EMMessage.Status.FAIL : EMMessage.Status.SUCCESS;
        if (message.from != null) {
            conversation(message.from, message.to).add(message);
            deliver(message.from, message.to, message.getBody());
        }
        post(() -> {
            for (EMMessageListener listener : listeners) {
                listener.onMessageChanged(message, status);
            }
        });
    }

    private EMMessage deliver(String from, String to, EMMessageBody body) {
        EMMessage message = new EMMessage(EMMessage.Direct.RECEIVE, body, from, to);
        conversation(to, from).add(message);
        return message;
    }

    /** Test hook: the user from sends text to the logged-in user; it is stored and reported. */
    public void deliverIncomingMessage(String from, String text) {
        final EMMessage message = deliver(from, EMClient.getInstance().getCurrentUser(), new EMTextMessageBody(text));
        post(() -> {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(Collections.singletonList(message));
            }
        });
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
