/*
 * Shows the profile editing page by hosting one UserInfoFragment in a shared fragment layout, with
 * the bottom view hidden and a fixed title. Back presses, from the system or from the title bar's
 * back area, post event code 152 on the default EventBus. They then either pop the fragment stack
 * or finish, steered by the static normalBack flag that every instance shares. Each touch first
 * passes a check that hides the soft keyboard when an EditText has focus and the touch lands
 * outside it.
 */
package com.bravatro.deepfashion.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.fragment.mine.UserInfoFragment;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @description:个人资料页
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Set only in addUserInfoFragment; onBackPressed reads it, so that method must have run first.
     */
    private FragmentManager fragmentManager;

    @Bind(R.id.bottom_view)
    View mBottomView;

    @Bind(R.id.fl_title)
    View mFlTop;

    @Bind(R.id.tv_title)
    TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        RhApp.addToActivityStack(this);

        mBottomView.setVisibility(View.GONE);
        addUserInfoFragment();
    }

    public void addUserInfoFragment() {
        mTitleTv.setText("编辑个人资料");
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // Adding to the back stack makes the entry count 1, so the first back press finishes
            // the page instead of leaving an empty container. commitAllowingStateLoss avoids the
            // exception a plain commit throws once state has been saved.
            fragmentManager.beginTransaction().add(R.id.fragmentFl,userInfoFragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Posted on every back press before the branch, so listeners hear it whether the stack
        // pops or the page closes.
        EventBus.getDefault().post(new BaseEventBus<>(152));
        // Popping the single entry added by addUserInfoFragment would leave an empty container, so
        // the page finishes instead.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            if (normalBack){
                super.onBackPressed();
            } else {
                // normalBack is false here, so this sets it back to true before finishing. A
                // cleared flag therefore serves one close only, and later pages start in normal
                // mode.
                normalBack = !normalBack;
                finish();
            }
        }

    }

    @OnClick(R.id.fl_back)
    public void backFun() {
        closePage();
    }

    public void closePage() {
        // When normalBack is true, onBackPressed posts the event itself; the else branch posts it
        // directly. Either path posts it exactly once.
        if (normalBack) {
            onBackPressed();
        } else {
            EventBus.getDefault().post(new BaseEventBus<>(152));
            normalBack = !normalBack;
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before dispatch so every touch is checked, including touches a child view consumes;
        // the dispatch result is returned unchanged.
        hideKeyboardIfOutside(event);
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboardIfOutside(MotionEvent event) {
        if (isTouchOutsideEditText(getCurrentFocus(), event)) {
            //手动隐藏软键盘
            InputMethodManager imm = (InputMethodManager) UserInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focus is non-null here because isTouchOutsideEditText returns true only for a
            // focused EditText.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares the touch's raw screen coordinates with the view's on-screen bounds using strict
     * inequalities, so a touch on an edge counts as outside. Example: a 50x30 view at (100, 200)
     * accepts only x strictly between 100 and 150 and y strictly between 200 and 230, so a touch
     * at x = 100 is outside.
     */
    public boolean isTouchInsideView(final View view, final MotionEvent ev) {
        if (view == null || ev == null) {
            return false;
        }
        final int[] loc = new int[]{0, 0};
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if (ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom) {
            return true;
        }
        return false;
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside it. No focus, or
     * focus on any other view, gives false and leaves the keyboard alone.
     */
    public boolean isTouchOutsideEditText(final View currentFocus, final MotionEvent ev) {
        if (currentFocus == null || !(currentFocus instanceof EditText)) {
            return false;
        }
        if (!isTouchInsideView(currentFocus, ev)) {
            return true;
        }
        return false;
    }

    /**
     * When true, back pops the fragment back stack; otherwise the page is closed.
     */
    public static boolean normalBack = true;


}
