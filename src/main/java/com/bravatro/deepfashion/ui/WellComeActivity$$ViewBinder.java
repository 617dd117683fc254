/*
 * Wires WellComeActivity's views and click handlers to its layout for ButterKnife. bind looks up
 * each id in source and stores the two layouts and two images in the activity's fields. It then
 * attaches debounced click listeners that call the five handler methods. unbind clears the fields
 * again. Every lookup is required, so a layout missing any of these ids fails inside bind, and the
 * error carries the quoted field or method name.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class WellComeActivity$$ViewBinder<T extends WellComeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string only labels the error raised when the id is absent; castView converts
        // the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.ll_login, "field 'mLoginLl'");
        target.mLoginLl = finder.castView(view, R.id.ll_login, "field 'mLoginLl'");
        view = finder.findRequiredView(source, R.id.ll_text, "field 'mLlText'");
        target.mLlText = finder.castView(view, R.id.ll_text, "field 'mLlText'");
        view = finder.findRequiredView(source, R.id.pv_logo, "field 'mLogoPv'");
        target.mLogoPv = finder.castView(view, R.id.pv_logo, "field 'mLogoPv'");
        view = finder.findRequiredView(source, R.id.pv_bottom, "field 'mBottomPv'");
        target.mBottomPv = finder.castView(view, R.id.pv_bottom, "field 'mBottomPv'");
        view = finder.findRequiredView(source, R.id.bt_new, "method 'toHNew'");
        // The debouncing base class drops a second click that arrives in quick succession, so a
        // rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toHNew();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phone_login, "method 'toLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wx_login, "method 'toWeiXinAct'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toWeiXinAct();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_agree, "method 'toAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toAgree();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_url, "method 'changeUrl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeUrl();
            }
        });
    }

    /**
     * Only the fields are reset; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.mLoginLl = null;
        target.mLlText = null;
        target.mLogoPv = null;
        target.mBottomPv = null;
    }
}
