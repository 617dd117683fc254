/*
 * Extends the VerCodeFragment binder: bind first runs the parent's bindings and then stores the
 * required fl_back view in mFlBack. unbind runs the parent's unbind before nulling mFlBack.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

public class ResetPasswordFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.ResetPasswordFragment> extends VerCodeFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.mFlBack = (View) finder.findRequiredView(source, R.id.fl_back, "field 'mFlBack'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mFlBack = null;
    }
}
