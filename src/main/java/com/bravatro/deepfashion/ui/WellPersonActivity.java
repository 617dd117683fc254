/*
 * Shows a short screen that opens HomeActivity after two seconds, or at once on a tap on its root,
 * and swallows the back key meanwhile.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

public class WellPersonActivity extends BaseLayoutActivity {

    @Bind(R.id.rv_w_head)
    CircleImageView mHeadRv;
    @Bind(R.id.tv_use_name)
    TextView mUseNameTv;

    private Activity mActivity;

    /**
     * onFinish does not finish this activity, so it stays beneath HomeActivity.
     */
    private CountDownTimer homeTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            startActivity(new Intent(mActivity, HomeActivity.class));
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back; other keys return false without reaching the superclass
        // handler.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_well_person;
    }

    @Override
    public void initViews() {
        mActivity = this;
        homeTimer.start();
    }


    @OnClick(R.id.rl_root)
    public void toHomeAct() {
        Intent intent = new Intent();
        intent.setClass(mActivity, HomeActivity.class);
        startActivity(intent);
        // Cancelling after the tap keeps the timer from opening HomeActivity a second time.
        homeTimer.cancel();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen the timer runs again, so HomeActivity opens once more two
        // seconds later.
        homeTimer.start();
    }


}
