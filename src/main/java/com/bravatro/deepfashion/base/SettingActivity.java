/*
 * Host activity that shows one profile or account setting fragment, chosen by the fragmentId
 * extra, with a title from a static id-to-title map and an optional hideTitle extra that hides the
 * title bar. Unlike FragmentActivity, it replaces the container's fragment without a back stack,
 * so a normal back press finishes the activity. Its own static sCanGoBack, separate from
 * FragmentActivity's, can make the next back action finish the activity and reset the flag.
 */
package com.bravatro.deepfashion.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravatro.deepfashion.fragment.mine.BindFragment;
import com.bravatro.deepfashion.fragment.mine.HeaderEditFragment;
import com.bravatro.deepfashion.fragment.mine.IntroFragment;
import com.bravatro.deepfashion.fragment.mine.InviteFragment;
import com.bravatro.deepfashion.fragment.mine.LiveFragment;
import com.bravatro.deepfashion.fragment.mine.NickFragment;
import com.bravatro.deepfashion.fragment.mine.QuestionFragment;
import com.bravatro.deepfashion.fragment.mine.SexFragment;
import com.style.MobileStyle.R;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    /**
     * Valid ids are 1 to 4, 6, 7, 8 and 15, the same ids createFragment handles; any other id
     * gives a null title and a null fragment.
     */
    public static final Map<Integer, String> sTitles = new HashMap<>();

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.bottom_view)
    View mBottomView;

    @Bind(R.id.fl_title)
    View mFlTitle;

    static {
        sTitles.put(1, "昵称");
        sTitles.put(2, "居住地");
        sTitles.put(3, "性别");
        sTitles.put(4, "个人简介");
        sTitles.put(15, "个人头像");
        sTitles.put(6, "账号与安全");
        sTitles.put(7, "问题反馈");
        sTitles.put(8, "我的邀请");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        RhApp.addToActivityStack(SettingActivity.this);
        // The bottom view is hidden by default; only id 7 shows it again in createFragment.
        mBottomView.setVisibility(View.GONE);

        int fragmentId = getIntent().getIntExtra("fragmentId", -1);
        boolean hideTitleFlag = getIntent().getBooleanExtra("hideTitle", false);
        if (hideTitleFlag) {
            mFlTitle.setVisibility(View.GONE);
        }
        showFragment(fragmentId);
    }

    public void showFragment(int fragmentId) {
        mTitleTv.setText(sTitles.get(fragmentId));
        Fragment fragment = createFragment(fragmentId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null)
            return;
        // replace with no addToBackStack leaves the back stack empty, so there is nothing to pop.
        fragmentManager.beginTransaction().replace(R.id.fragmentFl, fragment).commitAllowingStateLoss();
    }

    public Fragment createFragment(int fragmentId) {
        Fragment fragment = null;
        switch (fragmentId) {
            case 1:
                fragment = new NickFragment();
                break;
            case 2:
                fragment = new LiveFragment();
                break;
            case 3:
                fragment = new SexFragment();
                break;
            case 4:
                fragment = new IntroFragment();
                break;
            case 6:
                fragment = new BindFragment();
                break;
            case 7:
                // Id 7 is the only case that shows the bottom view.
                mBottomView.setVisibility(View.VISIBLE);
                fragment = new QuestionFragment();
                break;
            case 8:
                fragment = new InviteFragment();
                break;
            case 15:
                fragment = new HeaderEditFragment();
                break;
        }
        return fragment;
    }

    /**
     * The flag is static, so a value set from any instance holds for all instances until a back
     * action resets it.
     */
    public static boolean sCanGoBack = true;

    @Override
    public void onBackPressed() {
        if (sCanGoBack) {
            super.onBackPressed();
        } else {
            // The flag is false here, so it becomes true again before finishing.
            sCanGoBack = !sCanGoBack;
            finish();
        }
    }

    @OnClick(R.id.fl_back)
    public void backFun() {
        closePage();
    }

    public void closePage() {
        if (sCanGoBack) {
            // Both branches give the same outcome as onBackPressed, and the back area's click
            // handler routes here.
            onBackPressed();
        } else {
            sCanGoBack = !sCanGoBack;
            finish();
        }
    }
}
