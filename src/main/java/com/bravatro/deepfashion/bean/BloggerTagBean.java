/*
 * Row type for a sectioned tag list: either a header row with a title string, or an item row
 * wrapping a TagBean that holds tag text, a type string and a selected flag.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BloggerTagBean extends SectionEntity<BloggerTagBean.TagBean> {

    public BloggerTagBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BloggerTagBean(TagBean t) {
        super(t);
    }

    /**
     * A static nested class, so it can be created without a BloggerTagBean. The constructor sets
     * text and type, and isSelected stays false until setSelected is called.
     */
    public static class TagBean {

        public TagBean(String tagText, String type) {
            this.tagText = tagText;
            this.type = type;
        }

        public String getTagText() {
            return tagText;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String tagText;
        private String type;
        private boolean isSelected;
    }
}
