/*
 * Carries a two-level category pair, a list of display names and a media URL for an image entering
 * the editing page, and can cross components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the four fields in one fixed order: first level, second level, display name
 * list, media URL.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @description:进入到编辑页的图片
 */
public class EditorTagBean implements Parcelable {

    /**
     * 对标签的一二级分类
     */
    private String firstLevel;
    private String secondLevel;

    public String getFirstLevel() {
        return firstLevel;
    }

    public void setFirstLevel(String firstLevel) {
        this.firstLevel = firstLevel;
    }

    public String getSecondLevel() {
        return secondLevel;
    }

    public void setSecondLevel(String secondLevel) {
        this.secondLevel = secondLevel;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getDisplayNameList() {
        return displayNameList;
    }

    public void setDisplayNameList(List<String> displayNameList) {
        this.displayNameList = displayNameList;
    }

    public String getTagMediaUrl() {
        return tagMediaUrl;
    }

    public void setTagMediaUrl(String tagMediaUrl) {
        this.tagMediaUrl = tagMediaUrl;
    }

    /**
     * 对编辑页标签的一二级分类
     */
    private List<String> displayNameList;
    private String tagMediaUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstLevel);
        dest.writeString(this.secondLevel);
        // A null list is written as a marker that createStringArrayList turns back into null.
        // Otherwise the reader gets a new ArrayList holding the same strings.
        dest.writeStringList(this.displayNameList);
        dest.writeString(this.tagMediaUrl);
    }

    public EditorTagBean() {
    }

    protected EditorTagBean(Parcel in) {
        this.firstLevel = in.readString();
        this.secondLevel = in.readString();
        // Must stay third to match the write order; reading it out of place would shift the media
        // URL into the wrong field.
        this.displayNameList = in.createStringArrayList();
        this.tagMediaUrl = in.readString();
    }

    public static final Parcelable.Creator<EditorTagBean> CREATOR = new Parcelable.Creator<EditorTagBean>() {
        @Override
        public EditorTagBean createFromParcel(Parcel source) {
            return new EditorTagBean(source);
        }

        @Override
        public EditorTagBean[] newArray(int size) {
            return new EditorTagBean[size];
        }
    };
}
