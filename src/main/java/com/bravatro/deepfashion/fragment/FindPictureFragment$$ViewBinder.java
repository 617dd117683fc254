/*
 * Wires FindPictureFragment's RecyclerView field to the view with id recyclerview, failing with a
 * message naming the field if that view is missing, and clears the field again on unbind.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

public class FindPictureFragment$$ViewBinder<T extends FindPictureFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerview = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'"), R.id.recyclerview, "field 'mRecyclerview'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerview = null;
    }
}
