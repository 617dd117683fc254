/*
 * Looks up HotInsFragment's tag RadioGroup and picture RecyclerView by id, casts them into its
 * fields, and nulls both on unbind. The fragment's initViews uses both fields, so binding has to
 * run first.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.style.MobileStyle.R;

public class HotInsFragment$$ViewBinder<T extends HotInsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a layout without rg_tag stops binding here.
    view = finder.findRequiredView(source, R.id.rg_tag, "field 'mRgTag'");
    target.mRgTag = finder.castView(view, R.id.rg_tag, "field 'mRgTag'");
    view = finder.findRequiredView(source, R.id.rv_picture, "field 'mRvPicture'");
    target.mRvPicture = finder.castView(view, R.id.rv_picture, "field 'mRvPicture'");
  }

  @Override
  public void unbind(T target) {
    target.mRgTag = null;
    target.mRvPicture = null;
  }
}
