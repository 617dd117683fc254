/*
 * Holds one account profile (counts, names, image and three boolean flags) and carries it through
 * an Android Parcel. writeToParcel and the protected Parcel constructor, reached through CREATOR,
 * handle the eleven fields in exactly the same sequence. That sequence is not the declaration
 * order: displayName is written right after headImg and before the flags. Adding a field means
 * adding it at the same position on both sides, or every later value lands on the wrong field.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InsBloggerBean implements Parcelable {

    private int fansNum;
    private int followNum;
    private String headImg;
    private boolean isVerified;
    private boolean isBind;
    private String displayName;
    private String nickname;
    private String fullName;
    /**
     * A long, written with writeLong and read with readLong, so values beyond the int range
     * survive the Parcel round trip.
     */
    private long insBloggerId;

    private boolean isPrivate;//是否是私密账户
    private int blogNum;

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * The boolean getters take the isIsX form (isIsVerified, isIsBind, isIsPrivate), built from
     * field names that already start with is.
     */
    public boolean isIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public boolean isIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public long getInsBloggerId() {
        return insBloggerId;
    }

    public void setInsBloggerId(long insBloggerId) {
        this.insBloggerId = insBloggerId;
    }

    public boolean isIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getBlogNum() {
        return blogNum;
    }

    public void setBlogNum(int blogNum) {
        this.blogNum = blogNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fansNum);
        dest.writeInt(this.followNum);
        dest.writeString(this.headImg);
        dest.writeString(this.displayName);
        // Each flag is written as one byte, 1 for true and 0 for false; for example, isVerified
        // true goes out as 1.
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBind ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeString(this.fullName);
        dest.writeLong(this.insBloggerId);
        dest.writeByte(this.isPrivate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.blogNum);
    }

    public InsBloggerBean() {
    }

    /**
     * CREATOR.createFromParcel calls this; other code builds an empty bean with the public
     * no-argument constructor and fills it through setters.
     */
    protected InsBloggerBean(Parcel in) {
        this.fansNum = in.readInt();
        this.followNum = in.readInt();
        this.headImg = in.readString();
        this.displayName = in.readString();
        // Any nonzero byte reads back as true, so the 1 written for true becomes true again and 0
        // becomes false.
        this.isVerified = in.readByte() != 0;
        this.isBind = in.readByte() != 0;
        this.nickname = in.readString();
        this.fullName = in.readString();
        this.insBloggerId = in.readLong();
        this.isPrivate = in.readByte() != 0;
        this.blogNum = in.readInt();
    }

    public static final Parcelable.Creator<InsBloggerBean> CREATOR = new Parcelable.Creator<InsBloggerBean>() {
        @Override
        public InsBloggerBean createFromParcel(Parcel source) {
            return new InsBloggerBean(source);
        }

        @Override
        public InsBloggerBean[] newArray(int size) {
            return new InsBloggerBean[size];
        }
    };
}
