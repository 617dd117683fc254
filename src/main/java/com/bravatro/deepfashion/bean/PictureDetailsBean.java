/*
 * Holds the detail data for one picture: a PostBean for the post itself, plus counts and favorite
 * information stored at the top level. The outer class is a plain getter/setter holder and does
 * not implement Parcelable. PostBean and its nested BloggerBean do implement it, so a post and its
 * blogger can be flattened into an Android Parcel and rebuilt through each class's CREATOR.
 * PostBean writes its blogger inside its own parcel data, so one PostBean carries the whole
 * blogger with it. In both classes, writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PictureDetailsBean {

    /**
     * Several top-level names also exist inside PostBean (signCount, favoriteId, folderCount), but
     * they are separate fields. Setting one does not update the other, so callers must choose
     * which copy they read.
     */
    private PostBean post;
    private int commentCount;
    private int currUserSign;
    private int signCount;
    private int favoriteId;
    private String favoriteAt;
    private int folderCount;
    private String favoriteRemark;
    /**
     * Declared as List<?>, so the element type is not fixed here. Readers can only treat elements
     * as Object and must cast.
     */
    private List<?> postTag;
    /**
     * Elements are PictureBean.FavoriteBean, which is a different class from
     * PictureSearchBean.FavoriteBean in this package. Lists of one type cannot be assigned to
     * fields of the other.
     */
    private List<PictureBean.FavoriteBean> favoriteList;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public PostBean getPost() {
        return post;
    }

    public void setPost(PostBean post) {
        this.post = post;
    }

    public int getCurrUserSign() {
        return currUserSign;
    }

    public void setCurrUserSign(int currUserSign) {
        this.currUserSign = currUserSign;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getFavoriteAt() {
        return favoriteAt;
    }

    public void setFavoriteAt(String favoriteAt) {
        this.favoriteAt = favoriteAt;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public String getFavoriteRemark() {
        return favoriteRemark;
    }

    public void setFavoriteRemark(String favoriteRemark) {
        this.favoriteRemark = favoriteRemark;
    }

    public List<?> getPostTag() {
        return postTag;
    }

    public void setPostTag(List<?> postTag) {
        this.postTag = postTag;
    }

    public List<PictureBean.FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    /**
     * Parcelable, so it can go into an Intent or Bundle, unlike the outer class. Only fields
     * listed in writeToParcel survive the round trip. All nineteen fields are currently listed,
     * including the nested blogger.
     */
    public static class PostBean implements Parcelable {

        private String averageHue;
        /**
         * Written with writeParcelable, so a null blogger is allowed: it is written as a null
         * marker and read back as null.
         */
        private BloggerBean blogger;
        /**
         * An int, while BloggerBean.id is a long. The two are independent fields, and nothing here
         * checks that they match.
         */
        private int bloggerId;
        private String created_at;
        private int favoriteCount;
        private int favoriteId;
        private int folderCount;
        private int height;
        private int id;
        private int likeNum;
        private String mediaUrl;
        private int postRank;
        private String postTime;
        private String postUrl;
        private int signCount;
        private String textContent;
        private String updateTime;
        private int viewCount;
        private int width;

        public String getAverageHue() {
            return averageHue;
        }

        public void setAverageHue(String averageHue) {
            this.averageHue = averageHue;
        }

        public BloggerBean getBlogger() {
            return blogger;
        }

        public void setBlogger(BloggerBean blogger) {
            this.blogger = blogger;
        }

        public int getBloggerId() {
            return bloggerId;
        }

        public void setBloggerId(int bloggerId) {
            this.bloggerId = bloggerId;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public int getFavoriteId() {
            return favoriteId;
        }

        public void setFavoriteId(int favoriteId) {
            this.favoriteId = favoriteId;
        }

        public int getFolderCount() {
            return folderCount;
        }

        public void setFolderCount(int folderCount) {
            this.folderCount = folderCount;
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

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public int getPostRank() {
            return postRank;
        }

        public void setPostRank(int postRank) {
            this.postRank = postRank;
        }

        public String getPostTime() {
            return postTime;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }

        public String getPostUrl() {
            return postUrl;
        }

        public void setPostUrl(String postUrl) {
            this.postUrl = postUrl;
        }

        public int getSignCount() {
            return signCount;
        }

        public void setSignCount(int signCount) {
            this.signCount = signCount;
        }

        public String getTextContent() {
            return textContent;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public static class BloggerBean implements Parcelable {

            private int accessType;
            private int bgValue;
            private long bloggerPlatformId;
            private String created_at;
            private int dfFansNum;
            private int fansNum;
            private boolean firstTime;
            private int followId;
            private String headImg;
            private long id;
            private String introduction;
            private int isVerified;
            private String nickname;
            private int platformId;
            private String platformName;
            private int postNum;
            private String postTime;
            private int referenceValue;
            private int source;
            private int spiderStatus;
            private String tagArray;
            private int userId;
            private int verifyStatus;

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

            public boolean isFirstTime() {
                return firstTime;
            }

            public void setFirstTime(boolean firstTime) {
                this.firstTime = firstTime;
            }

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

            public long getId() {
                return id;
            }

            public void setId(long id) {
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

            public String getPlatformName() {
                return platformName;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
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

            public String getTagArray() {
                return tagArray;
            }

            public void setTagArray(String tagArray) {
                this.tagArray = tagArray;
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

            /**
             * Returns 0 because none of the flattened fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Each field is written with no name, so the reader gets it back only by position.
             * Example: the third value written is bloggerPlatformId as a long, so the third read
             * in the Parcel constructor must be readLong. Adding, removing or reordering a field
             * here without the same change in BloggerBean(Parcel) shifts every later value.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.accessType);
                dest.writeInt(this.bgValue);
                dest.writeLong(this.bloggerPlatformId);
                dest.writeString(this.created_at);
                dest.writeInt(this.dfFansNum);
                dest.writeInt(this.fansNum);
                // Parcel has no boolean write here, so the flag is stored as a byte: true becomes
                // 1 and false becomes 0.
                dest.writeByte(this.firstTime ? (byte) 1 : (byte) 0);
                dest.writeInt(this.followId);
                dest.writeString(this.headImg);
                dest.writeLong(this.id);
                dest.writeString(this.introduction);
                dest.writeInt(this.isVerified);
                dest.writeString(this.nickname);
                dest.writeInt(this.platformId);
                dest.writeString(this.platformName);
                dest.writeInt(this.postNum);
                dest.writeString(this.postTime);
                dest.writeInt(this.referenceValue);
                dest.writeInt(this.source);
                dest.writeInt(this.spiderStatus);
                dest.writeString(this.tagArray);
                dest.writeInt(this.userId);
                dest.writeInt(this.verifyStatus);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this one is declared by hand. It leaves every field at its default: 0, false, or
             * null.
             */
            public BloggerBean() {
            }

            /**
             * Protected; normal code reaches it through CREATOR.createFromParcel. The reads must
             * mirror writeToParcel one for one, in type and in order.
             */
            protected BloggerBean(Parcel in) {
                this.accessType = in.readInt();
                this.bgValue = in.readInt();
                this.bloggerPlatformId = in.readLong();
                this.created_at = in.readString();
                this.dfFansNum = in.readInt();
                this.fansNum = in.readInt();
                // Any nonzero byte reads back as true, matching the 1/0 encoding in writeToParcel.
                this.firstTime = in.readByte() != 0;
                this.followId = in.readInt();
                this.headImg = in.readString();
                this.id = in.readLong();
                this.introduction = in.readString();
                this.isVerified = in.readInt();
                this.nickname = in.readString();
                this.platformId = in.readInt();
                this.platformName = in.readString();
                this.postNum = in.readInt();
                this.postTime = in.readString();
                this.referenceValue = in.readInt();
                this.source = in.readInt();
                this.spiderStatus = in.readInt();
                this.tagArray = in.readString();
                this.userId = in.readInt();
                this.verifyStatus = in.readInt();
            }

            /**
             * Android looks up a static field named CREATOR to rebuild the object. PostBean's
             * readParcelable call depends on this field existing, with this exact name.
             */
            public static final Parcelable.Creator<BloggerBean> CREATOR = new Parcelable.Creator<BloggerBean>() {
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is the contract with PostBean(Parcel): averageHue, then blogger, then the
         * ints and strings as listed. Any change must be mirrored there.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.averageHue);
            // Writes the blogger's class name, then BloggerBean.writeToParcel's output, into the
            // same parcel, passing flags through unchanged.
            dest.writeParcelable(this.blogger, flags);
            dest.writeInt(this.bloggerId);
            dest.writeString(this.created_at);
            dest.writeInt(this.favoriteCount);
            dest.writeInt(this.favoriteId);
            dest.writeInt(this.folderCount);
            dest.writeInt(this.height);
            dest.writeInt(this.id);
            dest.writeInt(this.likeNum);
            dest.writeString(this.mediaUrl);
            dest.writeInt(this.postRank);
            dest.writeString(this.postTime);
            dest.writeString(this.postUrl);
            dest.writeInt(this.signCount);
            dest.writeString(this.textContent);
            dest.writeString(this.updateTime);
            dest.writeInt(this.viewCount);
            dest.writeInt(this.width);
        }

        public PostBean() {
        }

        /**
         * Reads values back in exactly the order writeToParcel wrote them. If one read uses the
         * wrong type or position, every later field is misread.
         */
        protected PostBean(Parcel in) {
            this.averageHue = in.readString();
            // The class loader lets the class name written by writeParcelable be resolved back to
            // BloggerBean and its CREATOR. A null written there comes back as null.
            this.blogger = in.readParcelable(BloggerBean.class.getClassLoader());
            this.bloggerId = in.readInt();
            this.created_at = in.readString();
            this.favoriteCount = in.readInt();
            this.favoriteId = in.readInt();
            this.folderCount = in.readInt();
            this.height = in.readInt();
            this.id = in.readInt();
            this.likeNum = in.readInt();
            this.mediaUrl = in.readString();
            this.postRank = in.readInt();
            this.postTime = in.readString();
            this.postUrl = in.readString();
            this.signCount = in.readInt();
            this.textContent = in.readString();
            this.updateTime = in.readString();
            this.viewCount = in.readInt();
            this.width = in.readInt();
        }

        /**
         * Found by Android by this exact name when a PostBean is read from a Parcel.
         */
        public static final Parcelable.Creator<PostBean> CREATOR = new Parcelable.Creator<PostBean>() {
            @Override
            public PostBean createFromParcel(Parcel source) {
                return new PostBean(source);
            }

            @Override
            public PostBean[] newArray(int size) {
                return new PostBean[size];
            }
        };
    }
}
