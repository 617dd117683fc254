/*
 * Binds WellPersonActivity's head image and user name fields for ButterKnife. A tap on the root
 * layout calls toHomeAct through a debounced listener. unbind clears the two fields but leaves
 * that listener attached.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

public class WellPersonActivity$$ViewBinder<T extends WellPersonActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must exist in the layout, or bind fails with the quoted name in its error.
        view = finder.findRequiredView(source, R.id.rv_w_head, "field 'mHeadRv'");
        target.mHeadRv = finder.castView(view, R.id.rv_w_head, "field 'mHeadRv'");
        view = finder.findRequiredView(source, R.id.tv_use_name, "field 'mUseNameTv'");
        target.mUseNameTv = finder.castView(view, R.id.tv_use_name, "field 'mUseNameTv'");
        view = finder.findRequiredView(source, R.id.rl_root, "method 'toHomeAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toHomeAct();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mHeadRv = null;
        target.mUseNameTv = null;
    }
}
