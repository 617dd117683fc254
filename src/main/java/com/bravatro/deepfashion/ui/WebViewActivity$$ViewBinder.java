/*
 * Connects WebViewActivity to its layout. bind stores the required webView in mWebView and makes
 * the fl_back view call actBack through a debounced click listener. unbind clears only mWebView
 * and leaves that listener in place.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mWebView = ((WebView)finder.castView((View)finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'"));
    ((View)finder.findRequiredView(source, R.id.fl_back, "method 'actBack'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.actBack();
      }
    });
  }
  
  public void unbind(T target)
  {
    target.mWebView = null;
  }
}
