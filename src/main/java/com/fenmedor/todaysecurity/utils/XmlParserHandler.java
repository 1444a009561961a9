/*
 * SAX handler that builds the province list while parsing: each province element appends a new
 * model at once, and city elements attach to whichever province is open. Read getDataList after
 * parsing ends; it returns the live list, not a copy.
 */
package com.fenmedor.todaysecurity.utils;

import com.fenmedor.todaysecurity.beans.navigation.CityModel;
import com.fenmedor.todaysecurity.beans.navigation.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析省市数据：&lt;province name="…"&gt; 下的 &lt;city name="…"/&gt;，按文件顺序。
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel provinceModel;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Names are matched on qName, so prefixed names such as ns:province are not recognised.
        if ("province".equals(qName)) {
            provinceModel = new ProvinceModel();
            provinceModel.setName(attributes.getValue("name"));
            provinceList.add(provinceModel);
        } else if ("city".equals(qName) && provinceModel != null) {
            // Reached only inside an open province, so cities outside any province are dropped;
            // getCityList must return a list that accepts additions.
            CityModel cityModel = new CityModel();
            cityModel.setName(attributes.getValue("name"));
            provinceModel.getCityList().add(cityModel);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("province".equals(qName)) {
            provinceModel = null;
        }
    }
}
