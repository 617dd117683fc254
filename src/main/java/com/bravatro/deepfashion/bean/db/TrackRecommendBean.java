/*
 * Adds two string fields, recommend_type and recommend_result, to the inherited ones; both start
 * null and are stored exactly as set.
 */
package com.bravatro.deepfashion.bean.db;

public class TrackRecommendBean extends BaseTrackTextBean{
    private String recommend_type;
    private String recommend_result;

    public String getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public String getRecommend_result() {
        return recommend_result;
    }

    public void setRecommend_result(String recommend_result) {
        this.recommend_result = recommend_result;
    }
}
