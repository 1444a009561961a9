/*
 * Holds the detail of one question in a single flat DataBean: question text, the two names and two
 * avatars, tag, price, date, answer text and the answer's media. status is a string, so a caller
 * must match its text exactly. The int type decides which media field is meaningful, and the other
 * one stays as the source left it, often null. Every accessor stores and returns values unchanged.
 */
package com.fenmedor.todaysecurity.beans.my;

import java.util.List;

/**
 * 解答详情：status 为 "已解答" 或 "未解答"；type 2 为图片解答（imageList），3 为视频解答（answerUrl）。
 */
public class MyAnswerDetailBean {

    public static class DataBean {
        private String status;
        private int questionId;
        private String nickName;
        private String userName;
        private String userHeadIco;
        private String expertHeadIco;
        private String tag;
        /**
         * Kept as a string rather than a number, so it is shown as given. Any arithmetic on it
         * needs an explicit parse, which can throw on malformed text.
         */
        private String price;
        private String createDate;
        private String questionContent;
        private String answerContent;
        /**
         * Defaults to 0 when absent, which is neither 2 nor 3 under the class rule, so a caller
         * switching on it needs a default branch that shows neither images nor video.
         */
        private int type;
        /**
         * Holds plain URL strings rather than wrapped image objects, unlike the imgs lists in the
         * article beans. It may be null for a video answer or an unanswered question.
         */
        private List<String> imageList;
        private String answerUrl;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHeadIco() {
            return userHeadIco;
        }

        public void setUserHeadIco(String userHeadIco) {
            this.userHeadIco = userHeadIco;
        }

        public String getExpertHeadIco() {
            return expertHeadIco;
        }

        public void setExpertHeadIco(String expertHeadIco) {
            this.expertHeadIco = expertHeadIco;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(String questionContent) {
            this.questionContent = questionContent;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public String getAnswerUrl() {
            return answerUrl;
        }

        public void setAnswerUrl(String answerUrl) {
            this.answerUrl = answerUrl;
        }
    }
}
