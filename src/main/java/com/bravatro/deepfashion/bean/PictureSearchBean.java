/*
 * Holds one picture search result: post fields, a small nested BloggerBean, and a list of
 * FavoriteBean entries. Only FavoriteBean implements Parcelable. The outer class and BloggerBean
 * do not, even though the Parcel imports are present, so a search result cannot be put into a
 * Parcel as a whole. A FavoriteBean can be parceled alone, writing and reading folderId and then
 * id.
 */
package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PictureSearchBean {

    private String postTime;
    private String mediaUrl;
    private String averageHue;
    private int width;
    /**
     * Typed as Object, so its runtime type is whatever the setter received. Readers must check the
     * type with instanceof before using it.
     */
    private Object featureTags;
    private BloggerBean blogger;
    private String textContent;
    private int id;
    /**
     * Also untyped; the same runtime check is needed before use.
     */
    private Object bloggerTags;
    private int bloggerId;
    private int height;
    /**
     * Uses this file's own FavoriteBean, not PictureBean.FavoriteBean as in PictureDetailsBean.
     */
    private List<FavoriteBean> favoriteList;

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getAverageHue() {
        return averageHue;
    }

    public void setAverageHue(String averageHue) {
        this.averageHue = averageHue;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Object getFeatureTags() {
        return featureTags;
    }

    public void setFeatureTags(Object featureTags) {
        this.featureTags = featureTags;
    }

    public BloggerBean getBlogger() {
        return blogger;
    }

    public void setBlogger(BloggerBean blogger) {
        this.blogger = blogger;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getBloggerTags() {
        return bloggerTags;
    }

    public void setBloggerTags(Object bloggerTags) {
        this.bloggerTags = bloggerTags;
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

    public List<FavoriteBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<FavoriteBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    /**
     * Keeps only the head image, nickname and id, the last as an int. PictureDetailsBean's
     * BloggerBean with the same simple name stores id as a long. The two classes are not
     * interchangeable.
     */
    public static class BloggerBean {

        private String headImg;
        private String nickname;
        private int id;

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
    }

    /**
     * The only Parcelable type in this file. It writes just its two ints, so a parcel of it holds
     * two values.
     */
    public static class FavoriteBean implements Parcelable {

        private int folderId;
        private int id;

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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * folderId goes first and id second. FavoriteBean(Parcel) must read them in that same
         * order, or the two values come back swapped.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.folderId);
            dest.writeInt(this.id);
        }

        /**
         * Required alongside the Parcel constructor, which removes the implicit default. Both
         * fields start at 0.
         */
        public FavoriteBean() {
        }

        /**
         * Reads folderId then id, mirroring writeToParcel.
         */
        protected FavoriteBean(Parcel in) {
            this.folderId = in.readInt();
            this.id = in.readInt();
        }

        /**
         * Looked up by Android under this exact name to rebuild FavoriteBean instances.
         */
        public static final Parcelable.Creator<FavoriteBean> CREATOR = new Parcelable.Creator<FavoriteBean>() {
            @Override
            public FavoriteBean createFromParcel(Parcel source) {
                return new FavoriteBean(source);
            }

            @Override
            public FavoriteBean[] newArray(int size) {
                return new FavoriteBean[size];
            }
        };
    }
}
