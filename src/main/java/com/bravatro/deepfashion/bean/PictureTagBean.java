/*
 * Models one row of a sectioned tag list by extending SectionEntity from the com.chad adapter
 * library. A row is either a header, holding only a title string, or an item wrapping a TagBean.
 * TagBean holds the text, an int type and a selection flag.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PictureTagBean extends SectionEntity<PictureTagBean.TagBean> {


    /**
     * Builds a header row. The flag and header text go to SectionEntity, and no TagBean is
     * attached.
     */
    public PictureTagBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Builds an item row that wraps the given TagBean, stored by SectionEntity as the row's
     * payload.
     */
    public PictureTagBean(TagBean t) {
        super(t);
    }

    public static class TagBean {
        private String tagText;
        private boolean isSelected;
        private int type;

        /**
         * Sets the text and type only. isSelected starts false until setSelected is called.
         */
        public TagBean(String tagText, int type) {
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
