/*
 * Carries the extra fields of a push message. All fields are strings, so a type such as 5 arrives
 * and is compared as the text "5"; which of the other fields are filled depends on the type, as
 * noted beside each.
 */
package com.fenmedor.todaysecurity.beans;

/**
 * 推送消息的附加内容（JPush EXTRA_EXTRA 的 JSON）
 */
public class MessageBean {
    private String type;//消息类型
    private String status;//类型 5 时为登录设备的 id
    private String userType;//类型 3 时的用户类别
    private String isThrough;//类型 3 时的认证状态
    private String targetId;//消息或资讯的 id

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsThrough() {
        return isThrough;
    }

    public void setIsThrough(String isThrough) {
        this.isThrough = isThrough;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
