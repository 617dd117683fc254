/*
 * Connects the designer-list screen's layout to five view fields and the back button's click. bind
 * casts each required view into its field, then wires a debounced back handler. unbind clears the
 * fields.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.WordsNavigation;
import com.style.MobileStyle.R;

public class ShowDesignerActivity$$ViewBinder<T extends ShowDesignerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout missing any of these ids fails in bind instead of
    // leaving a null field.
    target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mNetRefresh = finder.castView(finder.findRequiredView(source, R.id.ll_net_error, "field 'mNetRefresh'"), R.id.ll_net_error, "field 'mNetRefresh'");
    target.mLetterTv = finder.castView(finder.findRequiredView(source, R.id.tv_letter, "field 'mLetterTv'"), R.id.tv_letter, "field 'mLetterTv'");
    target.mWordLetter = finder.castView(finder.findRequiredView(source, R.id.word_letter, "field 'mWordLetter'"), R.id.word_letter, "field 'mWordLetter'");
    View view;
    // The back view is used only for its click and is not stored, so it has no matching line in
    // unbind.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actBack();
      }
    });
  }

  /**
   * Only the five fields are cleared. The listener set on the back view stays attached to that
   * view.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mNetRefresh = null;
    target.mLetterTv = null;
    target.mWordLetter = null;
  }
}
