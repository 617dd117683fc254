/*
 * Binds the omnibus RecyclerView of PictureAddedOmnibusListActivity and sends fl_back clicks to
 * actBack; unbind clears that one field.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class PictureAddedOmnibusListActivity$$ViewBinder<T extends PictureAddedOmnibusListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws at bind time if rv_omnibus is missing from the layout or is not a RecyclerView.
        view = finder.findRequiredView(source, R.id.rv_omnibus, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_omnibus, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
        // Debounced, so a quick double tap reaches actBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
