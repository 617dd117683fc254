/*
 * Connects an InviteFragment to its layout. bind finds the invite code text, the share button, the
 * invite list and the empty-state container by id in source, casts them into fields, and sends
 * share clicks to the no-argument onViewClicked. unbind clears all four fields and leaves the
 * share listener attached. A missing id makes findRequiredView fail with the quoted field name in
 * its message.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class InviteFragment$$ViewBinder<T extends InviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode'");
    target.tvInviteCode = finder.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_invite, "field 'rvInvite'");
    target.rvInvite = finder.castView(view, R.id.rv_invite, "field 'rvInvite'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override public void unbind(T target) {
    target.tvInviteCode = null;
    target.tvShare = null;
    target.rvInvite = null;
    target.rlContent = null;
  }
}
