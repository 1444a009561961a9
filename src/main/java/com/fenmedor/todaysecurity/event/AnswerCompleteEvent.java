package com.fenmedor.todaysecurity.event;

/**
 * Description :用户回答完问题的事件
 */
public class AnswerCompleteEvent {
}
