/*
 * Models the filter tag reply as nested types. ScreentTagBean holds the success flag and a
 * ResultBean, whose five lists hold the tags for category, lines, material, brand and colour.
 * TagBean carries one tag's id, text, section type and checked state. ShowTagBean wraps either a
 * section header string or one TagBean, so a single sectioned list can mix headers and tags.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * The picture filter tags: the server's reply and the section rows built from it. Parsed with
 * fastjson, so every field has a setter.
 */
public class CScreenTagBean {

    /**
     * The reply root: a success flag beside the result that holds the tag lists.
     */
    public static class ScreentTagBean {
        private boolean success;
        private ResultBean result;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * Each list is one filter section. A list stays null when the reply omits its key, and it
         * is held as given, not copied.
         */
        public static class ResultBean {
            private List<TagBean> category;
            private List<TagBean> lines;
            private List<TagBean> material;
            private List<TagBean> brand;
            private List<TagBean> color;

            public List<TagBean> getCategory() {
                return category;
            }

            public void setCategory(List<TagBean> category) {
                this.category = category;
            }

            public List<TagBean> getLines() {
                return lines;
            }

            public void setLines(List<TagBean> lines) {
                this.lines = lines;
            }

            public List<TagBean> getMaterial() {
                return material;
            }

            public void setMaterial(List<TagBean> material) {
                this.material = material;
            }

            public List<TagBean> getBrand() {
                return brand;
            }

            public void setBrand(List<TagBean> brand) {
                this.brand = brand;
            }

            public List<TagBean> getColor() {
                return color;
            }

            public void setColor(List<TagBean> color) {
                this.color = color;
            }
        }
    }

    /**
     * The two constructors give the two row kinds: the first builds a header row carrying its
     * title when isHeader is true, and the second a content row wrapping one TagBean.
     */
    public static class ShowTagBean extends SectionEntity<TagBean> {

        public ShowTagBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public ShowTagBean(TagBean t) {
            super(t);
        }
    }

    /**
     * type is the section (1 category ... 5 colour) the screen stamps on each tag.
     */
    public static class TagBean {
        private int id;
        private String content;
        private int type;
        /**
         * check holds whether the tag is selected. It lives on the object, so a TagBean shared by
         * two rows shows the same state in both.
         */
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

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
