/*
 * Connects ShowOrderMarketListActivity to its layout. bind looks up each view by id and stores the
 * three tab TextViews and the ViewPager in the target's fields. It also routes clicks on the three
 * tabs and on the back view to the single onViewClicked handler. unbind clears the four stored
 * fields but leaves the click listeners on the views. bind must run after the layout is inflated,
 * because every lookup is required and a missing id fails at once.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class ShowOrderMarketListActivity$$ViewBinder<T extends ShowOrderMarketListActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The description string only feeds the error raised when the id is missing; the view found
    // here is both stored in a field and given a listener.
    View view = (View)finder.findRequiredView(source, R.id.tv_show, "field 'mTvShow' and method 'onViewClicked'");
    target.mTvShow = ((TextView)finder.castView(view, R.id.tv_show, "field 'mTvShow'"));
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
    // finished dispatching, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onViewClicked'");
    target.mTvOrder = ((TextView)finder.castView(view, R.id.tv_order, "field 'mTvOrder'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_market, "field 'mTvMarket' and method 'onViewClicked'");
    target.mTvMarket = ((TextView)finder.castView(view, R.id.tv_market, "field 'mTvMarket'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    // The ViewPager is only stored and gets no listener. The back view that follows gets only a
    // listener and no field, so unbind has nothing of it to clear.
    target.mViewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'"));
    ((View)finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
  }
  
  public void unbind(T target)
  {
    target.mTvShow = null;
    target.mTvOrder = null;
    target.mTvMarket = null;
    target.mViewPager = null;
  }
}
