/*
 * Host activity that shows one of several registration, login, agreement and profile fragments,
 * picked by an integer id passed as the fragmentId extra, and sets the title bar text from a
 * static id-to-title map. Every fragment is added on the back stack, so back presses pop fragments
 * until only the first remains and then finish the activity. The static flag sCanGoBack lets other
 * code force the next back action to finish the activity instead of popping, and every back path
 * posts a sticky BaseEventBus(152). Touches outside a focused EditText hide the soft keyboard.
 */
package com.bravatro.deepfashion.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.bravatro.deepfashion.fragment.mine.NickFragment;
import com.bravatro.deepfashion.fragment.mine.SettingFragment;
import com.bravatro.deepfashion.fragment.mine.UserInfoFragment;
import com.bravatro.deepfashion.fragment.ui.AgreeFragment;
import com.bravatro.deepfashion.fragment.ui.AgreeInfoFragment;
import com.bravatro.deepfashion.fragment.ui.BindPhoneFragment;
import com.bravatro.deepfashion.fragment.ui.BindPhoneLoginFragment;
import com.bravatro.deepfashion.fragment.ui.FastLoginFragment;
import com.bravatro.deepfashion.fragment.ui.InputPhoneFragment;
import com.bravatro.deepfashion.fragment.ui.NickNaFragment;
import com.bravatro.deepfashion.fragment.ui.RegisterRecommFragment;
import com.bravatro.deepfashion.fragment.ui.ResetPasswordFragment;
import com.bravatro.deepfashion.fragment.ui.SetPsdFragment;
import com.bravatro.deepfashion.fragment.ui.VerCodeFragment;
import com.style.MobileStyle.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FragmentActivity extends BaseActivity {

    /**
     * Titles are keyed by fragment id; an id with no entry gives a null title.
     */
    public static final Map<Integer, String> sTitles = new HashMap<>();
    private FragmentManager fragmentManager;

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.bottom_view)
    View mBottomView;

    @Bind(R.id.fl_title)
    View mFlTop;

    static {
        sTitles.put(1, "手机注册");
        sTitles.put(2, "手机注册");
        sTitles.put(3, "手机注册");
        sTitles.put(4, "用户使用协议");
        sTitles.put(5, "");
        sTitles.put(6, "");
        sTitles.put(7, "");
        sTitles.put(8, "手机注册");
        sTitles.put(9, "重置密码");
        sTitles.put(10, "手机注册");
        sTitles.put(11, "微信登录");
        sTitles.put(12, "设置");
        sTitles.put(13, "昵称");
        sTitles.put(14, "编辑个人资料");
        sTitles.put(16, "");
        sTitles.put(17, "");
        sTitles.put(18, "");
        sTitles.put(19, "");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        RhApp.addToActivityStack(FragmentActivity.this);
        mBottomView.setVisibility(View.GONE);
        // BaseFragment.startFragmentActivity sets this extra.
        int fragmentId = getIntent().getIntExtra("fragmentId", -1);


        showFragment(fragmentId);
    }

    public void showFragment(int fragmentId) {
        mTitleTv.setText(sTitles.get(fragmentId));
        Fragment fragment = createFragment(fragmentId);
        // showFragment stores the manager in the field that addFragment and onBackPressed read
        // later, so showFragment must run first.
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null)
            return;
        // Adding to the back stack makes the first fragment an entry as well;
        // commitAllowingStateLoss lets the commit run even after state has been saved, and the
        // change may then be lost on restore.
        fragmentManager.beginTransaction().add(R.id.fragmentFl, fragment).addToBackStack(null).commitAllowingStateLoss();
    }


    public void addFragment(int fragmentId) {
        // This pushes another fragment on top of the current one in the same container, so back
        // returns to the earlier one.
        fragmentManager.beginTransaction().add(R.id.fragmentFl, createFragment(fragmentId)).addToBackStack(null).commitAllowingStateLoss();
    }

    public Fragment createFragment(int fragmentId) {
        Fragment fragment = null;
        // Ids 2 and 6 both give InputPhoneFragment, 10 and 11 both give NickNaFragment, and 8 and
        // 9 give SetPsdFragment with arguments 1 and 2; an id that is not listed returns null.
        switch (fragmentId) {
            case 1:
                fragment = new AgreeFragment();
                break;
            case 2:
                fragment = InputPhoneFragment.newInstance();
                break;
            case 4:
                fragment = new AgreeInfoFragment();
                break;
            case 5:
                fragment = new FastLoginFragment();
                break;
            case 6:
                fragment = InputPhoneFragment.newInstance();
                break;
            case 7:
                fragment = VerCodeFragment.newInstance();
                break;

            case 8:
                fragment = SetPsdFragment.newInstance(1);
                break;
            case 9:
                fragment = SetPsdFragment.newInstance(2);
                break;

            case 10:
                fragment = new NickNaFragment();
                break;
            case 11:
                fragment = new NickNaFragment();
                break;

            case 12:
                fragment = new SettingFragment();
                break;
            case 13:
                fragment = new NickFragment();
                break;
            case 14:
                fragment = new UserInfoFragment();
                break;
            case 16:
                fragment = new RegisterRecommFragment();
                break;
            case 17:
                fragment = new BindPhoneFragment();
                break;
            case 18:
                // Choosing id 18 or 19 also hides the title bar as a side effect, before any
                // fragment exists.
                mFlTop.setVisibility(View.GONE);
                fragment = new BindPhoneLoginFragment();
                break;
            case 19:
                mFlTop.setVisibility(View.GONE);
                fragment = new ResetPasswordFragment();
                break;
        }
        return fragment;
    }

    /**
     * This static flag is shared by every FragmentActivity instance; false means the next back
     * action finishes the activity and resets the flag to true.
     */
    public static boolean sCanGoBack = true;

    @Override
    public void onBackPressed() {
        EventBus.getDefault()
                .postSticky(new BaseEventBus(152));
        // With one entry left, popping would empty the container, so the activity finishes
        // instead; for example, a stack of 1 finishes, and a stack of 3 pops to 2 while sCanGoBack
        // is true.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            sCanGoBack = true;
            finish();
        } else {
            if (sCanGoBack) {
                super.onBackPressed();
            } else {
                // The flag is false here, so this sets it back to true for the next screen.
                sCanGoBack = !sCanGoBack;
                finish();
            }
        }
    }

    @OnClick(R.id.fl_back)
    public void backFun() {
        closePage();
    }

    public void closePage() {
        if (sCanGoBack) {
            onBackPressed();
        } else {
            EventBus.getDefault()
                    .postSticky(new BaseEventBus(152));
            sCanGoBack = !sCanGoBack;
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs before normal dispatch, so the keyboard hides and the touch still reaches its
        // target.
        hideKeyboardOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboardOnTouch(MotionEvent event) {
        View v = getCurrentFocus();
        if (isTouchOutsideEditText(v, event)) { //如果我们按在EditText以外，我们应该隐藏键盘
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is non-null here, because isTouchOutsideEditText returns true only
            // for a focused EditText.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 检查event是否落在view以内
     *
     * @param v
     * @param event 我们要看的event
     */
    public boolean isTouchInside(View v, MotionEvent event) {
        if (v == null || event == null) return false;

        //获取view的位置
        int[] location = {0, 0};
        v.getLocationOnScreen(location);
        // Bounds are exclusive and compare raw touch coordinates with screen coordinates. For
        // example, a 300x80 view at (100, 200) counts x in (100, 400) and y in (200, 280).
        int left = location[0],
                top = location[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
        //我们是不是按在了view的方框之内
        return event.getRawX() > left && event.getRawX() < right
                && event.getRawY() > top && event.getRawY() < bottom;
    }

    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // It returns false when nothing has focus or the focused view is not an EditText, so such
        // touches never hide the keyboard.
        if (v != null && (v instanceof EditText)) { //是不是EditText
            return !isTouchInside(v, event);
        } else {
            return false;
        }
    }

}
