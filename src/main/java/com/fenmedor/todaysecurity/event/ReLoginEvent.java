package com.fenmedor.todaysecurity.event;

/**
 * Description :重新登录事件
 */
public class ReLoginEvent {
}
