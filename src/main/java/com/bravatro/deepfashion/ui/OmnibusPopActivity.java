/*
 * Hosts one folder fragment in R.id.fragment_content, chosen from the launching intent. Type 1
 * with a "picUrl" gets NewCreateOmnibusFragment, "isEdit" gets EditOmnibusFragment with the
 * "dataBean" parcel, and anything else gets CreateOmnibusFragment with type and id. Each
 * fragment's extras are copied into an arguments Bundle, and finish adds a closing animation.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.fragment.mine.CreateOmnibusFragment;
import com.bravatro.deepfashion.fragment.mine.EditOmnibusFragment;
import com.bravatro.deepfashion.fragment.ui.NewCreateOmnibusFragment;
import com.style.MobileStyle.R;

public class OmnibusPopActivity extends BaseLayoutActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_omnibus_pop;
    }

    @Override
    public void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Intent intent = getIntent();
        Fragment fragment;
        // type 1 with a "picUrl" takes precedence over isEdit. Without a "type" extra this check
        // sees -1; type 1 without a picUrl is the batch move into a new omnibus, below.
        if (intent.getIntExtra("type", -1) == 1 && intent.hasExtra("picUrl")) {
            String url = intent.getStringExtra("picUrl");
            fragment = new NewCreateOmnibusFragment();

            Bundle bundle = new Bundle();
            bundle.putString("picUrl", url);
            fragment.setArguments(bundle);
        } else if (intent.getBooleanExtra("isEdit", false)) {
            // Yields null when the intent has no "dataBean" extra, and that null is what the
            // fragment receives.
            OmnibusDetailBean bean = intent.getParcelableExtra("dataBean");
            fragment = new EditOmnibusFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable("dataBean", bean);
            fragment.setArguments(bundle);
        } else {
            // Here a missing "type" defaults to 0, unlike the -1 in the first check, so the create
            // fragment sees 0.
            int type = intent.getIntExtra("type", 0);
            String id = intent.getStringExtra("id");
            fragment = new CreateOmnibusFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("id", id);
            fragment.setArguments(bundle);
        }

        // The new fragment is added only to an empty container; if one is already there, the
        // fragment built above is dropped instead of stacked.
        if (fm.findFragmentById(R.id.fragment_content) == null) {
            transaction.add(R.id.fragment_content, fragment);
            transaction.commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish of this activity, replacing the default exit transition with
        // the pop animations.
        overridePendingTransition(R.anim.activity_pop_stay, R.anim.activity_pop_close);
    }
}
