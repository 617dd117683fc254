/*
 * Holds one city's name, exposed read-only through getCityName.
 */
package com.bravatro.deepfashion.bean;

public class CityBean {
    private String cityName;

    public String getCityName() {
        return cityName;
    }
}
