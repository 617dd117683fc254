/*
 * Connects the tag screen's views to an OmnibusTagActivity. It fills five view fields and routes
 * clicks on reset, save and back to the single onViewClicked(View), passing the clicked view.
 * unbind nulls the five fields again. Back has only a listener and no field.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class OmnibusTagActivity$$ViewBinder<T extends OmnibusTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, naming both the
    // field and the shared handler.
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'mResetTv' and method 'onViewClicked'");
    target.mResetTv = finder.castView(view, R.id.tv_reset, "field 'mResetTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because onViewClicked tells reset, save and back
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    // The grid has no click listener here; item clicks go through the adapter set up in initViews.
    view = finder.findRequiredView(source, R.id.rv_tag, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_tag, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = finder.castView(view, R.id.tv_save, "field 'mSaveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlTop and tvMaxSelect are bound without listeners; the activity only measures them and
    // animates tvMaxSelect.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.tv_max_select, "field 'tvMaxSelect'");
    target.tvMaxSelect = finder.castView(view, R.id.tv_max_select, "field 'tvMaxSelect'");
    // fl_back is looked up only to attach the shared handler, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mResetTv = null;
    target.mRecyclerView = null;
    target.mSaveTv = null;
    target.rlTop = null;
    target.tvMaxSelect = null;
  }
}
