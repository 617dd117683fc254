/*
 * Connects SearchPictureDetailFrament to its inflated layout. bind looks up each view by id,
 * stores the picture and attaches the click listeners; unbind clears the stored field.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

/**
 * Binds the picture and routes clicks on it and on the add button to onViewClicked.
 */
public class SearchPictureDetailFrament$$ViewBinder<T extends SearchPictureDetailFrament> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout lacks the id; the text names what
        // needed it.
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onViewClicked'");
        target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The add button is not kept in a field; it is only given a listener.
        view = finder.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvPicture = null;
    }
}
