package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * One group of preference tags, and the section rows the tag screen builds from the groups.
 */
public class LoveTagBean {
    private List<TagBean> childList;

    public List<TagBean> getChildList() {
        return childList;
    }

    public static class ShowTagBean extends SectionEntity<TagBean> {

        public ShowTagBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public ShowTagBean(TagBean t) {
            super(t);
        }
    }

    /**
     * pContent is the name of the group the tag sits in.
     */
    public static class TagBean {
        private int id;
        private String content;
        private String pContent;
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public String getpContent() {
            return pContent;
        }

        public void setpContent(String pContent) {
            this.pContent = pContent;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
