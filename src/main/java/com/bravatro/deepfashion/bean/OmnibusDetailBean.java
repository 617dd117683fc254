/*
 * Holds one entry's detail (counts, name, creator id, flags, tags and image URLs) and carries it
 * through an Android Parcel. writeToParcel writes all thirteen fields in declaration order. The
 * protected Parcel constructor, reached through CREATOR, reads them back in the same order. Any
 * new field must go at the same position on both sides.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OmnibusDetailBean implements Parcelable {

    private int viewCount;
    private int shared;
    private int owned;
    private String name;
    private int creatorId;
    private boolean isCollect;
    private String comment;
    private int id;
    /**
     * An int flag, unlike the boolean isCollect, so it is written with writeInt rather than as a
     * byte.
     */
    private int isPrivate;
    private int folderCount;
    private int inviteCount; //可邀请数量
    /**
     * Declared as ArrayList, not List, which matches the ArrayList that createStringArrayList
     * returns when the Parcel is read.
     */
    private ArrayList<String> tagArray;  //标签
    /**
     * A plain List; reading from a Parcel gives it a new ArrayList, not the list object that was
     * written.
     */
    private List<String> mediaUrls;

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }


    public ArrayList<String> getTagArray() {
        return tagArray;
    }

    public void setTagArray(ArrayList<String> tagArray) {
        this.tagArray = tagArray;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor that would need the Parcelable content
        // flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewCount);
        dest.writeInt(this.shared);
        dest.writeInt(this.owned);
        dest.writeString(this.name);
        dest.writeInt(this.creatorId);
        // isCollect goes out as one byte, 1 for true and 0 for false, and the constructor turns
        // any nonzero byte back into true.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeString(this.comment);
        dest.writeInt(this.id);
        dest.writeInt(this.isPrivate);
        dest.writeInt(this.folderCount);
        dest.writeInt(this.inviteCount);
        // Both lists are written last with writeStringList and read last with
        // createStringArrayList; tagArray must come before mediaUrls on both sides.
        dest.writeStringList(this.tagArray);
        dest.writeStringList(this.mediaUrls);
    }

    public OmnibusDetailBean() {
    }

    protected OmnibusDetailBean(Parcel in) {
        this.viewCount = in.readInt();
        this.shared = in.readInt();
        this.owned = in.readInt();
        this.name = in.readString();
        this.creatorId = in.readInt();
        this.isCollect = in.readByte() != 0;
        this.comment = in.readString();
        this.id = in.readInt();
        this.isPrivate = in.readInt();
        this.folderCount = in.readInt();
        this.inviteCount = in.readInt();
        this.tagArray = in.createStringArrayList();
        this.mediaUrls = in.createStringArrayList();
    }

    public static final Parcelable.Creator<OmnibusDetailBean> CREATOR = new Parcelable.Creator<OmnibusDetailBean>() {
        @Override
        public OmnibusDetailBean createFromParcel(Parcel source) {
            return new OmnibusDetailBean(source);
        }

        @Override
        public OmnibusDetailBean[] newArray(int size) {
            // Returns an array of the given size with every slot null, which is what the
            // Parcelable contract expects here.
            return new OmnibusDetailBean[size];
        }
    };
}
