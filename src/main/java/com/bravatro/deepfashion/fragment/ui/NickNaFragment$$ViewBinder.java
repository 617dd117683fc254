/*
 * Binds NickNaFragment's two edit texts, info frame, info text and next button by id. A click on
 * the next button calls toNextAct through a debouncing listener. unbind nulls all five fields.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class NickNaFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.NickNaFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mNickNameEt = (RhEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_nickName, "field 'mNickNameEt'"), R.id.et_nickName, "field 'mNickNameEt'");
        target.mEtInviteCode = (RhEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_invite_code, "field 'mEtInviteCode'"), R.id.et_invite_code, "field 'mEtInviteCode'");
        target.mInfoFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_info, "field 'mInfoFl'"), R.id.fl_info, "field 'mInfoFl'");
        target.mInfoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_info, "field 'mInfoTv'"), R.id.tv_info, "field 'mInfoTv'");
        View view;
        // One lookup serves both the mNextTv field and the click listener, so the failure text
        // names both uses if tv_next is missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'toNextAct'");
        target.mNextTv = (TextView) finder.castView(view, R.id.tv_next, "field 'mNextTv'");
        // target is declared final so that this anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toNextAct();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing all five fields drops the fragment's references to the views after the layout
        // is torn down.
        target.mNickNameEt = null;
        target.mEtInviteCode = null;
        target.mInfoFl = null;
        target.mInfoTv = null;
        target.mNextTv = null;
    }
}
