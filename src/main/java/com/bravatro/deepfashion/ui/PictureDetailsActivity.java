package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.adapter.FragmentListPagerAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.fragment.PictureDetailFragment;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the pictures of "picList" (one PictureDetailFragment each), starting at "picId".
 * Each page loads by "platformId" (1 blogger, 2 show, 3 ordering, 4 market), or by its entry in
 * "type" when that list runs parallel to picList. Without picList only picId is shown. The title
 * is the omnibus, the tag, or the brand and season the caller came from.
 */
public class PictureDetailsActivity extends BaseLayoutActivity {

    @Bind(R.id.vp_picture)
    ViewPager mVpPicture;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_details;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        String picId = intent.getStringExtra("picId");
        int platformId = intent.getIntExtra("platformId", 1);
        ArrayList<String> picList = intent.getStringArrayListExtra("picList");
        ArrayList<Integer> types = intent.getIntegerArrayListExtra("type");
        if (picList == null || !picList.contains(picId)) {
            picList = new ArrayList<>();
            picList.add(picId);
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            PictureDetailFragment fragment = new PictureDetailFragment();
            Bundle args = new Bundle();
            args.putString("picId", picList.get(i));
            args.putInt("platformId", types != null && types.size() == picList.size() ? types.get(i) : platformId);
            args.putString("omnibusId", intent.getStringExtra("omnibusId"));
            args.putString("omnibusName", intent.getStringExtra("omnibusName"));
            args.putBoolean("isSelf", intent.getBooleanExtra("isSelf", false));
            args.putString("sourcePage", intent.getStringExtra("sourcePage"));
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        mVpPicture.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // Ordering and market pictures are listed by their item id, which another platform's picture
        // may share: the entry of the tapped picture's platform is the one opened.
        int current = picList.indexOf(picId);
        for (int i = picList.size() - 1; types != null && types.size() == picList.size() && i >= 0; i--) {
            if (picList.get(i).equals(picId) && types.get(i) == platformId) {
                current = i;
            }
        }
        mVpPicture.setCurrentItem(current);

        String title = intent.getStringExtra("omnibusName");
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("tagName");
        }
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(intent.getStringExtra("brandName"))) {
            title = intent.getStringExtra("brandName") + " " + intent.getStringExtra("seasonName");
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked(View view) {
        finish();
    }
}
