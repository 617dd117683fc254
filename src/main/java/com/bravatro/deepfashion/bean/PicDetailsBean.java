/*
 * Models a response made of a success flag and a result that pairs one post with a list of
 * favourite entries. PostBean and the BloggerBean nested in it implement Android's Parcelable, so
 * a post together with its blogger can be flattened into a Parcel and rebuilt later; the outer
 * wrapper and ResultBean do not, so favoriteList is not part of any parcel written here. In both
 * Parcelable classes, writeToParcel and the Parcel constructor visit the fields in the same fixed
 * order, and each static CREATOR calls that constructor. Because PostBean writes its blogger with
 * writeParcelable, one writeToParcel call on a post serialises both levels.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicDetailsBean {

    /**
     * Null until setResult runs, so readers must check it before calling getPost or
     * getFavoriteList.
     */
    private ResultBean result;
    /**
     * False by default, so a bean whose flag was never set reads as a failure.
     */
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested and not Parcelable; only its post can be parcelled, through PostBean.
     */
    public static class ResultBean {

        private PostBean post;
        /**
         * Entries use the FavoriteBean type nested in PictureBean; the list is null until set and
         * is returned and stored by reference.
         */
        private List<PictureBean.FavoriteBean> favoriteList;

        public PostBean getPost() {
            return post;
        }

        public void setPost(PostBean post) {
            this.post = post;
        }

        public List<PictureBean.FavoriteBean> getFavoriteList() {
            return favoriteList;
        }

        public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
            this.favoriteList = favoriteList;
        }

        /**
         * Holds one post with its size, counts, text, timestamps, URLs and a nested blogger; the
         * fields listed here are exactly the ones the parcel code below writes and reads.
         */
        public static class PostBean implements Parcelable {

            private String averageHue;
            /**
             * May be null; the parcel code copes with that because writeParcelable records a null
             * marker and readParcelable returns null for it.
             */
            private BloggerBean blogger;
            /**
             * Stored apart from the nested blogger's id; nothing here keeps bloggerId and
             * blogger.getId() in step.
             */
            private int bloggerId;
            private int favoriteCount;
            private int favoriteId;
            private int height;
            private int id;
            private int likeNum;
            private String mediaUrl;
            private int postRank;
            /**
             * postTime and updateTime are raw Strings, passed through the parcel unchanged.
             */
            private String postTime;
            private String postUrl;
            private String textContent;
            private String updateTime;
            private int width;

            public String getAverageHue() {
                return averageHue;
            }

            public void setAverageHue(String averageHue) {
                this.averageHue = averageHue;
            }

            /**
             * Returns the held BloggerBean itself, or null when no blogger was set or parcelled.
             */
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

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Returns 0 because the flattened post holds no file descriptors, which is the only
             * special content this bitmask reports.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.averageHue);
                // writeParcelable first records the blogger's class name, then calls its
                // writeToParcel with the same flags, so the nested object lands inline in this
                // parcel.
                dest.writeParcelable(this.blogger, flags);
                dest.writeInt(this.bloggerId);
                dest.writeInt(this.favoriteCount);
                dest.writeInt(this.favoriteId);
                dest.writeInt(this.height);
                dest.writeInt(this.id);
                dest.writeInt(this.likeNum);
                dest.writeString(this.mediaUrl);
                dest.writeInt(this.postRank);
                dest.writeString(this.postTime);
                dest.writeString(this.postUrl);
                dest.writeString(this.textContent);
                dest.writeString(this.updateTime);
                dest.writeInt(this.width);
            }

            /**
             * Needed as an explicit no-argument constructor because declaring the Parcel
             * constructor removes the implicit one; it leaves every field at its default.
             */
            public PostBean() {
            }

            /**
             * Rebuilds a post by reading the same fifteen values in write order; it is protected,
             * so outside code reaches it through CREATOR.
             */
            protected PostBean(Parcel in) {
                this.averageHue = in.readString();
                // The class loader lets the parcel resolve the class name written by
                // writeParcelable back to BloggerBean and its CREATOR.
                this.blogger = in.readParcelable(BloggerBean.class.getClassLoader());
                this.bloggerId = in.readInt();
                this.favoriteCount = in.readInt();
                this.favoriteId = in.readInt();
                this.height = in.readInt();
                this.id = in.readInt();
                this.likeNum = in.readInt();
                this.mediaUrl = in.readString();
                this.postRank = in.readInt();
                this.postTime = in.readString();
                this.postUrl = in.readString();
                this.textContent = in.readString();
                this.updateTime = in.readString();
                this.width = in.readInt();
            }

            /**
             * Android looks up a public static field named exactly CREATOR to unparcel a PostBean,
             * so renaming or removing it breaks reading posts back.
             */
            public static final Parcelable.Creator<PostBean> CREATOR = new Parcelable.Creator<PostBean>() {
                @Override
                public PostBean createFromParcel(Parcel source) {
                    // Reads from the parcel's current position, so the data there must start with
                    // a PostBean written by writeToParcel.
                    return new PostBean(source);
                }

                @Override
                public PostBean[] newArray(int size) {
                    // Returns an array of the given size filled with nulls, which the parcel then
                    // populates when reading PostBean arrays.
                    return new PostBean[size];
                }
            };

            /**
             * Static nested inside PostBean, so it is created without an outer post; all its
             * fields are ints or Strings, so its parcel form is flat with no further nesting.
             */
            public static class BloggerBean implements Parcelable {

                private int accessType;
                private int bgValue;
                private int bloggerPlatformId;
                /**
                 * created_at keeps its underscore spelling, so its accessors are getCreated_at and
                 * setCreated_at.
                 */
                private String created_at;
                private int dfFansNum;
                private int fansNum;
                private int followId;
                private String headImg;
                private int id;
                private String introduction;
                /**
                 * isVerified and verifyStatus are two separate ints; nothing here derives one from
                 * the other.
                 */
                private int isVerified;
                private String nickname;
                private int platformId;
                private String platformName;
                private int postNum;
                /**
                 * Separate from PostBean's own postTime; the two are set and parcelled
                 * independently.
                 */
                private String postTime;
                private int referenceValue;
                private int source;
                private int spiderStatus;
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

                public int getBloggerPlatformId() {
                    return bloggerPlatformId;
                }

                public void setBloggerPlatformId(int bloggerPlatformId) {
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

                public int getVerifyStatus() {
                    return verifyStatus;
                }

                public void setVerifyStatus(int verifyStatus) {
                    this.verifyStatus = verifyStatus;
                }

                /**
                 * Returns 0 since the blogger's fields are only ints and Strings, with no file
                 * descriptors to report.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.accessType);
                    dest.writeInt(this.bgValue);
                    dest.writeInt(this.bloggerPlatformId);
                    dest.writeString(this.created_at);
                    dest.writeInt(this.dfFansNum);
                    dest.writeInt(this.fansNum);
                    dest.writeInt(this.followId);
                    dest.writeString(this.headImg);
                    dest.writeInt(this.id);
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
                    dest.writeInt(this.verifyStatus);
                }

                /**
                 * Explicit because the Parcel constructor removes the implicit no-argument one; it
                 * leaves all fields at 0 or null.
                 */
                public BloggerBean() {
                }

                /**
                 * Reads the twenty values in exactly the order writeToParcel wrote them, which is
                 * also the order of the field declarations.
                 */
                protected BloggerBean(Parcel in) {
                    this.accessType = in.readInt();
                    this.bgValue = in.readInt();
                    this.bloggerPlatformId = in.readInt();
                    this.created_at = in.readString();
                    this.dfFansNum = in.readInt();
                    this.fansNum = in.readInt();
                    this.followId = in.readInt();
                    this.headImg = in.readString();
                    this.id = in.readInt();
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
                    this.verifyStatus = in.readInt();
                }

                /**
                 * The public static CREATOR that PostBean's readParcelable call locates through
                 * the class loader to rebuild a blogger.
                 */
                public static final Parcelable.Creator<BloggerBean> CREATOR = new Parcelable.Creator<BloggerBean>() {
                    @Override
                    public BloggerBean createFromParcel(Parcel source) {
                        // Consumes this blogger's twenty values from the current parcel position;
                        // when nested in a post, this leaves the position at the post's bloggerId.
                        return new BloggerBean(source);
                    }

                    @Override
                    public BloggerBean[] newArray(int size) {
                        // Returns an array of nulls of the given size for the parcel to fill.
                        return new BloggerBean[size];
                    }
                };
            }
        }
    }
}
