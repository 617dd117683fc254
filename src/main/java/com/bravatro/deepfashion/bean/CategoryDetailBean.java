/*
 * Describes one list row, either a title row that can be expanded or a content row, with a parent
 * name stored next to the content. Both flags start false.
 */
package com.bravatro.deepfashion.bean;

public class CategoryDetailBean {
    private String content;
    private String parentName;
    private boolean isTitle;//标题栏
    private boolean isExpand;//展开该标题栏，默认false

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
