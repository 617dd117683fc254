/*
 * Binds HomeFragment's tab layout and view pager from their ids, throwing with the field name if
 * either is missing, and routes clicks on the search area to onViewClicked. unbind only nulls the
 * two fields; the click listener stays on the view.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.style.MobileStyle.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mHomeTl = finder.castView((View) finder.findRequiredView(source, R.id.tl_home, "field 'mHomeTl'"), R.id.tl_home, "field 'mHomeTl'");
        target.mHomeVp = finder.castView((View) finder.findRequiredView(source, R.id.vp_home, "field 'mHomeVp'"), R.id.vp_home, "field 'mHomeVp'");
        View searchView = finder.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
        // The debouncing listener ignores a repeat click that arrives before the first is
        // processed, so a double tap starts the search screen once.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mHomeTl = null;
        target.mHomeVp = null;
    }
}
