// Stand-in for the Hyphenate SDK's EMMessage: one chat message (text only here) with its sender, receiver and
// direction.
package com.hyphenate.chat;

public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL
    }

    private final Direct direct;
    private final EMMessageBody body;
    final String from;
    final String to;

    EMMessage(Direct direct, EMMessageBody body, String from, String to) {
        this.direct = direct;
        this.body = body;
        this.from = from;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Direct.SEND, new EMTextMessageBody(content), EMClient.getInstance().getCurrentUser(), username);
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }
}
