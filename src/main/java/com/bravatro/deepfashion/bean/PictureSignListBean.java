/*
 * Holds one page of marks on a picture: param has the per-kind counts, and resultList has each
 * mark with its author's avatar, name and signType. Getters only.
 */
package com.bravatro.deepfashion.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a picture's marks, with the counts of each kind in param.
 */
public class PictureSignListBean {
    /**
     * May be null when the reply lacks it, so read the counts only after a null check.
     */
    private ParamBean param;
    private List<ResultListBean> resultList;

    public ParamBean getParam() {
        return param;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * The counts keyed "0" to "3": all marks, bad, general and good.
     */
    public static class ParamBean {
        @SerializedName("0")
        private int _$0;
        @SerializedName("1")
        private int _$1;
        @SerializedName("2")
        private int _$2;
        @SerializedName("3")
        private int _$3;

        public int get_$0() {
            return _$0;
        }

        public int get_$1() {
            return _$1;
        }

        public int get_$2() {
            return _$2;
        }

        public int get_$3() {
            return _$3;
        }
    }

    public static class ResultListBean {
        private String avatar;
        private String userName;
        private int signType;

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public int getSignType() {
            return signType;
        }
    }
}
