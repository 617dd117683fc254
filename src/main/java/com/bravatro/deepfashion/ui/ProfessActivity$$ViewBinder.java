/*
 * Connects ProfessActivity's annotated fields to the views in its layout and routes their clicks
 * to its handler methods. bind looks up each id in the source and casts the view into the matching
 * field. Where a handler is declared, it also attaches a DebouncingOnClickListener that forwards
 * the click. unbind clears the fields again. Eight radio buttons share onViewClicked, which
 * receives the clicked view so the activity can tell them apart.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class ProfessActivity$$ViewBinder<T extends com.bravatro.deepfashion.ui.ProfessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source; the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onMFlBackClicked'");
    target.mFlBack = finder.castView(view, R.id.fl_back, "field 'mFlBack'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap on back calls onMFlBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFlBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_designer, "field 'mRbDesigner' and method 'onViewClicked'");
    target.mRbDesigner = finder.castView(view, R.id.rb_designer, "field 'mRbDesigner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can compare its id with the
        // current selection.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_designer_helper, "field 'mRbDesignerHelper' and method 'onViewClicked'");
    target.mRbDesignerHelper = finder.castView(view, R.id.rb_designer_helper, "field 'mRbDesignerHelper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_stereotype, "field 'mRbStereotype' and method 'onViewClicked'");
    target.mRbStereotype = finder.castView(view, R.id.rb_stereotype, "field 'mRbStereotype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_buyer, "field 'mRbBuyer' and method 'onViewClicked'");
    target.mRbBuyer = finder.castView(view, R.id.rb_buyer, "field 'mRbBuyer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_student, "field 'mRbStudent' and method 'onViewClicked'");
    target.mRbStudent = finder.castView(view, R.id.rb_student, "field 'mRbStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_other, "field 'mRbOther' and method 'onViewClicked'");
    target.mRbOther = finder.castView(view, R.id.rb_other, "field 'mRbOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group only gets a field, not a click handler; the activity hears about its check changes
    // through its own listener.
    view = finder.findRequiredView(source, R.id.rg_profess, "field 'mRgProfess'");
    target.mRgProfess = finder.castView(view, R.id.rg_profess, "field 'mRgProfess'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onTvNextClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNextClicked();
      }
    });
    // rb_model and rb_fashion get click handlers but no fields, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.rb_model, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_fashion, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls only the fields that bind assigned; the click listeners stay on their views.
    target.mFlBack = null;
    target.mRbDesigner = null;
    target.mRbDesignerHelper = null;
    target.mRbStereotype = null;
    target.mRbBuyer = null;
    target.mRbStudent = null;
    target.mRbOther = null;
    target.mRgProfess = null;
    target.mTvNext = null;
  }
}
