/*
 * Connects SharePictureActivity's layout to its fields and its click handler. bind looks up each
 * view by id in source and casts it into the matching target field. It then attaches debounced
 * listeners to the back, save and share views, and each listener forwards to onViewClicked. unbind
 * clears the six view fields but leaves the listeners attached.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

/**
 * The type parameter lets subclasses of the activity reuse this binding, and the direct field
 * writes rely on the fields being package-visible in the same package.
 */
public class SharePictureActivity$$ViewBinder<T extends SharePictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id here must exist in the inflated layout, and castView converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pv_p_new, "field 'pvPNew'");
    target.pvPNew = finder.castView(view, R.id.pv_p_new, "field 'pvPNew'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_s_head, "field 'tvHead'");
    target.tvHead = finder.castView(view, R.id.tv_s_head, "field 'tvHead'");
    view = finder.findRequiredView(source, R.id.rl_save_view, "field 'mRlSaveView'");
    target.mRlSaveView = finder.castView(view, R.id.rl_save_view, "field 'mRlSaveView'");
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on back, save or share reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.pvPNew = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvHead = null;
    target.mRlSaveView = null;
  }
}
