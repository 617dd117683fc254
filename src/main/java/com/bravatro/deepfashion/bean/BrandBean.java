/*
 * Holds a brand for the indexable list. The library reads and writes the name as the index field
 * and hands its pinyin to setFieldPinyinIndexBy; selected records whether the user picked the
 * brand.
 */
package com.bravatro.deepfashion.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A brand in the indexed brand list, indexed by its name.
 */
public class BrandBean implements IndexableEntity {
    private String name;
    private String pinyin;
    private boolean selected;

    public BrandBean(String name) {
        this.name = name;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    /**
     * Replacing the index field replaces name itself, because name is the only index field.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
