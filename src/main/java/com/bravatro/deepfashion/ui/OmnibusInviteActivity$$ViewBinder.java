/*
 * Connects the invite screen's views to an OmnibusInviteActivity. It fills the invite text and
 * list fields and adds debounced click listeners that call the activity's invite and back
 * handlers. unbind clears both fields, so bind must run before the activity reads them.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class OmnibusInviteActivity$$ViewBinder<T extends OmnibusInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id; the
    // description names both the field and the handler it serves.
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'mTvInvite' and method 'onMTvInviteClicked'");
    target.mTvInvite = finder.castView(view, R.id.tv_invite, "field 'mTvInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvInviteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    // tv_back is looked up only to attach its listener, so no field is set and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onMTvBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvBackClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvInvite = null;
    target.mRvList = null;
  }
}
