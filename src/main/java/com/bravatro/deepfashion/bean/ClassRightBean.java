/*
 * Only a holder for ResultBean, which pairs a drawable resource id with a tag name; the outer
 * class has no fields of its own.
 */
package com.bravatro.deepfashion.bean;

public class ClassRightBean {
    /**
     * picRes is a drawable resource id.
     */
    public static class ResultBean {
        private int picRes;
        private String tagName;

        public int getPicRes() {
            return picRes;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
