/*
 * Binds a SexFragment to its layout. bind stores three required image views in the fragment's
 * fields and gives three row views debounced click listeners that call setMan, setWoman or
 * setHideSex. unbind clears only the image fields.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class SexFragment$$ViewBinder<T extends SexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description if its id is missing, so all six ids must be
    // in the layout.
    view = finder.findRequiredView(source, R.id.pv_man, "field 'mManPv'");
    target.mManPv = finder.castView(view, R.id.pv_man, "field 'mManPv'");
    view = finder.findRequiredView(source, R.id.pv_woman, "field 'mWomanPv'");
    target.mWomanPv = finder.castView(view, R.id.pv_woman, "field 'mWomanPv'");
    view = finder.findRequiredView(source, R.id.pv_hide, "field 'mHidePv'");
    target.mHidePv = finder.castView(view, R.id.pv_hide, "field 'mHidePv'");
    view = finder.findRequiredView(source, R.id.rl_man, "method 'setMan'");
    // Debouncing drops rapid repeat taps, so one tap sends a single profile update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMan();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_woman, "method 'setWoman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWoman();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_hide, "method 'setHideSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHideSex();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The row click listeners stay attached to the views; only the field references are cleared.
    target.mManPv = null;
    target.mWomanPv = null;
    target.mHidePv = null;
  }
}
