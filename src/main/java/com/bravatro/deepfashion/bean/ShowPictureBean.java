package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowPictureBean implements Parcelable {

    private String averageHue;
    private int bloggerId;
    private int height;
    private int id;
    private String mediaUrl;
    private int showId;
    private int width;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
    }

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.averageHue);
        dest.writeInt(this.bloggerId);
        dest.writeInt(this.height);
        dest.writeInt(this.id);
        dest.writeString(this.mediaUrl);
        dest.writeInt(this.showId);
        dest.writeInt(this.width);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public ShowPictureBean() {
    }

    protected ShowPictureBean(Parcel in) {
        this.averageHue = in.readString();
        this.bloggerId = in.readInt();
        this.height = in.readInt();
        this.id = in.readInt();
        this.mediaUrl = in.readString();
        this.showId = in.readInt();
        this.width = in.readInt();
        this.isChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShowPictureBean> CREATOR = new Parcelable.Creator<ShowPictureBean>() {
        @Override
        public ShowPictureBean createFromParcel(Parcel source) {
            return new ShowPictureBean(source);
        }

        @Override
        public ShowPictureBean[] newArray(int size) {
            return new ShowPictureBean[size];
        }
    };
}
