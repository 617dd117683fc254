package com.bravatro.deepfashion.bean;

import java.util.ArrayList;

/**
 * A province and its cities, read from the province.json asset.
 */
public class ProvinceBean {
    private String provinceName;
    private ArrayList<CityBean> cityBeans;

    public String getProvinceName() {
        return provinceName;
    }

    public ArrayList<CityBean> getCityBeans() {
        return cityBeans;
    }
}
