/*
 * Holds one page of the message list. DataBean carries the messages, a total count and a timestamp
 * string. Each MessageBean carries an id, a date, a title and a selection flag, and every accessor
 * stores and returns values unchanged.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 消息列表：data.message、data.totalRecord、data.timestamp（第一页的时间戳，翻页时带回）
 */
public class MessageListBean {

    public static class DataBean {

        private List<MessageBean> message;
        private int totalRecord;
        /**
         * Kept as an opaque string and never parsed here, so it can be handed back exactly as
         * received when the next page is requested.
         */
        private String timestamp;

        public List<MessageBean> getMessage() {
            return message;
        }

        public void setMessage(List<MessageBean> message) {
            this.message = message;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * checked 只在客户端使用（编辑消息时的选中状态）
         */
        public static class MessageBean {

            /**
             * recordid is the int key that identifies a message when selecting or deleting it, and
             * it reads 0 if absent.
             */
            private int recordid;
            private String createdate;
            private String title;
            /**
             * checked starts false, so a freshly set message list has nothing selected until
             * setChecked is called.
             */
            private boolean checked;

            public int getRecordid() {
                return recordid;
            }

            public void setRecordid(int recordid) {
                this.recordid = recordid;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
