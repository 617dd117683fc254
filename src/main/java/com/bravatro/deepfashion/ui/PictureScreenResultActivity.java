/*
 * Titles the screen, then hosts a single FindPictureFragment in fl_content; the back button only
 * finishes.
 */
package com.bravatro.deepfashion.ui;

import android.text.TextUtils;

import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.fragment.FindPictureFragment;
import com.style.MobileStyle.R;

/**
 * Pictures of one category tag: FindPictureFragment gets the caller's extras (selectedFirstTag,
 * selectedSecondTag) as its arguments. The title is the tag tapped.
 */
public class PictureScreenResultActivity extends BaseLayoutActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_screen_result;
    }

    @Override
    public void initViews() {
        String secondTag = getIntent().getStringExtra("selectedSecondTag");
        // The second tag wins when non-empty; otherwise the first tag is used, and null becomes
        // "". For example, first "Dresses" with second "" gives the title "Dresses".
        String title = TextUtils.isEmpty(secondTag) ? getIntent().getStringExtra("selectedFirstTag") : secondTag;
        setTitle(title == null ? "" : title);
        FindPictureFragment fragment = new FindPictureFragment();
        fragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss avoids an exception if the state was already saved, but this
        // transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }
}
