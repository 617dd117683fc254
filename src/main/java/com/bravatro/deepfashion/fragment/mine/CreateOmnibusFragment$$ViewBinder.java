/*
 * Binds the fragment's views by resource id and casts each one to its field type. It also gives
 * the right-hand text and the back container debounced click listeners that both call the
 * fragment's single onViewClicked handler, and unbind clears the four view fields.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.RhEditText;
import com.bravatro.widget.SwitchButton;
import com.style.MobileStyle.R;

public class CreateOmnibusFragment$$ViewBinder<T extends CreateOmnibusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails at bind time if the layout lacks the id; the quoted text only names
    // the field in that failure message.
    target.mTvOmnibusName = (RhEditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_omnibus_name, "field 'mTvOmnibusName'"), R.id.tv_omnibus_name, "field 'mTvOmnibusName'");
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    View view;
    // One lookup serves both the field and its click listener, so the local view is reused for the
    // next id.
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSbPrivate = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sb_private, "field 'mSbPrivate'"), R.id.sb_private, "field 'mSbPrivate'");
    // fl_back gets no field, only a click listener, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.mTvOmnibusName = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mSbPrivate = null;
  }
}
