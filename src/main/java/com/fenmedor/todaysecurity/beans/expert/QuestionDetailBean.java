/*
 * Holds one question thread: the expert's profile, the order's trace number and price, the
 * question and answer contents, and flags for payment, comment and answer type. Status and comment
 * state arrive as display text, while the channel state and answer type are numbers.
 */
package com.fenmedor.todaysecurity.beans.expert;

import java.util.List;

/**
 * 提问详情（question_detail 接口的 data）
 */
public class QuestionDetailBean {

    /**
     * Numeric expert id, matching ExpertsBean.
     */
    private int expertId;
    /**
     * Trace number of the order behind this question.
     */
    private String traceNo;
    /**
     * 0 专家提问通道开放，其他为关闭
     */
    private int expertStatus;
    /**
     * Numeric here, while other payment replies keep price as text.
     */
    private double price;
    private String headIco;
    private String userName;
    private String tag;
    /**
     * 待支付、已支付、待解答、已完成、已取消
     */
    private String status;
    /**
     * Creation date as server text, not parsed.
     */
    private String createDate;
    private String questionContent;
    private String answerContent;
    /**
     * 未评论 / 已评论
     */
    private String isComment;
    /**
     * 解答类型：1 文字，2 图片，3 视频
     */
    private int type;
    /**
     * Image addresses for the answer.
     */
    private List<String> imageList;
    /**
     * Single answer address, separate from imageList.
     */
    private String answerUrl;

    public int getExpertId() {
        return expertId;
    }

    public void setExpertId(int expertId) {
        this.expertId = expertId;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public int getExpertStatus() {
        return expertStatus;
    }

    public void setExpertStatus(int expertStatus) {
        this.expertStatus = expertStatus;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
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
