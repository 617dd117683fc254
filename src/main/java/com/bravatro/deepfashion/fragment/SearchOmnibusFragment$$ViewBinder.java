/*
 * Fills in the fragment's result list after inflation by finding, casting and storing the required
 * view. unbind releases that reference again.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

/**
 * ButterKnife binder for the result list.
 */
public class SearchOmnibusFragment$$ViewBinder<T extends SearchOmnibusFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the layout has no recyclerview id, so the fragment never sees
        // a null list.
        target.mRecyclerview = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'"), R.id.recyclerview, "field 'mRecyclerview'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerview = null;
    }
}
