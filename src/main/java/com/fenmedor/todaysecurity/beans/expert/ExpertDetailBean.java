/*
 * Holds the expert detail data: one ExpertBean with the expert's profile and one page of comments
 * as CommentListBean entries. All display values are kept as strings, so the screen shows them as
 * sent without parsing.
 */
package com.fenmedor.todaysecurity.beans.expert;

import java.util.List;

/**
 * 专家详情（expertdetail 接口的 data）：专家信息和一页评论
 */
public class ExpertDetailBean {

    private ExpertBean expert;
    /**
     * One page of comments; further pages are requested separately.
     */
    private List<CommentListBean> commentList;

    public ExpertBean getExpert() {
        return expert;
    }

    public void setExpert(ExpertBean expert) {
        this.expert = expert;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * The expert's profile as shown on the detail screen.
     */
    public static class ExpertBean {
        /**
         * 0 未关注，1 已关注，2 专家本人
         */
        private int isCollection;
        /**
         * Score is kept as text and shown as sent.
         */
        private String score;
        private String headIco;
        private String userName;
        private String tagMy;
        /**
         * Price is text here, whereas QuestionDetailBean holds it as a double.
         */
        private String price;
        private String workExperience;
        private String mainResults;
        /**
         * A list of qualification entries, each a string.
         */
        private List<String> qualification;

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getHeadIco() {
            return headIco;
        }

        public void setHeadIco(String headIco) {
            this.headIco = headIco;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTagMy() {
            return tagMy;
        }

        public void setTagMy(String tagMy) {
            this.tagMy = tagMy;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getWorkExperience() {
            return workExperience;
        }

        public void setWorkExperience(String workExperience) {
            this.workExperience = workExperience;
        }

        public String getMainResults() {
            return mainResults;
        }

        public void setMainResults(String mainResults) {
            this.mainResults = mainResults;
        }

        public List<String> getQualification() {
            return qualification;
        }

        public void setQualification(List<String> qualification) {
            this.qualification = qualification;
        }
    }

    /**
     * One comment: the commenter's name, avatar, date text and comment body.
     */
    public static class CommentListBean {
        private String nickName;
        /**
         * The date is kept as the server's text and is not parsed.
         */
        private String createDate;
        private String comment;
        private String headIco;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getHeadIco() {
            return headIco;
        }

        public void setHeadIco(String headIco) {
            this.headIco = headIco;
        }
    }
}
