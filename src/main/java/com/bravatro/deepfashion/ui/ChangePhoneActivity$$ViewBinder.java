/*
 * Attaches the phone-change screen's title, phone labels, two constraint groups, code field and
 * buttons to a ChangePhoneActivity. Four click targets are connected, and all of them call the
 * single onViewClicked with the clicked view, which tells them apart by its id. unbind nulls the
 * nine stored fields, and bind must run before the activity uses any of them.
 */
package com.bravatro.deepfashion.ui;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.<TextView>castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.group_send, "field 'mGroupSend'");
        // A ConstraintLayout Group sets the visibility of all its referenced views at once; the
        // activity swaps group_send and group_next to move between steps.
        target.mGroupSend = finder.<Group>castView(view, R.id.group_send, "field 'mGroupSend'");
        view = finder.findRequiredView(source, R.id.group_next, "field 'mGroupNext'");
        target.mGroupNext = finder.<Group>castView(view, R.id.group_next, "field 'mGroupNext'");
        view = finder.findRequiredView(source, R.id.tv_phone_next, "field 'mTvPhoneNext'");
        target.mTvPhoneNext = finder.<TextView>castView(view, R.id.tv_phone_next, "field 'mTvPhoneNext'");
        view = finder.findRequiredView(source, R.id.tv_title_code, "field 'mTvTitleCode'");
        target.mTvTitleCode = finder.<TextView>castView(view, R.id.tv_title_code, "field 'mTvTitleCode'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
        target.mEtCode = finder.<RhEditText>castView(view, R.id.et_code, "field 'mEtCode'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = finder.<TextView>castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
        // The clicked view p0 is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = finder.<TextView>castView(view, R.id.tv_next, "field 'mTvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back container and the send button only get listeners and no fields, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners stay attached; only the field references are released.
        target.mTvTitle = null;
        target.mTvPhone = null;
        target.mGroupSend = null;
        target.mGroupNext = null;
        target.mTvPhoneNext = null;
        target.mTvTitleCode = null;
        target.mEtCode = null;
        target.mTvGetCode = null;
        target.mTvNext = null;
    }
}
