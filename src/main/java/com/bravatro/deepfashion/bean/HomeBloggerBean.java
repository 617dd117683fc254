/*
 * Holds one blogger entry as mutable fields and lets it pass through an Android Parcel.
 * writeToParcel writes the seven fields in a fixed order. The protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two sequences must stay in
 * step, or every later field is read from the wrong place.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeBloggerBean implements Parcelable {

    private int followId;
    private String headImg;
    private String nickname;
    private int id;
    private int bloggerId;
    /**
     * Stored as one String, not a list, and written and read whole with writeString.
     */
    private String tagArray;
    private List<String> mediaUrlList;

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public String getTagArray() {
        return tagArray;
    }

    public void setTagArray(String tagArray) {
        this.tagArray = tagArray;
    }

    public List<String> getMediaUrlList() {
        return mediaUrlList;
    }

    public void setMediaUrlList(List<String> mediaUrlList) {
        this.mediaUrlList = mediaUrlList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object that needs the
        // Parcelable content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.followId);
        dest.writeString(this.headImg);
        dest.writeString(this.nickname);
        dest.writeInt(this.id);
        dest.writeInt(this.bloggerId);
        dest.writeString(this.tagArray);
        // This is the last write, so it must also be the last read in the Parcel constructor,
        // where createStringArrayList rebuilds it as a new ArrayList.
        dest.writeStringList(this.mediaUrlList);
    }

    /**
     * Lets the bean be built empty and filled through setters, apart from the Parcel path.
     */
    public HomeBloggerBean() {
    }

    protected HomeBloggerBean(Parcel in) {
        this.followId = in.readInt();
        this.headImg = in.readString();
        this.nickname = in.readString();
        this.id = in.readInt();
        this.bloggerId = in.readInt();
        this.tagArray = in.readString();
        this.mediaUrlList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<HomeBloggerBean> CREATOR = new Parcelable.Creator<HomeBloggerBean>() {
        @Override
        public HomeBloggerBean createFromParcel(Parcel source) {
            return new HomeBloggerBean(source);
        }

        @Override
        public HomeBloggerBean[] newArray(int size) {
            return new HomeBloggerBean[size];
        }
    };
}
