/*
 * Attaches ShowBatchActivity to its layout. bind stores four views in fields and sends clicks on
 * tv_down, tv_add and fl_back to the single onViewClicked, which branches on the view id. unbind
 * clears the fields.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class ShowBatchActivity$$ViewBinder<T extends ShowBatchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rv_show, "field 'rvShow'");
        target.rvShow = finder.castView(view, R.id.rv_show, "field 'rvShow'");
        // tv_down and tv_add are each stored and made clickable. The description string names both
        // uses, so a missing view reports which binding failed.
        view = finder.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'onViewClicked'");
        target.tvDown = finder.castView(view, R.id.tv_down, "field 'tvDown'");
        // Debouncing drops a repeat click arriving before the previous one is handled, so a double
        // tap does not start two downloads or open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind are not removed here; only the view references are released.
        target.tvTitle = null;
        target.rvShow = null;
        target.tvDown = null;
        target.tvAdd = null;
    }
}
