package com.fenmedor.todaysecurity.event;

/**
 * Description : 用户权限发生变化
 */
public class UserChangeEvent {
}
