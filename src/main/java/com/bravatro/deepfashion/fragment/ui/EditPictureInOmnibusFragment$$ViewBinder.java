/*
 * Wires the views of EditPictureInOmnibusFragment. bind finds each required view and stores four
 * of them in the fragment's fields. It sets debouncing listeners on the sign, close and confirm
 * views, all of which call the one onViewClicked. unbind clears the fields again.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

/**
 * Binds the four views and routes clicks on close, sign and confirm to onViewClicked.
 */
public class EditPictureInOmnibusFragment$$ViewBinder<T extends EditPictureInOmnibusFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
        target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
        view = finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
        target.mTvOmnibusName = finder.castView(view, R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
        // The sign view is both a field and a click target, so one lookup serves both and the
        // description names both uses.
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onViewClicked'");
        target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
        // Debouncing drops repeated clicks in quick succession before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Close and confirm are looked up only for their listeners and get no field.
        view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners remain on the views.
        target.mIvPicture = null;
        target.mTvOmnibusName = null;
        target.mEtRemark = null;
        target.mTvSign = null;
    }
}
