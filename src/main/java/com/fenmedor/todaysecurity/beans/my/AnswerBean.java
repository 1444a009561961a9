/*
 * Models an expert's answer list. DataBean holds the total count and the list, and each entry
 * describes one question with its asker, text, time, price and status. All values stay as the
 * server sends them; none is parsed or checked here.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 专家的解答列表：data.totalRecord、data.answerList。
 */
public class AnswerBean {

    public static class DataBean {

        /**
         * Overall count, held apart from answerList and not recomputed from its size.
         */
        private int totalRecord;
        private List<AnswerListBean> answerList;

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        public static class AnswerListBean {
            /**
             * A numeric id distinct from the string thirdPartyId; the two are separate keys, and
             * neither is derived from the other here.
             */
            private int orderId;
            private String thirdPartyId;
            /**
             * A string status, so comparisons must use equals; == compares identity and can fail
             * for equal text.
             */
            private String status;
            private String headIco;
            private String nickName;
            private String questionContent;
            private String createDate;
            /**
             * Price as text; for example "9.9" needs parsing before any arithmetic, and a missing
             * key leaves null rather than 0.
             */
            private String price;

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getThirdPartyId() {
                return thirdPartyId;
            }

            public void setThirdPartyId(String thirdPartyId) {
                this.thirdPartyId = thirdPartyId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getHeadIco() {
                return headIco;
            }

            public void setHeadIco(String headIco) {
                this.headIco = headIco;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getQuestionContent() {
                return questionContent;
            }

            public void setQuestionContent(String questionContent) {
                this.questionContent = questionContent;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
