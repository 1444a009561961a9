/*
 * Holds one city's name as a plain string, which stays null until setName is called.
 */
package com.fenmedor.todaysecurity.beans.navigation;

/**
 * 城市，来自 assets/province_data.xml。
 */
public class CityModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
