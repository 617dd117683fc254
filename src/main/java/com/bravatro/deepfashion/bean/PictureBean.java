/*
 * Holds one picture post with its blogger profile and its favorite entries, and moves all of it
 * across Android Parcels. Each of the three classes pairs a writeToParcel method with a Parcel
 * constructor that reads the same fields in the same order and with the same types. Each class
 * also has a CREATOR that Android calls to rebuild instances. The post writes its blogger as a
 * nested Parcelable and its favorites as a typed list, so rebuilding a post rebuilds those objects
 * too. FavoriteBean also defines value equality on its two ids.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class PictureBean implements Parcelable {

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Selection state kept on the post itself; it is the first value written to the Parcel, so a
     * copy rebuilt from a Parcel keeps whether it was checked.
     */
    private boolean isChecked;

    public String getFavoriteRemark() {
        return favoriteRemark;
    }

    public void setFavoriteRemark(String favoriteRemark) {
        this.favoriteRemark = favoriteRemark;
    }

    private String favoriteRemark;

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    private String textContent;

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    private int favoriteId;

    public int getSourcePostId() {
        return sourcePostId;
    }

    public void setSourcePostId(int sourcePostId) {
        this.sourcePostId = sourcePostId;
    }

    private int sourcePostId;

    /**
     * Returns the stored list itself, so changes made through it change this post's favorites
     * directly.
     */
    public List<FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    /**
     * May be null: writeTypedList then writes a count of -1 and createTypedArrayList reads that
     * back as null, while a non-null list comes back as a new ArrayList of new FavoriteBean
     * objects.
     */
    private List<FavoriteBean> favoriteList;

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    private String postTime;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    private String mediaUrl;

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
    }

    private String averageHue;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private int width;

    public BloggerBean getBlogger() {
        return blogger;
    }

    public void setBlogger(BloggerBean blogger) {
        this.blogger = blogger;
    }

    /**
     * Written with writeParcelable, which records the class name ahead of the profile's fields; a
     * null blogger is allowed and reads back as null.
     */
    private BloggerBean blogger;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public int getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(int bloggerId) {
        this.bloggerId = bloggerId;
    }

    private int bloggerId;

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    private int favoriteCount;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    private int likeNum;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    private int height;

    /**
     * Blogger profile of 30 fields, flattened to the Parcel one int, long or String at a time with
     * no nested objects.
     */
    public static class BloggerBean implements Parcelable {

        public int getAccessType() {
            return accessType;
        }

        public void setAccessType(int accessType) {
            this.accessType = accessType;
        }

        public int getBgValue() {
            return bgValue;
        }

        public void setBgValue(int bgValue) {
            this.bgValue = bgValue;
        }

        public long getBloggerPlatformId() {
            return bloggerPlatformId;
        }

        public void setBloggerPlatformId(long bloggerPlatformId) {
            this.bloggerPlatformId = bloggerPlatformId;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public int getDfFansNum() {
            return dfFansNum;
        }

        public void setDfFansNum(int dfFansNum) {
            this.dfFansNum = dfFansNum;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getFetchStatus() {
            return fetchStatus;
        }

        public void setFetchStatus(int fetchStatus) {
            this.fetchStatus = fetchStatus;
        }

        public int getFinishHistory() {
            return finishHistory;
        }

        public void setFinishHistory(int finishHistory) {
            this.finishHistory = finishHistory;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getHeadImgOld() {
            return headImgOld;
        }

        public void setHeadImgOld(String headImgOld) {
            this.headImgOld = headImgOld;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getIsVerified() {
            return isVerified;
        }

        public void setIsVerified(int isVerified) {
            this.isVerified = isVerified;
        }

        public String getMaxPostTime() {
            return maxPostTime;
        }

        public void setMaxPostTime(String maxPostTime) {
            this.maxPostTime = maxPostTime;
        }

        public String getMinPostTime() {
            return minPostTime;
        }

        public void setMinPostTime(String minPostTime) {
            this.minPostTime = minPostTime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public int getPostNum() {
            return postNum;
        }

        public void setPostNum(int postNum) {
            this.postNum = postNum;
        }

        public String getPostTime() {
            return postTime;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }

        public int getReferenceValue() {
            return referenceValue;
        }

        public void setReferenceValue(int referenceValue) {
            this.referenceValue = referenceValue;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getSpiderStatus() {
            return spiderStatus;
        }

        public void setSpiderStatus(int spiderStatus) {
            this.spiderStatus = spiderStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubscribeTime() {
            return subscribeTime;
        }

        public void setSubscribeTime(String subscribeTime) {
            this.subscribeTime = subscribeTime;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        private int accessType;
        private int bgValue;
        /**
         * The only long in the profile, so it must go through writeLong and readLong; writing it
         * as an int would misalign every field read after it.
         */
        private long bloggerPlatformId;
        private String created_at;
        private String deleted_at;
        private int dfFansNum;
        private int fansNum;
        private int fetchStatus;
        private int finishHistory;
        private int followCount;
        private int groupId;
        private String headImg;
        private String headImgOld;
        private int id;
        private String introduction;
        private int isVerified;
        private String maxPostTime;
        private String minPostTime;
        private String nickname;
        private int platformId;
        private int postNum;
        private String postTime;
        private int referenceValue;
        private int source;
        private int spiderStatus;
        private int status;
        private String subscribeTime;
        private String updated_at;
        private int userId;
        private int verifyStatus;

        /**
         * Zero means none of the written fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is the wire format: the Parcel constructor below reads the same 30 values
         * in exactly this sequence, so adding, removing or reordering a field means changing both
         * places together, or every later read picks up the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.accessType);
            dest.writeInt(this.bgValue);
            dest.writeLong(this.bloggerPlatformId);
            dest.writeString(this.created_at);
            dest.writeString(this.deleted_at);
            dest.writeInt(this.dfFansNum);
            dest.writeInt(this.fansNum);
            dest.writeInt(this.fetchStatus);
            dest.writeInt(this.finishHistory);
            dest.writeInt(this.followCount);
            dest.writeInt(this.groupId);
            dest.writeString(this.headImg);
            dest.writeString(this.headImgOld);
            dest.writeInt(this.id);
            dest.writeString(this.introduction);
            dest.writeInt(this.isVerified);
            dest.writeString(this.maxPostTime);
            dest.writeString(this.minPostTime);
            dest.writeString(this.nickname);
            dest.writeInt(this.platformId);
            dest.writeInt(this.postNum);
            dest.writeString(this.postTime);
            dest.writeInt(this.referenceValue);
            dest.writeInt(this.source);
            dest.writeInt(this.spiderStatus);
            dest.writeInt(this.status);
            dest.writeString(this.subscribeTime);
            dest.writeString(this.updated_at);
            dest.writeInt(this.userId);
            dest.writeInt(this.verifyStatus);
        }

        /**
         * Leaves every int and long at zero and every String null, for code that fills the profile
         * through the setters.
         */
        public BloggerBean() {
        }

        /**
         * Reads the values back in the order writeToParcel wrote them; Strings that were written
         * as null come back as null.
         */
        protected BloggerBean(Parcel in) {
            this.accessType = in.readInt();
            this.bgValue = in.readInt();
            this.bloggerPlatformId = in.readLong();
            this.created_at = in.readString();
            this.deleted_at = in.readString();
            this.dfFansNum = in.readInt();
            this.fansNum = in.readInt();
            this.fetchStatus = in.readInt();
            this.finishHistory = in.readInt();
            this.followCount = in.readInt();
            this.groupId = in.readInt();
            this.headImg = in.readString();
            this.headImgOld = in.readString();
            this.id = in.readInt();
            this.introduction = in.readString();
            this.isVerified = in.readInt();
            this.maxPostTime = in.readString();
            this.minPostTime = in.readString();
            this.nickname = in.readString();
            this.platformId = in.readInt();
            this.postNum = in.readInt();
            this.postTime = in.readString();
            this.referenceValue = in.readInt();
            this.source = in.readInt();
            this.spiderStatus = in.readInt();
            this.status = in.readInt();
            this.subscribeTime = in.readString();
            this.updated_at = in.readString();
            this.userId = in.readInt();
            this.verifyStatus = in.readInt();
        }

        /**
         * Android looks this field up by reflection when unparcelling, so it must stay public,
         * static, final and named CREATOR; newArray lets a Parcel rebuild arrays of profiles.
         */
        public static final Creator<BloggerBean> CREATOR = new Creator<BloggerBean>() {
            @Override
            public BloggerBean createFromParcel(Parcel source) {
                return new BloggerBean(source);
            }

            @Override
            public BloggerBean[] newArray(int size) {
                return new BloggerBean[size];
            }
        };
    }

    /**
     * The post holds no file descriptor either, so it reports no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Favorite entry made of a folder id and an entry id; these two ints are its whole Parcel
     * payload.
     */
    public static class FavoriteBean implements Parcelable {

        public int getFolderId() {
            return folderId;
        }

        public void setFolderId(int folderId) {
            this.folderId = folderId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        private int folderId;
        private int id;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.folderId);
            dest.writeInt(this.id);
        }

        public FavoriteBean() {
        }

        /**
         * Reads folderId first and then id, matching the order writeToParcel uses.
         */
        protected FavoriteBean(Parcel in) {
            this.folderId = in.readInt();
            this.id = in.readInt();
        }

        public static final Creator<FavoriteBean> CREATOR = new Creator<FavoriteBean>() {
            @Override
            public FavoriteBean createFromParcel(Parcel source) {
                return new FavoriteBean(source);
            }

            @Override
            public FavoriteBean[] newArray(int size) {
                return new FavoriteBean[size];
            }
        };

        /**
         * Two favorites are equal only when their classes are identical and both ids match, so
         * folderId 3 with id 7 equals another 3/7 but not 3/8, and a subclass never equals a plain
         * FavoriteBean.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FavoriteBean that = (FavoriteBean) o;
            return folderId == that.folderId &&
                    id == that.id;
        }

        /**
         * Hashes the same two fields equals compares, so equal favorites always land in the same
         * hash bucket, as HashSet and HashMap lookups need.
         */
        @Override
        public int hashCode() {
            return Objects.hash(folderId, id);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Starts unchecked, with zero counts and sizes, no blogger and a null favoriteList.
     */
    public PictureBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as byte 1 or 0, and the constructor treats any nonzero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.postTime);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.averageHue);
        dest.writeString(this.favoriteRemark);
        dest.writeString(this.textContent);
        dest.writeInt(this.width);
        // The caller's flags are passed on so the nested profile is written under the same options
        // as the outer call.
        dest.writeParcelable(this.blogger, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.bloggerId);
        dest.writeInt(this.favoriteCount);
        dest.writeInt(this.favoriteId);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.height);
        // Must stay after height and before sourcePostId, since the constructor reads the list at
        // exactly that point.
        dest.writeTypedList(this.favoriteList);
        dest.writeInt(this.sourcePostId);
    }

    /**
     * Mirror of writeToParcel: 16 values in the same order and of the same types; a mismatch in
     * type or position misreads every value after it.
     */
    protected PictureBean(Parcel in) {
        this.isChecked = in.readByte() != 0;
        this.postTime = in.readString();
        this.mediaUrl = in.readString();
        this.averageHue = in.readString();
        this.favoriteRemark = in.readString();
        this.textContent = in.readString();
        this.width = in.readInt();
        // The class loader lets readParcelable resolve the class name that writeParcelable stored
        // before the profile's fields.
        this.blogger = in.readParcelable(BloggerBean.class.getClassLoader());
        this.id = in.readInt();
        this.bloggerId = in.readInt();
        this.favoriteCount = in.readInt();
        this.favoriteId = in.readInt();
        this.likeNum = in.readInt();
        this.height = in.readInt();
        // Uses FavoriteBean.CREATOR directly, because writeTypedList stores only the count and
        // each element's fields, with no class names.
        this.favoriteList = in.createTypedArrayList(FavoriteBean.CREATOR);
        this.sourcePostId = in.readInt();
    }

    /**
     * Entry point Android uses to rebuild a post, for example when one is passed between
     * components in an Intent or Bundle; newArray supports arrays of posts.
     */
    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel source) {
            return new PictureBean(source);
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
