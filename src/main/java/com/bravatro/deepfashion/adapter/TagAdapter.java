package com.bravatro.deepfashion.adapter;

import android.view.View;

import com.bravatro.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout. setNewData replaces the list and has the layout
 * build its tags again; a null list counts as empty.
 */
public abstract class TagAdapter<T> {

    private List<T> dataList;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The adapter's own list, not a copy.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public void setNewData(List<T> data) {
        dataList = data == null ? new ArrayList<T>() : data;
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }
}
