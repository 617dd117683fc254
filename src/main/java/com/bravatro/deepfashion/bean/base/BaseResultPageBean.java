package com.bravatro.deepfashion.bean.base;

import java.util.List;

/**
 * One page of a list: the items and the total count of all pages.
 */
public class BaseResultPageBean<T> {

    private List<T> resultList;
    private int resultCount;

    public List<T> getResultList() {
        return resultList;
    }

    public int getResultCount() {
        return resultCount;
    }
}
