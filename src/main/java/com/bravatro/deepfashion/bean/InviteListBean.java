/*
 * Holds the user's invite code next to a nested list. ResultListBeanX wraps the list of
 * ResultListBean entries, each an invited user's avatar and name. Reaching the entries takes two
 * getResultList calls, and either may return null when unset.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

/**
 * The user's invite code and the users who joined with it.
 */
public class InviteListBean {
    private String inviteCode;
    private ResultListBeanX resultList;

    public String getInviteCode() {
        return inviteCode;
    }

    public ResultListBeanX getResultList() {
        return resultList;
    }

    public static class ResultListBeanX {
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {
            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}
