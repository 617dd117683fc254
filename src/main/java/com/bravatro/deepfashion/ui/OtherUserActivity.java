/*
 * Shows another user's profile. A collapsing header holds the avatar, the name and a randomly
 * chosen background, above three tabbed fragments that each receive the user id from the intent.
 * initViews builds the tabs and pager, pads the toolbar below the translucent status bar, and
 * watches the app bar offset to switch the title style and status bar flags before calling
 * loadUserInfo. The user info reply fills the header, stores bloggerId and shows the Ins group
 * only when that id is non-zero. onViewClicked later passes bloggerId to BlogDetailsActivity, and
 * a "D02" error closes the screen one second after a toast.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.adapter.TitledFragmentPagerAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.UserIdBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.fragment.mine.MineSubscriFragment;
import com.bravatro.deepfashion.fragment.mine.MineSubscriListFragment;
import com.bravatro.deepfashion.fragment.mine.OtherOmnibusFragment;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @desc 其他用户首页
 */
public class OtherUserActivity extends BaseLayoutActivity {

    @Bind(R.id.tl_home)
    SlidingTabLayout mHomeTl;
    @Bind(R.id.vp_home)
    ViewPager mHomeVp;

    /**
     * Titles in pager order; there must be one per fragment added in initViews, three in all.
     */
    private String[] tabTitles = new String[]{"精选集", "精选", "关注"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Bind(R.id.cv_m_head)
    CircleImageView mHeadCv;
    @Bind(R.id.tv_nickname)
    TextView mNameTv;
    @Bind(R.id.tv_introduction)
    TextView mTvIntro;
    @Bind(R.id.tv_city)
    TextView mCityTv;
    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * titleState, declared on the toolbar line, starts at 1 and records which style
     * updateTitleStyle last applied.
     */
    @Bind(R.id.tv_title)
    TextView mTvTitle;    @Bind(R.id.toolbar)
    Toolbar mToolbar;    private int titleState = 1;
    @Bind(R.id.iv_more)
    TextView mIvMore;    @Bind(R.id.cl_user_info)
    ConstraintLayout mClUserInfo;    @Bind(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCtlToolbarContent;    @Bind(R.id.iv_bg)
    ImageView mIvBg;    @Bind(R.id.tv_back)
    TextView mTvBack;    private String mId;
    /**
     * bloggerId stays 0 until user info arrives; a 0 hides the Ins group and is what the Ins
     * clicks send before then.
     */
    @Bind(R.id.gp_ins)
    Group mGpInsButton;    private long bloggerId;

    @Override
    public void initViews() {

        // The id extra is put into one Bundle shared by all three fragments, and it is also the
        // key sent by loadUserInfo.
        mId = getIntent().getStringExtra("id");
        Bundle bundle = new Bundle();
        bundle.putString("id", mId);

        // Random is 0 to 9, so even and odd values split the two backgrounds five values each.
        int Random = (int) (Math.random() * 10);
        if (Random % 2 == 0) {
            Glide.with(OtherUserActivity.this)
                    .load(R.mipmap.mine_bg_one)
                    .into(mIvBg);
        } else {
            Glide.with(OtherUserActivity.this)
                    .load(R.mipmap.mine_bg_two)
                    .into(mIvBg);
        }
        // The status bar becomes translucent, so the toolbar is padded down by the status bar
        // height to keep its content below it.
        StateAppBar.translucentStatusBar(this, true);
        int statusHeight = ScreenUtils.getStatusBarHeight(this);
        mToolbar.setPadding(0, statusHeight, 0, 0);
        OtherOmnibusFragment omnibusFragment = new OtherOmnibusFragment();
        omnibusFragment.setArguments(bundle);
        mFragments.add(omnibusFragment);
        MineSubscriListFragment mineSubscriListFragment = new MineSubscriListFragment();
        mineSubscriListFragment.setArguments(bundle);
        mFragments.add(mineSubscriListFragment);
        MineSubscriFragment subscriFragment = new MineSubscriFragment();
        subscriFragment.setArguments(bundle);
        mFragments.add(subscriFragment);
        TitledFragmentPagerAdapter titledFragmentPagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments);
        mHomeVp.setAdapter(titledFragmentPagerAdapter);
        // With a limit of 2, all three pages stay alive, since at most two are off screen at once.
        mHomeVp.setOffscreenPageLimit(2);
        mHomeTl.setViewPager(mHomeVp, tabTitles);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // On API 23 and up, any offset other than 0 sets the light-status-bar flag for
                // dark icons; fully expanded at offset 0, that flag is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (i != 0) {
                        getWindow().getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
                // progress is the fraction collapsed. With a scroll range of 400, an offset of
                // -400 gives 1 and style 1 (white toolbar with title); -200 gives 0.5 and style 2
                // (clear toolbar, white back text).
                float absI = (float) Math.abs(i);    //i表示位移
                float distance = appBarLayout.getTotalScrollRange();
                float progress = absI / distance;
                if (progress >= 1) {
                    updateTitleStyle(1);
                } else {
                    updateTitleStyle(2);
                }
            }
        });
        // A zero duration makes the collapsing layout's scrim change at once instead of fading.
        mCtlToolbarContent.setScrimAnimationDuration(0);
        loadUserInfo();

    }

    /**
     * State 1 applies only when coming from 2, so repeated fully collapsed offsets do nothing,
     * while state 2 is reapplied on every other offset.
     */
    private void updateTitleStyle(int state) {                  //设置TitleBar状态
        if (state == 1 && titleState == 2) {
            titleState = 1;
            mTvTitle.setVisibility(View.VISIBLE);
            mTvBack.setTextColor(Color.parseColor("#121212"));
            mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        } else if (state == 2) {
            titleState = 2;
            mTvBack.setTextColor(Color.parseColor("#ffffff"));
            mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 查询用户信息
     */
    private void loadUserInfo() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getUserInfo(mId + ""), new BaseSubscriber(this) {

            @Override
            protected void onSuccess(Object baseBean) {
                BaseResultBean<UserIdBean> bean = (BaseResultBean<UserIdBean>) baseBean;
                handleResult(bean);
            }

            @Override
            protected void onFailure(Throwable e) {

                e.printStackTrace();
            }

            protected void handleResult(BaseResultBean<UserIdBean> bean) {
                if (bean.isSuccess()) {
                    // A resize query is appended to the avatar address, asking for a version 192
                    // pixels wide.
                    String headUrl = bean.getResult().getAvatar() + "?x-oss-process=image/resize,m_mfit,w_192";
                    GlideUtils.loadImageWithTransform(OtherUserActivity.this, headUrl, mHeadCv, R.mipmap.blog_avager);
                    mNameTv.setText(bean.getResult().getName());
                    mTvTitle.setText(bean.getResult().getName());
                    bloggerId = bean.getResult().getBloggerId();
                    // A 0 blogger id means there is nothing for the Ins links to open, so their
                    // group is hidden.
                    if (bloggerId == 0){
                        mGpInsButton.setVisibility(View.GONE);
                    }else{
                        mGpInsButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    /**
                     * "D02","用户不存在"
                     */
                    if ("D02".equals(bean.getErrorCode())){
                        // The not-found code leads to a delayed close instead of showing the
                        // server's text.
                        showUserNotExist();
                    }else {
                        ToastUtils.showToastLongText(bean.getErrorDesc());
                    }

                }
            }
        });
    }

    /**
     *  用户不存在
     */
    private void showUserNotExist(){
        // The timer waits one second on the io scheduler and delivers on the main thread, where
        // the toast and finish run; the emitted Long is cast but not used.
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aLong) {
                        showNotExistAndFinish((Long)aLong);
                    }

                    private void showNotExistAndFinish(Long aLong) {
                        ToastUtils.showToastLongText("该用户不存在");
                        OtherUserActivity.this.finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user;
    }

    /**
     * The three Ins views all open blog details for bloggerId sent as text, "0" if user info has
     * not loaded yet; fl_back closes the screen.
     */
    @OnClick({R.id.tv_icon_ins, R.id.tv_my_ins, R.id.iv_right_back,R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right_back:
            case R.id.tv_icon_ins:
            case R.id.tv_my_ins:
                Intent intent = new Intent(this, BlogDetailsActivity.class);
                intent.putExtra("blogId",bloggerId + "");
                intent.putExtra("sourcePage", "other_user_ins");
                intent.putExtra("trackSourceType'","main_pic_blogger");
                startActivity(intent);
                break;
            case R.id.fl_back:
                finish();
                break;
        }
    }
}
