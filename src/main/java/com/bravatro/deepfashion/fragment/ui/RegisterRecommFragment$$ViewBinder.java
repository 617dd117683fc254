/*
 * Binds the RecyclerView at rv_register into RegisterRecommFragment.recyclerview and sends clicks
 * on tv_enter to onEnter through a debouncing listener. No field is kept for tv_enter, so unbind
 * clears only the list reference.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class RegisterRecommFragment$$ViewBinder<T extends com.bravatro.deepfashion.fragment.ui.RegisterRecommFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_register, "field 'recyclerview'"), R.id.rv_register, "field 'recyclerview'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_enter, "method 'onEnter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEnter();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerview = null;
    }
}
