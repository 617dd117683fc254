/*
 * Wires the batch-edit activity's views to its fields and clicks. bind looks up each required view
 * by id in source, casts it to the field's type and stores it on target, then attaches a
 * debouncing click listener to eight views so every tap reaches target.onViewClicked, which
 * switches on the view id. Five of those eight, the action rows, are also stored as fields; the
 * back, confirm and share views only get the listener. unbind clears the 17 view fields that bind
 * filled.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

/**
 * Generic over T so a subclass of OmnibusBatchActivity binds the same way; it writes the target's
 * package-private fields directly, which works only because it sits in the same package.
 */
public class OmnibusBatchActivity$$ViewBinder<T extends OmnibusBatchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each step finds the view, casts it under the same
   * id and optionally attaches a listener, so a missing id or a widget of the wrong type fails
   * here, at bind time, rather than later in the activity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only appears in the error raised when the id is absent or the cast
    // fails, naming the field or method that needed the view.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rv_omnibus, "field 'rvOmnibus'");
    target.rvOmnibus = (PullToRefresh) finder.castView(view, R.id.rv_omnibus, "field 'rvOmnibus'");
    view = (View) finder.findRequiredView(source, R.id.ll_down, "field 'llDown' and method 'onViewClicked'");
    target.llDown = (LinearLayout) finder.castView(view, R.id.ll_down, "field 'llDown'");
    // A DebouncingOnClickListener ignores further clicks until the main thread has finished
    // handling the current one, so a quick double tap on an action row does not open two dialogs
    // or start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_move, "field 'llMove' and method 'onViewClicked'");
    target.llMove = (LinearLayout) finder.castView(view, R.id.ll_move, "field 'llMove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
    target.llCopy = (LinearLayout) finder.castView(view, R.id.ll_copy, "field 'llCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_detele, "field 'llDetele' and method 'onViewClicked'");
    target.llDetele = (LinearLayout) finder.castView(view, R.id.ll_detele, "field 'llDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = (LinearLayout) finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = (ImageView) finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view = (View) finder.findRequiredView(source, R.id.iv_move, "field 'ivMove'");
    target.ivMove = (ImageView) finder.castView(view, R.id.iv_move, "field 'ivMove'");
    view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = (ImageView) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = (View) finder.findRequiredView(source, R.id.iv_copy, "field 'ivCopy'");
    target.ivCopy = (ImageView) finder.castView(view, R.id.iv_copy, "field 'ivCopy'");
    view = (View) finder.findRequiredView(source, R.id.iv_detele, "field 'ivDetele'");
    target.ivDetele = (ImageView) finder.castView(view, R.id.iv_detele, "field 'ivDetele'");
    view = (View) finder.findRequiredView(source, R.id.tv_down, "field 'tvDown'");
    target.tvDown = (TextView) finder.castView(view, R.id.tv_down, "field 'tvDown'");
    view = (View) finder.findRequiredView(source, R.id.tv_move, "field 'tvMove'");
    target.tvMove = (TextView) finder.castView(view, R.id.tv_move, "field 'tvMove'");
    view = (View) finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = (TextView) finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = (View) finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy'");
    target.tvCopy = (TextView) finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    // fl_back, tv_confirm and fl_share have no field in the activity, so only the lookup and the
    // listener are needed and the cast step is skipped.
    view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls exactly the fields assigned in bind, in the same order; the three listener-only views
   * have no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rvOmnibus = null;
    target.llDown = null;
    target.llMove = null;
    target.llCopy = null;
    target.llDetele = null;
    target.llAdd = null;
    target.ivDown = null;
    target.ivMove = null;
    target.ivAdd = null;
    target.ivCopy = null;
    target.ivDetele = null;
    target.tvDown = null;
    target.tvMove = null;
    target.tvAdd = null;
    target.tvCopy = null;
    target.tvDelete = null;
  }
}
