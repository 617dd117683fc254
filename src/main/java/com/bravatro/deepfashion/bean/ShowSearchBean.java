package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Rows of the show brand picker: letter headers and brand entries.
 */
public class ShowSearchBean {

    /**
     * A header row (a letter or a title) or a row wrapping one brand. count holds a header's
     * position for the letter navigation.
     */
    public static class ShowKeyBean extends SectionEntity<KeyWordBean> {
        private int count;

        public ShowKeyBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public ShowKeyBean(KeyWordBean t) {
            super(t);
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public static class KeyWordBean {
        private int id;
        private int showId;
        private String content;
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShowId() {
            return showId;
        }

        public void setShowId(int showId) {
            this.showId = showId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
