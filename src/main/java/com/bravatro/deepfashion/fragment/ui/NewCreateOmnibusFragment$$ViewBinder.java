/*
 * Wires NewCreateOmnibusFragment's views for ButterKnife. bind looks up three required views by id
 * and casts them into the fragment's fields. It routes clicks on the close, confirm and private
 * ids to the single onViewClicked handler through debouncing listeners. unbind clears only those
 * three fields.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class NewCreateOmnibusFragment$$ViewBinder<T extends NewCreateOmnibusFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is not in the
        // inflated layout, so the layout must contain every id used here; castView then checks
        // that the found view has the expected widget type.
        target.mIvPicture = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'"), R.id.iv_picture, "field 'mIvPicture'");
        target.mTvOmnibusName = finder.<RhEditText>castView((View) finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'mTvOmnibusName'"), R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
        target.mCbPrivate = finder.<CheckBox>castView((View) finder.findRequiredView(source, R.id.cb_private, "field 'mCbPrivate'"), R.id.cb_private, "field 'mCbPrivate'");
        View view;
        view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        // All three click ids share onViewClicked, which tells them apart by view id; the
        // debouncing base drops a tap that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_private, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners set in bind stay on the views; only the fragment's field references
        // are released here.
        target.mIvPicture = null;
        target.mTvOmnibusName = null;
        target.mCbPrivate = null;
    }
}
