/*
 * Carries one chosen city name, set only in the constructor, with no setter.
 */
package com.fenmedor.todaysecurity.event;

/**
 * Description :选择城市的结果（CitySelectUI 列表点击后发出）
 */
public class CityEvent {
    private String city;

    public CityEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
