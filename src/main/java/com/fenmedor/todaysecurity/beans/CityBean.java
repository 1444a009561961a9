/*
 * Holds one city's name and pinyin spelling.
 */
package com.fenmedor.todaysecurity.beans;

/**
 * 城市：名称和拼音（R.string.citylist 中的一项）
 */
public class CityBean {

    private String name;
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
