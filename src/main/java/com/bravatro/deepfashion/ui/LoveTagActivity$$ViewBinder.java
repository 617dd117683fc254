/*
 * Connects LoveTagActivity to its layout. bind looks up the required views by resource id, casts
 * them into the activity's fields and attaches debounced click listeners that call onSure and
 * back. unbind clears the two view fields so the activity no longer holds those views.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class LoveTagActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.LoveTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onSure'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure();
      }
    });
    // The back view only gets a listener and is not stored in a field, so unbind has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTvSure = null;
  }
}
