package com.bravatro.deepfashion.bean;

import android.support.annotation.NonNull;

import java.util.Objects;

public class ShowSortBean implements Comparable {

    private String sortName;
    private boolean isSelected;

    public ShowSortBean(String sortName, boolean isSelected) {
        this.sortName = sortName;
        this.isSelected = isSelected;
    }

    public String getSortName() {
        return sortName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShowSortBean that = (ShowSortBean) o;
        return Objects.equals(sortName, that.sortName);
    }

    @Override
    public int hashCode() {

        return Objects.hash(sortName);
    }

    // Orders by name, descending
    @Override
    public int compareTo(@NonNull Object o) {
        return ((ShowSortBean) o).getSortName().compareTo(this.sortName);
    }
}
