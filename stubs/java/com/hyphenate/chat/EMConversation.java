// Stand-in for the Hyphenate SDK's EMConversation: the messages exchanged with one other user, kept
// in memory in the order they were sent or received.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();

    synchronized void add(EMMessage message) {
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** No unread count is kept here, so there is nothing to clear. */
    public void markAllMessagesAsRead() {
    }
}
