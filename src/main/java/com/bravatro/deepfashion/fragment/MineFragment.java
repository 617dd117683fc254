/*
 * Runs the signed-in user's profile screen. It shows a collapsing header with avatar, name, city,
 * profession and intro, a three-page tab pager, and a floating button whose menu offers a new
 * collection, a new blog or a picture upload. initViews picks a background, builds the pager,
 * switches between two header styles at 60% collapse, and starts loadUserProfile, whose response
 * fills the header and saves the user to UserPrefs. EventBus events reload the profile, close the
 * menu, or move the upload button between in-progress, normal and retry labels, and the menu posts
 * its own open and close events. Every click goes through onViewClicked.
 */
package com.bravatro.deepfashion.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.bravatro.deepfashion.adapter.TitledFragmentPagerAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.UserInfoActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.UserProfileBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.RetryUploadDialog;
import com.bravatro.deepfashion.fragment.mine.MineSubscriFragment;
import com.bravatro.deepfashion.fragment.mine.MineSubscriListFragment;
import com.bravatro.deepfashion.fragment.mine.OmnibusFragment;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.MineSearchActivity;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.ui.SearchActivity;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.FolderTextView;
import com.bravatro.widget.IconFontTextView;
import com.style.MobileStyle.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The subscription lives from initViews to onDestroyView, where it ends before unbind nulls the
 * bound views.
 */
public class MineFragment extends BaseFragment {

    @Bind(R.id.tl_home)
    SlidingTabLayout mHomeTl;
    @Bind(R.id.vp_home)
    ViewPager mHomeVp;
    @Bind(R.id.cv_m_head)
    CircleImageView mHeadCv;
    @Bind(R.id.tv_nickname)
    TextView mNameTv;
    @Bind(R.id.tv_city)
    TextView mCityTv;
    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.cl_user_info)
    ConstraintLayout mClUserInfo;
    @Bind(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCtlToolbarContent;
    @Bind(R.id.iv_bg)
    ImageView mIvBg;
    @Bind(R.id.view_search)
    IconFontTextView mTvSearch;
    @Bind(R.id.iv_setting)
    IconFontTextView mIvSetting;
    @Bind(R.id.fab_more)
    FloatingActionButton mFabMore;
    @Bind(R.id.gp_mine_more)
    Group mGpMore;
    @Bind(R.id.tv_new_omnibus)
    TextView mTvNewOmnibus;
    @Bind(R.id.tv_upload_picture)
    TextView mTvUploadPicture;
    @Bind(R.id.tv_new_blog)
    TextView mTvNewBlog;

    @Bind(R.id.ll_des)
    LinearLayout mLlDes;
    @Bind(R.id.tv_des)
    FolderTextView mTvDes;
    /**
     * Intro text after trimming and removing line breaks, replaced by each successful profile
     * load.
     */
    String intro;
    String introCache;
    boolean flag = false;
    /**
     * True between expandMenu and collapseMenu; the fab click reads it to choose which of the two
     * to run.
     */
    private boolean menuOpen;
    /**
     * Three instances of the same animator resource, one per menu item, because an Animator drives
     * one target at a time and expandMenu starts all three together.
     */
    private Animator blogAnimator;
    private Animator omnibusAnimator;
    private Animator uploadAnimator;
    /**
     * Blog id from the last successful profile load. It is 0 before any load, and the tv_icon_ins
     * and tv_my_ins clicks treat 0 as having no blog.
     */
    private long bloggerId;
    /**
     * Kept in a field so the listener callbacks can dismiss the dialog they were set on; each
     * showRetryDialog replaces it.
     */
    private RetryUploadDialog retryDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Header look. In 1 the title shows on an opaque white toolbar with dark icons; in 2 the title
     * is hidden on a transparent toolbar with white icons. Because it starts at 1, a first
     * setHeaderStyle(1) changes nothing until style 2 has been applied.
     */
    private int headerState = 1;

    @Override
    public void initViews() {
        // Because BaseEventBus is subscribed as sticky, the latest sticky BaseEventBus is
        // delivered during this register call.
        EventBus.getDefault().register(this);

        // (int)(Math.random() * 10) lies in 0..9. The five even values pick mine_bg_one and the
        // five odd ones pick mine_bg_two, so each shows about half the time.
        int i = (int) (Math.random() * 10);
        if (i % 2 == 0) {
            Glide.with(this).load(Integer.valueOf(R.mipmap.mine_bg_one)).into(mIvBg);
        } else {
            Glide.with(this).load(Integer.valueOf(R.mipmap.mine_bg_two)).into(mIvBg);
        }

        // Top padding equal to the status bar height keeps the toolbar contents below the status
        // bar when the window is laid out behind it.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        mToolbar.setPadding(0, statusBarHeight, 0, 0);

        blogAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.mine_menu);
        omnibusAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.mine_menu);
        uploadAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.mine_menu);

        // Cleared first so a repeated initViews does not append a second set of pages. The page
        // order lines up with tabTitles.
        mFragments.clear();
        mFragments.add(new OmnibusFragment());
        mFragments.add(new MineSubscriListFragment());
        mFragments.add(new MineSubscriFragment());

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), tabTitles, mFragments);
        mHomeVp.setAdapter(adapter);
        // A limit of 2 keeps both neighbours of any page, so with three pages none is destroyed
        // while swiping.
        mHomeVp.setOffscreenPageLimit(2);
        mHomeTl.setViewPager(mHomeVp, tabTitles);

        // The offset i is 0 with the app bar fully expanded and falls to minus
        // getTotalScrollRange() when fully collapsed.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // On API 23 and up, any collapse switches to a light status bar with dark icons;
                // only the fully expanded offset of 0 clears that flag.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    if (i != 0) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }

                // Style 1 applies from 60% collapsed. With a range of 500, offset -300 gives 0.6
                // and style 1, while -299 gives 0.598 and style 2. A range of 0 gives 0/0, which
                // is NaN and fails the test, so style 2 is used.
                if (Math.abs(i) / (float) appBarLayout.getTotalScrollRange() >= 0.6f) {
                    setHeaderStyle(1);
                } else {
                    setHeaderStyle(2);
                }
            }
        });

        loadUserProfile();

        mCtlToolbarContent.setScrimAnimationDuration(0);
    }

    /**
     * Style 1 is guarded by headerState and runs only on the change from 2. Style 2 has no guard,
     * so it reapplies its colours on every offset event below the threshold.
     */
    private void setHeaderStyle(int style) {
        if (style == 1 && headerState == 2) {//深色style
            headerState = 1;
            mTvTitle.setVisibility(View.VISIBLE);
            mIvSetting.setTextColor(Color.parseColor("#121212"));
            mTvSearch.setTextColor(Color.parseColor("#121212"));
            mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        } else if (style == 2) {//白色style
            headerState = 2;
            mIvSetting.setTextColor(Color.parseColor("#ffffff"));
            mTvSearch.setTextColor(Color.parseColor("#ffffff"));
            mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Called from initViews and again by the reload events, and each call sends a new request
     * through RequestHelper with getSubscriptions(). A success goes to handleUserProfile; a
     * failure prints the stack trace and shows a long network-error toast.
     */
    private void loadUserProfile() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(apiService.getUserProfile(), new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleUserProfile((BaseResultBean<UserProfileBean>) o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleUserProfile(BaseResultBean<UserProfileBean> bean) {
                        // When isSuccess() is false, no view changes and only the error
                        // description is shown.
                        if (bean.isSuccess()) {
                            UserProfileBean.UserBean user = bean.getResult().getUser();

                            // The id, name and avatar are saved to UserPrefs before the views update.
                            UserPrefs.setUserId(user.getId() + "");
                            UserPrefs.setUserAvatar(user.getAvatar());
                            UserPrefs.setUserName(user.getName());
                            Glide.with(MineFragment.this.getActivity())
                                    .load(user.getAvatar())
                                    .into(mHeadCv);
                            mNameTv.setText(user.getName());

                            String profession = user.getProfession();
                            if (!TextUtils.isEmpty(profession)) {
                                // Only the part before the first '#' is kept, so
                                // "designer#stylist" becomes "designer".
                                profession = profession.split("#")[0];
                            }
                            // City and profession are joined with a space. The line is hidden only
                            // when both are empty, so city "Paris" with an empty profession still
                            // shows "Paris ".
                            String city = user.getCity() + " " + profession;
                            mCityTv.setText(city);
                            if (TextUtils.isEmpty(user.getCity()) && TextUtils.isEmpty(user.getProfession())) {
                                mCityTv.setVisibility(View.GONE);
                            } else {
                                mCityTv.setVisibility(View.VISIBLE);
                            }

                            // Trims outer whitespace, then removes every newline, so " a\nb "
                            // becomes "ab". The description row is hidden when nothing is left.
                            intro = user.getIntro().trim().replaceAll("\n", "");
                            flag = false;
                            introCache = "";

                            if (TextUtils.isEmpty(intro)) {
                                mLlDes.setVisibility(View.GONE);
                            } else {
                                mLlDes.setVisibility(View.VISIBLE);
                                mTvDes.setText(intro);
                            }

                            bloggerId = bean.getResult().getBloggerId();
                            mTvTitle.setText(user.getName());
                        } else {
                            ToastUtils.showToastLongText(bean.getErrorDesc());
                        }
                    }
                });
    }

    private String[] tabTitles = {"精选集", "精选图片", "关注"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Subscribe
    public void onEventMainThread(TagFilterState tagState) {
        if (tagState.getTagIndex() == 1) {
            loadUserProfile();
        }
    }

    /**
     * The upload button's label doubles as its state. Event 41 disables it as in progress, 48
     * restores the normal label, and 68 sets the retry label that onViewClicked checks for.
     * Because delivery is sticky, such a state posted before registration still reaches a rebuilt
     * view.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(BaseEventBus eventBus) {
        if (eventBus.getCode() == 152) { //个人信息已修改
            loadUserProfile();
        } else if (eventBus.getCode() == 38) {
            collapseMenu();
        } else if (eventBus.getCode() == 40 || eventBus.getCode() == 39) {
            // 39、40 无需处理
        } else if (eventBus.getCode() == 41) { //开始上传
            mTvUploadPicture.setText("上传中...");
            mTvUploadPicture.setEnabled(false);
        } else if (eventBus.getCode() == 48) {
            mTvUploadPicture.setText("上传图片");
            mTvUploadPicture.setEnabled(true);
        } else if (eventBus.getCode()==68){
            mTvUploadPicture.setText("重新上传");
            mTvUploadPicture.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Each of the eleven ids bound with listeners in MineFragment$$ViewBinder has a case in this
     * switch.
     */
    @OnClick({R.id.cv_m_head, R.id.tv_edit, R.id.view_search, R.id.fl_setting, R.id.fab_more,
            R.id.view_more_bg, R.id.tv_new_blog, R.id.tv_new_omnibus, R.id.tv_upload_picture,
            R.id.tv_icon_ins, R.id.tv_my_ins})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cv_m_head:
            case R.id.tv_edit:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.fab_more:
                if (!menuOpen) {
                    expandMenu();
                } else {
                    collapseMenu();
                }

                break;
            case R.id.tv_icon_ins:
            case R.id.tv_my_ins:
                // A bloggerId of 0 opens MyInsFollowActivity. Any other value is passed as a
                // string extra, so 123 becomes "123".
                if (bloggerId == 0) {
                    startActivity(new Intent(getActivity(), MyInsFollowActivity.class));
                } else {
                    intent = new Intent(getActivity(), BlogDetailsActivity.class);
                    intent.putExtra("blogId", bloggerId + "");
                    intent.putExtra("sourcePage", "user_my_ins");
                    startActivity(intent);
                }
                break;
            case R.id.tv_new_blog:
                collapseMenu();
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_new_omnibus:
                collapseMenu();
                startActivity(new Intent(getActivity(), OmnibusPopActivity.class));
                break;
            case R.id.tv_upload_picture:
                // The label text is the only retry flag, and it matches only after event 68. Any
                // other label asks the host to refresh its upload token, which requires the host
                // to be a HomeActivity for this cast. The menu collapses after either branch.
                if (mTvUploadPicture.getText().equals("重新上传")) {
                    showRetryDialog();
                } else {
                    ((HomeActivity) getActivity()).refreshUploadToken();
                }
                collapseMenu();
                break;
            case R.id.view_more_bg:
                collapseMenu();
                break;
            case R.id.fl_setting:
                intent = new Intent(getActivity(), FragmentActivity.class);
                intent.putExtra("fragmentId", 12);
                startActivity(intent);
                break;
            case R.id.view_search:
                startActivity(new Intent(getActivity(), MineSearchActivity.class));
                break;
        }
    }

    /**
     * Builds a new dialog each time. Retry posts event 69, Cancel posts 70, and New upload
     * refreshes the token through HomeActivity; each choice then dismisses the dialog.
     */
    private void showRetryDialog() {
        retryDialog = new RetryUploadDialog(getActivity());
        retryDialog.setListener(new RetryUploadDialog.RetryUploadListener() {
            @Override
            public void onRetry() {
                EventBus.getDefault().post(new BaseEventBus(69));
                retryDialog.dismiss();
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new BaseEventBus(70));
                retryDialog.dismiss();
            }

            @Override
            public void onNewUpload() {
                ((HomeActivity) getActivity()).refreshUploadToken();
                retryDialog.dismiss();
            }
        });
        RetryUploadDialog dialog = retryDialog;
        dialog.show();
        // GrowingIO 统计
        boolean tracked = false;
        // Only the first matching check reports the show to VdsAgent; tracked stops the later
        // checks once one has matched.
        if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/RetryUploadDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/RetryUploadDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/RetryUploadDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/RetryUploadDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * The rotation overshoots to -155 before settling at -135. menuOpen is set before the items
     * start animating, and event 36 is posted after the views have changed.
     */
    private void expandMenu() {

        mFabMore.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff5555")));
        rotateFab(0, -155, -135);

        menuOpen = true;
        mGpMore.setVisibility(View.VISIBLE);
        blogAnimator.setTarget(mTvNewBlog);
        blogAnimator.start();
        omnibusAnimator.setTarget(mTvNewOmnibus);
        omnibusAnimator.start();
        uploadAnimator.setTarget(mTvUploadPicture);
        uploadAnimator.start();
        EventBus.getDefault().post(new BaseEventBus(36));
    }

    /**
     * Plays a -135 to 20 to 0 rotation and posts event 37. menuOpen is not checked here, so a call
     * while the menu is already closed, from event 38 or the upload click, still plays the full
     * rotation from -135.
     */
    private void collapseMenu() {
        mFabMore.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#121212")));
        rotateFab(-135, 20, 0);
        menuOpen = false;
        mGpMore.setVisibility(View.GONE);
        EventBus.getDefault().post(new BaseEventBus(37));
    }

    /**
     * The three values are keyframes spread evenly over 500 ms, so for (0, -155, -135) the fab
     * reaches -155 degrees halfway, at 250 ms. Each call starts a new animator on the same
     * property without cancelling an earlier one.
     */
    private void rotateFab(int start, int mid, int end) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(mFabMore, "rotation",
                start, mid, end);
        animation.setDuration(500);
        animation.start();
    }
}
