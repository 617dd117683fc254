package com.bravatro.deepfashion.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchPictureBean {

    private String boundaryId;
    private int currentPageNo;
    private boolean needCount;
    private int pageSize;
    private ParamBean param;
    private int resultCount;
    private int start;
    private int totalPageCount;
    private int totallPageCount;
    private List<ResultListBean> resultList;

    public String getBoundaryId() {
        return boundaryId;
    }

    public void setBoundaryId(String boundaryId) {
        this.boundaryId = boundaryId;
    }

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public boolean isNeedCount() {
        return needCount;
    }

    public void setNeedCount(boolean needCount) {
        this.needCount = needCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public int getTotallPageCount() {
        return totallPageCount;
    }

    public void setTotallPageCount(int totallPageCount) {
        this.totallPageCount = totallPageCount;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }


    public static class ParamBean {

        private int code;
        private String nextPageParam;
        private List<String> recommend;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getNextPageParam() {
            return nextPageParam;
        }

        public void setNextPageParam(String nextPageParam) {
            this.nextPageParam = nextPageParam;
        }

        public List<String> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<String> recommend) {
            this.recommend = recommend;
        }
    }

    public static class ResultListBean implements Parcelable {

        private int bigHeight;
        private String bigUrl;
        private int bigWidth;
        private int smallHeight;
        private String smallUrl;
        private int smallWidth;
        private int ossHeight;
        private String ossUrl;
        private int ossWidth;

        public List<PictureBean.FavoriteBean> getFavoriteList() {
            return favoriteList;
        }

        public void setFavoriteList(List<PictureBean.FavoriteBean> favoriteList) {
            this.favoriteList = favoriteList;
        }

        private List<PictureBean.FavoriteBean> favoriteList;

        public int getBigHeight() {
            return bigHeight;
        }

        public void setBigHeight(int bigHeight) {
            this.bigHeight = bigHeight;
        }

        public String getBigUrl() {
            return bigUrl;
        }

        public void setBigUrl(String bigUrl) {
            this.bigUrl = bigUrl;
        }

        public int getBigWidth() {
            return bigWidth;
        }

        public void setBigWidth(int bigWidth) {
            this.bigWidth = bigWidth;
        }

        public int getSmallHeight() {
            return smallHeight;
        }

        public void setSmallHeight(int smallHeight) {
            this.smallHeight = smallHeight;
        }

        public String getSmallUrl() {
            return smallUrl;
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }

        public int getSmallWidth() {
            return smallWidth;
        }

        public void setSmallWidth(int smallWidth) {
            this.smallWidth = smallWidth;
        }

        public ResultListBean() {
        }

        public int getOssHeight() {
            return ossHeight;
        }

        public void setOssHeight(int ossHeight) {
            this.ossHeight = ossHeight;
        }

        public String getOssUrl() {
            return ossUrl;
        }

        public void setOssUrl(String ossUrl) {
            this.ossUrl = ossUrl;
        }

        public int getOssWidth() {
            return ossWidth;
        }

        public void setOssWidth(int ossWidth) {
            this.ossWidth = ossWidth;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.bigHeight);
            dest.writeString(this.bigUrl);
            dest.writeInt(this.bigWidth);
            dest.writeInt(this.smallHeight);
            dest.writeString(this.smallUrl);
            dest.writeInt(this.smallWidth);
            dest.writeTypedList(this.favoriteList);
            dest.writeInt(this.ossHeight);
            dest.writeString(this.ossUrl);
            dest.writeInt(this.ossWidth);
        }

        protected ResultListBean(Parcel in) {
            this.bigHeight = in.readInt();
            this.bigUrl = in.readString();
            this.bigWidth = in.readInt();
            this.smallHeight = in.readInt();
            this.smallUrl = in.readString();
            this.smallWidth = in.readInt();
            this.favoriteList = in.createTypedArrayList(PictureBean.FavoriteBean.CREATOR);
            this.ossHeight = in.readInt();
            this.ossUrl = in.readString();
            this.ossWidth = in.readInt();
        }

        public static final Parcelable.Creator<ResultListBean> CREATOR = new Parcelable.Creator<ResultListBean>() {
            @Override
            public ResultListBean createFromParcel(Parcel source) {
                return new ResultListBean(source);
            }

            @Override
            public ResultListBean[] newArray(int size) {
                return new ResultListBean[size];
            }
        };
    }
}
