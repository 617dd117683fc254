package com.bravatro.deepfashion.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.style.MobileStyle.R;

/**
 * Binds the twelve views and sends clicks on the picture, the blogger, the counts and the action
 * row to onViewClicked, which switches on the view id.
 */
public class PictureDetailFragment$$ViewBinder<T extends PictureDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onViewClicked'");
    target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.rv_tag, "field 'mRvTag'");
    target.mRvTag = finder.castView(view, R.id.rv_tag, "field 'mRvTag'");
    view = finder.findRequiredView(source, R.id.tv_sign_count, "field 'mTvSignCount' and method 'onViewClicked'");
    target.mTvSignCount = finder.castView(view, R.id.tv_sign_count, "field 'mTvSignCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_blog, "field 'mRvBlog'");
    target.mRvBlog = finder.castView(view, R.id.rv_blog, "field 'mRvBlog'");
    view = finder.findRequiredView(source, R.id.tv_remark_count, "field 'mTvRemarkCount' and method 'onViewClicked'");
    target.mTvRemarkCount = finder.castView(view, R.id.tv_remark_count, "field 'mTvRemarkCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_remark, "field 'mRvRemark'");
    target.mRvRemark = finder.castView(view, R.id.rv_remark, "field 'mRvRemark'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onViewClicked'");
    target.mTvCollect = finder.castView(view, R.id.tv_collect, "field 'mTvCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_added_omnibus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvPicture = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mRvTag = null;
    target.mTvSignCount = null;
    target.mRvBlog = null;
    target.mTvRemarkCount = null;
    target.mRvRemark = null;
    target.mTvCollect = null;
    target.mTvEdit = null;
    target.mTvSign = null;
  }
}
