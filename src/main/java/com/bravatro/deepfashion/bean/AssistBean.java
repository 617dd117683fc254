/*
 * Holds one user entry (a checked flag, a self flag, a status, an invite id, an avatar, a name and
 * a user id) that Android components can pass as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, which differs from the declaration order.
 * CREATOR is what Android calls to rebuild instances from a Parcel.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Assist DF manager
 */
public class AssistBean implements Parcelable {
    private boolean isChecked;
    private boolean isSelf;
    private int status;
    private int inviteId;
    private String userAvatar;
    private String userName;
    private int userId;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0. The Parcel constructor reads back in this exact
        // order: checked, invite id, avatar, name, user id, self, status. A new field must go into
        // both methods at the same position.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.inviteId);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userName);
        dest.writeInt(this.userId);
        dest.writeByte(this.isSelf ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
    }

    public AssistBean() {
    }

    protected AssistBean(Parcel in) {
        // Any nonzero byte reads as true, so a written 1 restores true and a written 0 restores
        // false.
        this.isChecked = in.readByte() != 0;
        this.inviteId = in.readInt();
        this.userAvatar = in.readString();
        this.userName = in.readString();
        this.userId = in.readInt();
        this.isSelf = in.readByte() != 0;
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<AssistBean> CREATOR = new Parcelable.Creator<AssistBean>() {
        @Override
        public AssistBean createFromParcel(Parcel source) {
            return new AssistBean(source);
        }

        @Override
        public AssistBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when
            // unparcelling arrays.
            return new AssistBean[size];
        }
    };
}
