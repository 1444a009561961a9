/*
 * Network response bean that adds a traceNo, the question text and an expert id to what
 * NetBaseBean holds.
 */
package com.fenmedor.todaysecurity.beans.expert;

import com.fenmedor.todaysecurity.beans.NetBaseBean;

public class MsgBean extends NetBaseBean {

    private String traceNo;
    private String questionContent;
    /**
     * Because this is a primitive int, it reads 0 when it was never set, while the two string
     * fields read null.
     */
    private int expertId;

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

    public int getExpertId() {
        return expertId;
    }

    public void setExpertId(int expertId) {
        this.expertId = expertId;
    }
}
