/*
 * Holds one home tab's tag: id, keyType, content text and a checked flag, with setters for every
 * field but the id. It writes itself to a Parcel and is rebuilt from one through CREATOR and the
 * protected Parcel constructor. Both sides go field by field in one fixed order.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home tab: the tag's text and the key (keyType) the picture list filters by. Parcelable, as the
 * tab's fragment gets it in its arguments.
 */
public class HomePictureTagBean implements Parcelable {
    private int id;
    private String keyType;
    private String content;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Leaves every field at its default: id 0, both strings null and checked false.
     */
    public HomePictureTagBean() {
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, keyType, content,
     * checked). Changing one side without the other shifts every later field.
     */
    protected HomePictureTagBean(Parcel in) {
        this.id = in.readInt();
        this.keyType = in.readString();
        this.content = in.readString();
        // checked travels as a byte: true is written as 1 and false as 0, and any nonzero byte
        // reads back as true.
        this.checked = in.readByte() != 0;
    }
    
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.keyType);
        dest.writeString(this.content);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }
    
    /**
     * CREATOR is the static field Android looks up by name to rebuild the object from a Parcel, so
     * it must stay public, static and named exactly so.
     */
    public static final Creator<HomePictureTagBean> CREATOR = new Creator<HomePictureTagBean>() {
        @Override
        public HomePictureTagBean createFromParcel(Parcel source) {
            return new HomePictureTagBean(source);
        }
    
        @Override
        public HomePictureTagBean[] newArray(int size) {
            return new HomePictureTagBean[size];
        }
    };
}
