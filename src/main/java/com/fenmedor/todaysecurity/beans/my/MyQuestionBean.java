/*
 * Holds one page of the user's questions. DataBean pairs the question list with a total count.
 * Each MyQuestionListBean flattens an order id, a trace number, the question text, an avatar, a
 * user name, a price, a status and an external id. Every accessor stores and returns values
 * unchanged, and unset fields keep Java defaults.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 我的提问：data.myQuestionList、data.totalRecord
 */
public class MyQuestionBean {

    public static class DataBean {

        private List<MyQuestionListBean> myQuestionList;
        private int totalRecord;

        public List<MyQuestionListBean> getMyQuestionList() {
            return myQuestionList;
        }

        public void setMyQuestionList(List<MyQuestionListBean> myQuestionList) {
            this.myQuestionList = myQuestionList;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class MyQuestionListBean {

            /**
             * orderId is an int, while traceNo and thirdPartyId are strings. They are three
             * separate identifiers, none derived from another here, so code looking up an entry
             * must use the one the target call expects.
             */
            private int orderId;
            private String traceNo;
            private String questionContent;
            private String headIco;
            private String createDate;
            private String userName;
            /**
             * price and status are strings kept as received. status is matched by its text rather
             * than by an int code, and price needs an explicit parse before any arithmetic.
             */
            private String price;
            private String status;
            /**
             * Null whenever the source omits it, so any code passing it on must check for null
             * first.
             */
            private String thirdPartyId;

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getTraceNo() {
                return traceNo;
            }

            public void setTraceNo(String traceNo) {
                this.traceNo = traceNo;
            }

            public String getQuestionContent() {
                return questionContent;
            }

            public void setQuestionContent(String questionContent) {
                this.questionContent = questionContent;
            }

            public String getHeadIco() {
                return headIco;
            }

            public void setHeadIco(String headIco) {
                this.headIco = headIco;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getThirdPartyId() {
                return thirdPartyId;
            }

            public void setThirdPartyId(String thirdPartyId) {
                this.thirdPartyId = thirdPartyId;
            }
        }
    }
}
