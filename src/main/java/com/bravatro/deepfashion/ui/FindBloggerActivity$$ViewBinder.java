/*
 * Connects the blogger search screen's layout views to its fields and click handler. For each of
 * eight fields, bind looks up a required view by id and casts it into the target's field. It
 * installs a debouncing click listener on three views (the search input, close and reset), and
 * each listener forwards to target.onViewClicked. The description strings are the names
 * ButterKnife puts in its error message when a required view is missing. unbind clears the same
 * eight fields.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.LinearGradientTextView;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

public class FindBloggerActivity$$ViewBinder<T extends FindBloggerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_reset, "field 'ivReset'");
    target.ivReset = finder.castView(view, R.id.iv_reset, "field 'ivReset'");
    view = finder.findRequiredView(source, R.id.rv_find_blogger, "field 'rvRecommendBlogger'");
    target.rvRecommendBlogger = finder.castView(view, R.id.rv_find_blogger, "field 'rvRecommendBlogger'");
    view = finder.findRequiredView(source, R.id.ll_blogger_list, "field 'llBloggerList'");
    target.llBloggerList = finder.castView(view, R.id.ll_blogger_list, "field 'llBloggerList'");
    view = finder.findRequiredView(source, R.id.rv_search_history, "field 'rvSearchHistory'");
    target.rvSearchHistory = finder.castView(view, R.id.rv_search_history, "field 'rvSearchHistory'");
    // The search input is both a field and a click source, so this one lookup serves both the cast
    // and the listener.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst of
    // clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search_loading, "field 'tvSearchLoading'");
    target.tvSearchLoading = finder.castView(view, R.id.tv_search_loading, "field 'tvSearchLoading'");
    view = finder.findRequiredView(source, R.id.tv_search_empty, "field 'tvSearchEmpty'");
    target.tvSearchEmpty = finder.castView(view, R.id.tv_search_empty, "field 'tvSearchEmpty'");
    view = finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
    target.rvSearchResult = finder.castView(view, R.id.rv_search_result, "field 'rvSearchResult'");
    // Close and reset have no field; they are looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.re_reset, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on their views.
    target.ivReset = null;
    target.rvRecommendBlogger = null;
    target.llBloggerList = null;
    target.rvSearchHistory = null;
    target.etSearch = null;
    target.tvSearchLoading = null;
    target.tvSearchEmpty = null;
    target.rvSearchResult = null;
  }
}
