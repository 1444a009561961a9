/*
 * Holds a province name and its cities. cityList is created empty with the object and has no
 * setter, so callers add cities through the returned list, which is the live field itself.
 */
package com.fenmedor.todaysecurity.beans.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市，来自 assets/province_data.xml。
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
