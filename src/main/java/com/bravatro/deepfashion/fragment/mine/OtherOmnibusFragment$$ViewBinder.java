/*
 * Fills the fragment's RecyclerView field from the layout's recyclerview view when ButterKnife
 * binds, failing if that view is missing. It sets the field back to null on unbind.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

public class OtherOmnibusFragment$$ViewBinder<T extends OtherOmnibusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
