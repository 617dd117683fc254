/*
 * Binds the fragment's rvSubscrilist field to the required view with id rv_subscrilist when bind
 * runs, and sets that field back to null in unbind so the fragment no longer holds the view.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.bravatro.widget.RecyclerViewImage;
import com.style.MobileStyle.R;

public class MineSubscriListFragment$$ViewBinder<T extends MineSubscriListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_subscrilist, "field 'rvSubscrilist'");
    target.rvSubscrilist = finder.castView(view, R.id.rv_subscrilist, "field 'rvSubscrilist'");
  }

  @Override public void unbind(T target) {
    target.rvSubscrilist = null;
  }
}
