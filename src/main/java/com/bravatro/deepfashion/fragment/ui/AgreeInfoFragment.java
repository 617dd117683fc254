/*
 * Shows the agreement text: initViews reads the bundled asset file through StreamUtils into one
 * string and sets it on the bound text view.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.widget.TextView;

import butterknife.Bind;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.utils.StreamUtils;
import com.style.MobileStyle.R;

import java.io.IOException;

public class AgreeInfoFragment extends BaseFragment {
    @Bind(R.id.tv_agreement)
    TextView mAgreeTv;

    @Override
    public void initViews() {
        // If the asset can't be opened or read, only a stack trace is printed and the view keeps
        // its layout text.
        try {
            String text = StreamUtils.readStream(getResources().getAssets().open("agreement.txt"));
            mAgreeTv.setText(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agreeinfo;
    }
}
