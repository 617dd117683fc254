/*
 * Connects the invitation screen's layout views to the activity's fields, wires its click
 * handlers, and clears those fields again on unbind. bind looks up each required view by resource
 * id in source and casts it into the matching field on target. For the refuse, accept and back
 * views, it also attaches a listener that forwards the click to the target's handler method.
 * unbind nulls the same fourteen view fields but leaves the listeners on the views.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class NotifiShareActivity$$ViewBinder<T extends NotifiShareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, so a layout missing any of these
   * ids fails here instead of leaving a null field; the quoted description string only feeds that
   * error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_request, "field 'tvRequest'");
    target.tvRequest = finder.castView(view, R.id.tv_request, "field 'tvRequest'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'tvOmnibusName'");
    target.tvOmnibusName = finder.castView(view, R.id.tv_omnibus_name, "field 'tvOmnibusName'");
    view = finder.findRequiredView(source, R.id.tv_omnibus_des, "field 'tvOmnibusDes'");
    target.tvOmnibusDes = finder.castView(view, R.id.tv_omnibus_des, "field 'tvOmnibusDes'");
    view = finder.findRequiredView(source, R.id.iv_left_top, "field 'ivLeftTop'");
    target.ivLeftTop = finder.castView(view, R.id.iv_left_top, "field 'ivLeftTop'");
    view = finder.findRequiredView(source, R.id.iv_left_bottom, "field 'ivLeftBottom'");
    target.ivLeftBottom = finder.castView(view, R.id.iv_left_bottom, "field 'ivLeftBottom'");
    view = finder.findRequiredView(source, R.id.iv_right_up, "field 'ivRightUp'");
    target.ivRightUp = finder.castView(view, R.id.iv_right_up, "field 'ivRightUp'");
    view = finder.findRequiredView(source, R.id.iv_right_down, "field 'ivRightDown'");
    target.ivRightDown = finder.castView(view, R.id.iv_right_down, "field 'ivRightDown'");
    // The description names both the field and the method, so a missing view reports everything
    // that depended on it.
    view = finder.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onTvRefuseClicked'");
    target.tvRefuse = finder.castView(view, R.id.tv_refuse, "field 'tvRefuse'");
    // The debouncing listener drops repeat taps that arrive while a previous click is still being
    // handled, so one double tap does not fire onTvRefuseClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRefuseClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onTvAcceptClicked'");
    target.tvAccept = finder.castView(view, R.id.tv_accept, "field 'tvAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAcceptClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    // fl_back is bound only to a click handler and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clearing the fields stops the target from holding the views; the click listeners set in bind
   * stay attached.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvRequest = null;
    target.tvTime = null;
    target.tvOmnibusName = null;
    target.tvOmnibusDes = null;
    target.ivLeftTop = null;
    target.ivLeftBottom = null;
    target.ivRightUp = null;
    target.ivRightDown = null;
    target.tvRefuse = null;
    target.tvAccept = null;
    target.tvResult = null;
  }
}
