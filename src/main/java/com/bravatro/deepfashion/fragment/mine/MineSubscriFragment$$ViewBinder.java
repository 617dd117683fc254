/*
 * Generated binder that looks up the required recyclerview view and stores it in
 * MineSubscriFragment's mRecyclerView when bind is called, then sets that field to null in unbind
 * once the views are released.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

// Generated code from Butter Knife. Do not modify!
public class MineSubscriFragment$$ViewBinder<T extends MineSubscriFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
