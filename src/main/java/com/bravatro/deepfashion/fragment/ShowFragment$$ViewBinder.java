/*
 * Binding code for ShowFragment. bind looks up the required pl_refresh view in the source and
 * stores it in mPlRefresh, failing when it is absent. unbind sets that field back to null.
 */
package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.widget.PullToAppbarRefresh;
import com.style.MobileStyle.R;

public class ShowFragment$$ViewBinder<T extends ShowFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mPlRefresh = (PullToAppbarRefresh) finder.castView((View) finder.findRequiredView(source, R.id.pl_refresh, "field 'mPlRefresh'"), R.id.pl_refresh, "field 'mPlRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.mPlRefresh = null;
    }
}
