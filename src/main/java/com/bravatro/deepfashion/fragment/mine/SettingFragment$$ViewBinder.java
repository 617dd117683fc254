/*
 * Binds a SettingFragment to its inflated layout. bind looks up two text views and stores them in
 * the fragment's fields, then attaches click listeners to eight other views, each of which
 * forwards to one fragment method. All ten ids are required, so the layout must contain every one
 * of them. unbind clears only the two field references and leaves the listeners on the views.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is
    // absent. A layout missing one of these ids therefore breaks binding at once instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'");
    target.mTvSize = finder.castView(view, R.id.tv_size, "field 'mTvSize'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersionName'");
    target.mTvVersionName = finder.castView(view, R.id.tv_version, "field 'mTvVersionName'");
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'logOutAct'");
    // DebouncingOnClickListener drops further clicks until its re-enable message runs on the main
    // thread, so a fast double tap calls logOutAct once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOutAct();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_love, "method 'loveAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loveAct();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account, "method 'bindingAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindingAct();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question, "method 'questionAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.questionAct();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info, "method 'userInfoAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userInfoAct();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_version, "method 'versionAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.versionAct();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cache, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call, "method 'callAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callAct();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the view fields stops the fragment from holding views after unbinding, and
    // mTvSize/mTvVersionName must not be touched after this.
    target.mTvSize = null;
    target.mTvVersionName = null;
  }
}
