/*
 * Holds a profile: the blogger id and a nested UserBean with the user's details.
 */
package com.bravatro.deepfashion.bean;

public class UserProfileBean {
    private long bloggerId;
    private UserBean user;

    public long getBloggerId() {
        return bloggerId;
    }

    /**
     * May be null when the reply lacks it, so read its fields only after a null check.
     */
    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private int id;
        private String name;
        private String avatar;
        private String profession;
        private String intro;
        private String city;
        /**
         * An int code, 0 when absent; the meaning of other values is not set here.
         */
        private int sex;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getProfession() {
            return profession;
        }

        public String getIntro() {
            return intro;
        }

        public String getCity() {
            return city;
        }

        public int getSex() {
            return sex;
        }
    }
}
