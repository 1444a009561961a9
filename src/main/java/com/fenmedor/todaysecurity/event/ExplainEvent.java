/*
 * Event carrying the question id string passed to its constructor, which the setter can replace
 * later.
 */
package com.fenmedor.todaysecurity.event;

/**
 * Description :用户回答问题退出的事件
 */
public class ExplainEvent {
    private String questionid;

    public ExplainEvent(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }
}
