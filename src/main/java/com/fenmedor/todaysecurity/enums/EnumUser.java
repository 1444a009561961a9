/*
 * User kinds numbered 1 to 5 with Chinese descriptions; each type equals its ordinal plus one, so
 * USER_THREE has ordinal 2 and type 3.
 */
package com.fenmedor.todaysecurity.enums;

/**
 * Description :用户类型统一枚举类
 */
public enum EnumUser {

    USER_ONE(1, "未认证普通用户"),

    USER_TWO(2, "认证普通用户"),

    USER_THREE(3, "企业用户"),

    USER_FOUR(4, "未认证专家用户"),


    USER_FIVE(5, "认证的专家用户");

    EnumUser(int type, String type_desc) {
        this.type = type;
        this.type_desc = type_desc;
    }

    private int type;
    private String type_desc;

    public int getType() {
        return type;
    }

    /**
     * Changing a shared constant here affects every user of it, and it can break the
     * ordinal-plus-one match.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }
}
