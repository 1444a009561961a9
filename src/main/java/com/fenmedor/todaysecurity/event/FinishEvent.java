package com.fenmedor.todaysecurity.event;

/**
 * Description : 用户回答问题结束的事件
 */
public class FinishEvent {
}
