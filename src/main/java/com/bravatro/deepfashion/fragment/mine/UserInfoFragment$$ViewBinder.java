/*
 * Connects a UserInfoFragment to its inflated layout. bind looks up six display views by id and
 * stores them in the fragment's fields. It then attaches debounced click listeners to six row
 * containers, and each listener forwards to one of the fragment's handler methods. unbind clears
 * the six view fields. bind must run before the fragment reads those fields.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if source has no view with this id, and the quoted description names
    // the field in that failure. castView then casts the view to the field's declared type, here
    // CircleImageView.
    view = (View) finder.findRequiredView(source, R.id.cv_s_head, "field 'mHeadPv'");
    target.mHeadPv = finder.castView(view, R.id.cv_s_head, "field 'mHeadPv'");
    view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'mNickNameTv'");
    target.mNickNameTv = finder.castView(view, R.id.tv_nickname, "field 'mNickNameTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'mSexTv'");
    target.mSexTv = finder.castView(view, R.id.tv_sex, "field 'mSexTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_live, "field 'mLiveTv'");
    target.mLiveTv = finder.castView(view, R.id.tv_live, "field 'mLiveTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_introduction, "field 'mIntroductionTv'");
    target.mIntroductionTv = finder.castView(view, R.id.tv_introduction, "field 'mIntroductionTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_profession, "field 'mProfessTv'");
    target.mProfessTv = finder.castView(view, R.id.tv_profession, "field 'mProfessTv'");
    // The same local is reused from here on. These ids are the clickable rows, which only get
    // listeners and are not stored in any field.
    view = (View) finder.findRequiredView(source, R.id.rl_header, "method 'setUserPhoto'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setUserPhoto();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_nickname, "method 'setNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setNickName();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_live, "method 'setLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setLive();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_sex, "method 'setSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setSex();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_introduction, "method 'inTroductAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.inTroductAct();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_profession, "method 'professionAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.professionAct();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six view fields are cleared; the click listeners set in bind stay attached to their
    // views.
    target.mHeadPv = null;
    target.mNickNameTv = null;
    target.mSexTv = null;
    target.mLiveTv = null;
    target.mIntroductionTv = null;
    target.mProfessTv = null;
  }
}
