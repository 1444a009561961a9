/*
 * Wraps a single message's detail: DataBean holds one MessageBean whose only field is the content
 * string. Any level left unset reads null, so callers need two null checks before reading the
 * content.
 */
package com.fenmedor.todaysecurity.beans.my;

/**
 * 消息详情：data.message.content
 */
public class MsgDetailBean {

    public static class DataBean {

        private MessageBean message;

        public MessageBean getMessage() {
            return message;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        public static class MessageBean {

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
