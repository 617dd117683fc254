/*
 * Shows one blogger's profile, their pictures and recommended bloggers, with follow, unfollow,
 * share, download and add-to-collection actions. initViews reads blogId from the intent, sets up
 * the two lists and starts three independent requests for the profile, the first picture page and
 * the recommendations, whose callbacks fill the bound views. Picture paging runs on mStart and
 * sortType, which load-more and the sort tabs change before calling loadBloggerPictures. Batch
 * mode reuses the picture adapter in a second grid, where check flags on the PictureBean items
 * drive downloading and adding. Every click goes through onViewClicked, dispatched by view id.
 */
package com.bravatro.deepfashion.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.BlogDetailAdapter;
import com.bravatro.deepfashion.adapter.PictureBlogAdapter;
import com.bravatro.deepfashion.adapter.SelectOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BlogDetailsBean;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.RecommendBlog;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.bean.db.TrackPictureSignBean;
import com.bravatro.deepfashion.dialog.OmnibusDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ImageUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ShareHelper;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.deepfashion.utils.ViewAnimUtils;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.IconFontTextView;
import com.bravatro.widget.RecyclerViewHRv;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also receives the share outcome callbacks of WbShareCallback, which shareHandler delivers after
 * onActivityResult passes it the result intent.
 */
public class BlogDetailsActivity extends BaseLayoutActivity implements WbShareCallback {

    @Bind(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_id)
    TextView mTvId;
    @Bind(R.id.tv_followed_count)
    TextView mTvFollowedCount;
    @Bind(R.id.tv_followed)
    TextView mTvFollowed;
    @Bind(R.id.tv_follow_count)
    TextView mTvFollowCount;
    @Bind(R.id.tv_follow)
    TextView mTvFollow;
    @Bind(R.id.tv_subscribe_count)
    TextView mTvSubscribeCount;
    @Bind(R.id.tv_subscribe)
    TextView mTvSubscribe;
    @Bind(R.id.tv_unfollow_btn)
    TextView mTvUnFollowBtn;
    @Bind(R.id.tv_unfollow_text)
    TextView mTvUnFollowText;
    @Bind(R.id.group_unfollow)
    Group mGroupUnFollow;
    @Bind(R.id.tv_follow_btn)
    TextView mTvFollowBtn;
    @Bind(R.id.tv_more)
    TextView mTvMore;
    @Bind(R.id.tv_recommend_user)
    TextView mTvRecommendUser;
    @Bind(R.id.tv_des)
    TextView mTvDes;
    @Bind(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.tv_recent)
    TextView mTvRecent;
    @Bind(R.id.tv_hot)
    TextView mTvHot;
    @Bind(R.id.tv_subscribe_text)
    TextView mTvSubscribeText;
    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.coordinator_Layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.rvh_blog)
    RecyclerViewHRv mRecyclerViewHRv;
    @Bind(R.id.view_authen)
    View mViewAuthen;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_share)
    IconFontTextView mTvShare;
    @Bind(R.id.tv_more_icon)
    IconFontTextView mTvMoreIcon;
    @Bind(R.id.tv_change_account)
    TextView mTvChangeAccount;
    @Bind(R.id.cl_middle)
    ConstraintLayout mClMiddle;
    @Bind(R.id.group)
    Group mGpMian;
    @Bind(R.id.rv_picture)
    RecyclerView mRecyclerViewImage;
    @Bind(R.id.layout_batch)
    RelativeLayout mRlBatchContent;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.rv_omnibus)
    RecyclerView mRvOmnibus;
    @Bind(R.id.tv_icon_down)
    IconFontTextView mTvIconDown;
    @Bind(R.id.tv_down)
    TextView mTvDown;
    @Bind(R.id.tv_icon_add)
    IconFontTextView mTvIconAdd;
    @Bind(R.id.tv_add)
    TextView mTvAdd;
    @Bind(R.id.ll_down)
    LinearLayout mLlDown;
    @Bind(R.id.ll_add)
    LinearLayout mLlAdd;
    @Bind(R.id.ll_des)
    LinearLayout mLlDes;

    /**
     * Number of checked pictures at the last getSelectedPicIds call; it is written there as a side
     * effect and read when a download is tracked.
     */
    private int mCount;

    /**
     * Id of the blogger shown, from the "blogId" extra; the detail, picture, recommendation and
     * follow requests are keyed on it.
     */
    private String blogId;
    /**
     * Null until loadBlogDetail succeeds; the share click and the recommendation callback check
     * for null before using it.
     */
    private BlogDetailsBean blogDetails;

    BlogDetailAdapter blogDetailAdapter;
    PictureBlogAdapter pictureBlogAdapter;
    private SelectOmnibusAdapter omnibusAdapter;
    private WbShareHandler shareHandler;

    /**
     * Follow record id from the profile or from a successful follow; a value above zero means the
     * blogger is followed, and unfollowBlogger sends it to cancel that record.
     */
    private int followId;

    /**
     * Offset into the collection list shown in SelectAllDialog; ll_add resets it to 0 each time
     * the dialog opens and load-more advances it by omnibusPageSize.
     */
    private int omnibusStart = 0;
    private int omnibusPageSize = 24;
    /**
     * True when every picture in the adapter is checked, as last computed by refreshBatchState;
     * tv_confirm reads it to decide between checking and unchecking all.
     */
    private boolean isChecked = false;
    /**
     * Sort code sent with the picture request: "0" recent, "1" hot, "2" subscribe, as set by
     * switchSortTab.
     */
    private String sortType = "0";
    /**
     * Offset of the picture page being requested; load-more adds pageSize before loading and a
     * failed load-more subtracts it again.
     */
    private int mStart = 0;
    private int pageSize = 24;
    private String recommendKeyword;
    private String sourcePage, trackSourceType;
    private String recommendText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blog_detail;
    }

    @Override
    public void initViews() {
        // The full-screen loader is hidden only by loadBlogDetail's callbacks, not by the picture
        // or recommendation requests.
        showFullScreenLoading();

        blogId = getIntent().getStringExtra("blogId");
        sourcePage = getIntent().getStringExtra("sourcePage");
        // This key, trailing apostrophe included, is the same string the recommended-blogger click
        // below writes, so the two must change together.
        trackSourceType = getIntent().getStringExtra("trackSourceType'");

        // Runs after the extras are read because the tracking bean takes blogId, sourcePage and
        // trackSourceType from the fields.
        trackBloggerEnter();

        // Starts on the recent tab to match sortType's initial "0"; later, switchSortTab keeps
        // selection, bold text and sortType in step.
        mTvRecent.setSelected(true);
        mTvRecent.getPaint().setFakeBoldText(true);
        mTvMore.setSelected(false);
        pictureBlogAdapter = new PictureBlogAdapter(R.layout.item_picture_blog, this);
        mRecyclerViewHRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewHRv.setAdapter(pictureBlogAdapter);
        mRecyclerViewHRv.setNestParent(mAppBarLayout);
        blogDetailAdapter = new BlogDetailAdapter(R.layout.item_batch_blogger, this);
        // Casting to CoordinatorLayout.LayoutParams requires rv_picture's direct parent to be a
        // CoordinatorLayout; otherwise this line throws ClassCastException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mRecyclerViewImage.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mRecyclerViewImage.setLayoutParams(params);
        // Three-column grid; enterBatchMode later moves this same adapter into mRvOmnibus.
        mRecyclerViewImage.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewImage.addItemDecoration(new SpacingItemDecoration2(5, ScreenUtils.dpToPx(BlogDetailsActivity.this, 2.0F)));
        mRecyclerViewImage.setAdapter(blogDetailAdapter);
        // The three requests are independent and their callbacks may arrive in any order, so each
        // callback checks the state the others leave, as with mTvMore's visibility in
        // loadBlogDetail and loadRecommendBlogs.
        loadBlogDetail();
        loadBloggerPictures();
        loadRecommendBlogs();
        blogDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset advances before the request: with pageSize 24 the second page asks
                // for start 24, the third for 48. onFailure undoes the step if the request fails.
                mStart = mStart + pageSize;
                loadBloggerPictures();
            }
        }, mRecyclerViewImage);
        blogDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In batch mode a tap toggles the item's checkbox view instead of opening the
                // picture.
                if (blogDetailAdapter.isEditable()) {
                    CheckBox checkBox = view.findViewById(R.id.cb_select);
                    checkBox.setChecked(!checkBox.isChecked());
                } else {
                    Intent i = new Intent(BlogDetailsActivity.this, PictureDetailsActivity.class);
                    // Each item loaded by loadBloggerPictures is given a BloggerBean, so
                    // getBlogger() here is not null for those items.
                    i.putExtra("platformId", blogDetailAdapter.getItem(position).getBlogger().getPlatformId());
                    i.putExtra("picId", ""+blogDetailAdapter.getItem(position).getId());
                    // The ids of all pictures loaded so far go out as picList, in adapter order,
                    // together with the tapped picId.
                    ArrayList<String> list = new ArrayList<>();
                    for (PictureBean picture : blogDetailAdapter.getData()) {
                        list.add("" + picture.getId());
                    }
                    i.putExtra("sourcePage", "blogger_detail");
                    i.putStringArrayListExtra("picList", list);
                    startActivity(i);
                }
            }
        });
        pictureBlogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens another instance of this activity for the tapped recommended blogger,
                // tagged with the source page and source type that its entry tracking reads.
                Intent i = new Intent(BlogDetailsActivity.this, BlogDetailsActivity.class);
                i.putExtra("blogId", ""+ pictureBlogAdapter.getData().get(position).getId());
                i.putExtra("trackSourceType'", "recommended_blogger");
                i.putExtra("sourcePage", "blogger_detail");
                startActivity(i);
            }
        });
        // shareHandler is registered here, handed to the share dialog in onViewClicked, and given
        // result intents back in onActivityResult.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
    }

    /**
     * Reports the entry event for this blogger page. When the caller gave no source type, the
     * field itself is set to "main_pic_blogger"; a missing blogId is sent as the text "null"
     * because of the string concatenation.
     */
    private void trackBloggerEnter() {
        TrackPictureBean trackPictureBean = new TrackPictureBean();
        trackPictureBean.setBlogger_id(""+blogId);
        trackPictureBean.setSource_page(sourcePage);
        if (TextUtils.isEmpty(trackSourceType)) {
            trackSourceType = "main_pic_blogger";
        }
        trackPictureBean.setSource_page(sourcePage);
        trackPictureBean.setSource_type(trackSourceType);
        TrackReporter.create(this).trackPicture("2300001", trackPictureBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result intents without data are not passed to shareHandler.
        if (data != null)
            shareHandler.doResultIntent(data, this);
    }

    /**
     * Loads the profile, fills the header and decides which follow controls are shown; success and
     * failure both hide the full-screen loader started in initViews.
     */
    private void loadBlogDetail() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getBloggerDetail("" + blogId),
                new BaseSubscriber<BaseResultBean<BlogDetailsBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<BlogDetailsBean> baseResultBean) {
                        handleResult(baseResultBean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        hideFullScreenLoading();
                    }

                    protected void handleResult(BaseResultBean<BlogDetailsBean> baseResultBean) {
                        hideFullScreenLoading();
                        if (baseResultBean.isSuccess()) {
                            blogDetails = baseResultBean.getResult();
                            mTvName.setText(blogDetails.getDisplayName());
                            GlideUtils.loadImageWithPlaceholderAndError(BlogDetailsActivity.this, blogDetails.getHeadImg(), mCivAvatar);
                            // formatCount shortens large numbers, e.g. 12345 becomes "1.2" plus
                            // the unit suffix.
                            mTvFollowCount.setText(formatCount(blogDetails.getFansNum()));
                            mTvFollowedCount.setText(formatCount(blogDetails.getFollowNum()));
                            int favoritePostNum = blogDetails.getFavoritePostNum();
                            // The subscribe sort tab is hidden when the blogger has no favorite
                            // posts, so the subscribe sort can only be chosen when that count is
                            // non-zero.
                            mTvSubscribeText.setVisibility(favoritePostNum == 0 ? View.GONE : View.VISIBLE);
                            mTvSubscribeCount.setText(formatCount(favoritePostNum));
                            mViewAuthen.setVisibility(blogDetails.getIsVerified() != 0 ? View.VISIBLE : View.GONE);
                            mTvId.setText("ID:" + blogDetails.getNickname());
                            if (TextUtils.isEmpty(blogDetails.getRecommendUserName())) {
                                mTvRecommendUser.setVisibility(View.GONE);
                            } else {
                                mTvRecommendUser.setVisibility(View.VISIBLE);
                                mTvRecommendUser.setText("推荐人:" + blogDetails.getRecommendUserName());
                            }
                            flag = false;
                            recommendKeyword = "";
                            // The recommend word takes priority over the introduction; with
                            // neither, the description row is hidden and recommendText keeps its
                            // previous value.
                            if (!TextUtils.isEmpty(blogDetails.getRecommendWord())) {
                                recommendText = blogDetails.getRecommendWord();
                                mLlDes.setVisibility(View.VISIBLE);
                                mTvDes.setText(blogDetails.getRecommendWord());
                            } else if (TextUtils.isEmpty(blogDetails.getIntroduction())) {
                                mLlDes.setVisibility(View.GONE);
                            } else {
                                recommendText = blogDetails.getIntroduction();
                                mLlDes.setVisibility(View.VISIBLE);
                                mTvDes.setText(blogDetails.getIntroduction());
                            }

                            // On the user's own page the follow controls and the recommendation
                            // toggle are hidden and tv_change_account is shown instead; followId
                            // is not read in this branch.
                            if (blogDetails.isSelf()) {
                                mTvMore.setVisibility(View.GONE);
                                mGroupUnFollow.setVisibility(View.GONE);
                                mTvFollowBtn.setVisibility(View.GONE);
                                mTvMoreIcon.setVisibility(View.GONE);
                                mTvChangeAccount.setVisibility(View.VISIBLE);
                            } else {
                                followId = blogDetails.getFollowId();
                                mTvChangeAccount.setVisibility(View.GONE);
                                mTvMoreIcon.setVisibility(View.VISIBLE);
                                // Shows the toggle only if the recommendations have already
                                // arrived; if they arrive later, loadRecommendBlogs sets it, so
                                // whichever callback runs last decides.
                                mTvMore.setVisibility(pictureBlogAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                                // With followId above zero the button leading to unfollowBlogger
                                // is shown and the follow group is set INVISIBLE, which keeps its
                                // layout space; otherwise the follow group is shown and that
                                // button is removed.
                                if (followId > 0) { //已关注
                                    mTvFollowBtn.setVisibility(View.VISIBLE);
                                    mGroupUnFollow.setVisibility(View.INVISIBLE);
                                } else {
                                    mTvFollowBtn.setVisibility(View.GONE);
                                    mGroupUnFollow.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                        }
                    }
                });
    }


    /**
     * Requests one page of this blogger's pictures at offset mStart in sortType order. mStart 0
     * means a fresh list, from the initial load or a tab switch, that replaces the adapter data;
     * any other value appends. Every outcome calls stopLoading.
     */
    private void loadBloggerPictures() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.getOwnerBlogs("" + blogId, "" + mStart, sortType),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<PictureBean>> baseResultBean) {
                        handlePageResult(baseResultBean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A failed first page clears the list and shows the error empty view,
                        // hiding the middle block only if nothing was shown before. A failed later
                        // page rolls mStart back, e.g. from 48 to 24, so the next load-more asks
                        // for the same page again.
                        if (mStart == 0) {
                            if (blogDetailAdapter.getData().isEmpty()) {
                                mClMiddle.setVisibility(View.GONE);
                            }
                            blogDetailAdapter.setNewData(null);
                            blogDetailAdapter.setEmptyView(R.layout.layout_blog_error_empty_list);
                        } else {
                            mStart = mStart - pageSize;
                            blogDetailAdapter.loadMoreFail();
                        }
                        stopLoading();
                    }

                    protected void handlePageResult(BaseResultBean<BaseResultPageBean<PictureBean>> baseResultBean) {
                        stopLoading();
                        if (baseResultBean.isSuccess()) {
                            List<PictureBean> data = baseResultBean.getResult().getResultList();
                            if (data != null && data.size() > 0) {
                                for (PictureBean item : data) {
                                    // Each item gets a fresh BloggerBean with platform id 1,
                                    // replacing any blogger already on it, because the item click
                                    // handler in initViews reads getBlogger().getPlatformId().
                                    PictureBean.BloggerBean bloggerBean = new PictureBean.BloggerBean();
                                    bloggerBean.setPlatformId(1);
                                    item.setBlogger(bloggerBean);
                                }
                                // Every non-empty page is reported as shown; pages after the first
                                // also send a page-load event.
                                trackPictureShow(baseResultBean.getResult().getResultList());
                                if (mStart == 0) {
                                    mClMiddle.setVisibility(View.VISIBLE);
                                    blogDetailAdapter.setNewData(data);
                                } else {
                                    trackPageLoad();
                                    blogDetailAdapter.addData(data);
                                    blogDetailAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page at offset 0 means no pictures in this sort; at a
                                // later offset it marks the end of the list. Both stop further
                                // load-more through loadMoreEnd.
                                if (mStart == 0) {
                                    if (blogDetailAdapter.getData().isEmpty()) {
                                        mClMiddle.setVisibility(View.GONE);
                                    }
                                    blogDetailAdapter.setNewData(new ArrayList<PictureBean>());
                                    blogDetailAdapter.setEmptyView(R.layout.layout_blog_empty_list);
                                }
                                blogDetailAdapter.loadMoreEnd();
                            }
                        } else {
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                            // An unsuccessful result on the first page shows the error empty view
                            // like a failed request; on later pages only the toast is shown.
                            if (mStart == 0) {
                                if (blogDetailAdapter.getData().isEmpty()) {
                                    mClMiddle.setVisibility(View.GONE);
                                }
                                blogDetailAdapter.setNewData(null);
                                blogDetailAdapter.setEmptyView(R.layout.layout_blog_error_empty_list);
                            }
                        }
                    }
                });
    }

    /**
     * Reports that a further page of this blogger's pictures was loaded.
     */
    private void trackPageLoad() {
        TrackPictureSignBean picListBean = new TrackPictureSignBean();
        picListBean.setBlogger_id(blogId);
        picListBean.setSource_page("blogger_detail");
        TrackReporter.create(this).trackPictureSign("3300002", picListBean);
    }

    /**
     * Reports one page of pictures as shown, with their ids joined by KeyboardUtils.join and their
     * count; three pictures give pic_qty "3".
     */
    private void trackPictureShow(List<PictureBean> list) {
        ArrayList<String> bean = new ArrayList<>();
        for (PictureBean picture : list) {
            bean.add("" + picture.getId());
        }
        int qty = list.size();
        String ids = KeyboardUtils.join(bean);
        TrackPictureSignBean picListBean = new TrackPictureSignBean();
        picListBean.setSource_page("blogger_detail");
        picListBean.setPic_qty("" + qty);
        picListBean.setBlogger_id(blogId);
        picListBean.setPic_id(ids);
        TrackReporter.create(this).trackPictureSign("3300001", picListBean);
    }

    /**
     * Fills the horizontal recommendation list. A null or empty result hides both the list and the
     * toggle; otherwise the toggle is shown only once the profile is loaded and is not the user's
     * own, mirroring the check in loadBlogDetail. Failures and unsuccessful results leave the
     * views unchanged.
     */
    private void loadRecommendBlogs() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.getRecommendBlogs(blogId),
                new BaseSubscriber<BaseResultListBean<RecommendBlog>>(this) {
                    @Override
                    protected void onSuccess(BaseResultListBean<RecommendBlog> baseResultBean) {
                        handleListResult(baseResultBean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    protected void handleListResult(BaseResultListBean<RecommendBlog> baseResultListBean) {
                        if (baseResultListBean.isSuccess()) {
                            if (baseResultListBean.getResult() == null || baseResultListBean.getResult().size() <= 0) {
                                mRecyclerViewHRv.setVisibility(View.GONE);
                                mTvMore.setVisibility(View.GONE);
                            } else {
                                mTvMore.setVisibility(blogDetails != null && !blogDetails.isSelf() ? View.VISIBLE : View.GONE);
                                pictureBlogAdapter.setNewData(baseResultListBean.getResult());
                            }
                        }
                    }
                });
    }

    /**
     * Sends the follow event and the follow request; its only caller has already called
     * startLoading, which both callbacks end.
     */
    private void followBlogger() {
        TrackPictureBean trackPictureBean = new TrackPictureBean();
        trackPictureBean.setBlogger_id(""+blogId);
        trackPictureBean.setSource_page("blogger_detail");
        TrackReporter.create(this).trackPicture("2300002", trackPictureBean);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.followBlogger(blogId),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> baseResultBean) {
                        handleResult(baseResultBean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        stopLoading();
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void handleResult(BaseResultBean<String> baseResultBean) {
                        stopLoading();
                        if (baseResultBean.isSuccess()) {
                            mGroupUnFollow.setVisibility(View.INVISIBLE);
                            mTvFollowBtn.setVisibility(View.VISIBLE);
                            // The result must be a decimal integer string, the new follow record
                            // id, or Integer.valueOf throws NumberFormatException; unfollowBlogger
                            // later sends this id.
                            followId = Integer.valueOf(baseResultBean.getResult());
                            // After a follow the recommendation row is expanded if it was
                            // collapsed, with the same steps as the tv_more toggle.
                            if (!mTvMore.isSelected()) {
                                ViewAnimUtils.animateExpand(mTvMoreIcon);
                                mTvMore.setSelected(true);
                                mRecyclerViewHRv.setVisibility(View.VISIBLE);
                                mTvTitle.setVisibility(View.VISIBLE);
                            }
                            // Subscribers on the default EventBus receive a TagFilterState with
                            // tag index 0.
                            TagFilterState tagFilterState = new TagFilterState();
                            tagFilterState.setTagIndex(0);
                            EventBus.getDefault().post(tagFilterState);
                        } else {
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Cancels the follow record held in followId; its only caller has already called startLoading.
     */
    private void unfollowBlogger() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.cancelFollow("" + followId),
                new BaseSubscriber<BaseResultBean<Integer>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<Integer> baseResultBean) {
                        handleResult(baseResultBean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        stopLoading();
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void handleResult(BaseResultBean<Integer> baseResultBean) {
                        stopLoading();
                        if (baseResultBean.isSuccess()) {
                            mGroupUnFollow.setVisibility(View.VISIBLE);
                            mTvFollowBtn.setVisibility(View.GONE);
                            TagFilterState tagFilterState = new TagFilterState();
                            tagFilterState.setTagIndex(0);
                            EventBus.getDefault().post(tagFilterState);
                            //发送关注粉客列表刷新的通知
                            BlogFollowBean blogFollowBean = new BlogFollowBean();
                            // Long.valueOf requires blogId to be numeric, or NumberFormatException
                            // is thrown before the BlogFollowBean is posted.
                            blogFollowBean.setId(Long.valueOf(blogId));
                            EventBus.getDefault().post(blogFollowBean);
                        } else {
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Written only when the profile loads, where it is reset to false.
     */
    private boolean flag = false;

    /**
     * These ids must match the listeners attached in BlogDetailsActivity$$ViewBinder.bind; each
     * listed view routes through this single method.
     */
    @OnClick({R.id.itv_back, R.id.tv_recent, R.id.tv_hot, R.id.tv_subscribe_text, R.id.tv_unfollow_btn,
            R.id.tv_follow_btn, R.id.tv_share, R.id.tv_more, R.id.tv_change_account, R.id.tv_select,
            R.id.tv_confirm, R.id.tv_close, R.id.ll_down, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itv_back:
                finish();
                break;
            case R.id.ll_down:
                // Without write permission the download does not start: the permission is
                // requested with code 100, and onRequestPermissionsResult only reports a denial,
                // so the user taps again after granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    ToastUtils.showToastShortText(getString(R.string.start_download));
                    ArrayList<String> list = new ArrayList<>();
                    // Collects media URLs of checked pictures in adapter order; refreshBatchState
                    // disables this button when none or more than 50 are checked.
                    for (PictureBean bean : blogDetailAdapter.getData()) {
                        if (bean.isChecked()) {
                            list.add(bean.getMediaUrl());
                        }
                    }
                    ImageUtils.saveImages(list);
                    // Java evaluates arguments left to right, so getSelectedPicIds updates mCount
                    // before "" + mCount is read.
                    trackDownload(getSelectedPicIds(), "" + mCount);
                    ZhugeSDK.getInstance().track(BlogDetailsActivity.this, "秀场页-批量下载按钮的点击");
                }
                break;
            case R.id.ll_add:
                // The first checked picture's media URL becomes the dialog image; with none
                // checked it stays empty.
                String mediaUrl = "";
                for (PictureBean bean : blogDetailAdapter.getData()) {
                    if (bean.isChecked()) {
                        mediaUrl = bean.getMediaUrl();
                        break;
                    }
                }
                // Resets collection paging so the dialog's list starts from the first page.
                omnibusStart = 0;
                new SelectAllDialog(BlogDetailsActivity.this, "批量添加到精选集", mediaUrl, 3).show();
                ZhugeSDK.getInstance().track(this, "秀场页-批量设为精选按钮的点击");
                break;
            case R.id.tv_close:
                mRlBatchContent.setVisibility(View.GONE);
                mGpMian.setVisibility(View.VISIBLE);
                // Leaves batch mode; setting the same list again makes the adapter rebind its rows
                // with editing off. Check flags on the beans are kept.
                blogDetailAdapter.setEditable(false);
                List<PictureBean> data = blogDetailAdapter.getData();
                blogDetailAdapter.setNewData(data);
                break;
            case R.id.tv_confirm:
                // Checks all when not all are checked and unchecks all otherwise: with 7 of 10
                // checked isChecked is false, so all 10 become checked; counts and button states
                // are then recomputed.
                for (PictureBean d : blogDetailAdapter.getData()) {
                    d.setChecked(!isChecked);
                }
                refreshBatchState();
                blogDetailAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_select:
                enterBatchMode();
                break;
            case R.id.tv_change_account:
                startActivity(new Intent(BlogDetailsActivity.this, MyInsFollowActivity.class));
                break;
            case R.id.tv_more:
                // mTvMore's selected state records whether the recommendation row is expanded.
                if (mTvMore.isSelected()) {
                    ViewAnimUtils.animateCollapse(mTvMoreIcon);
                    mTvMore.setSelected(false);
                    mRecyclerViewHRv.setVisibility(View.GONE);
                    mTvTitle.setVisibility(View.GONE);
                } else {
                    ViewAnimUtils.animateExpand(mTvMoreIcon);
                    mTvMore.setSelected(true);
                    mRecyclerViewHRv.setVisibility(View.VISIBLE);
                    mTvTitle.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_share:
                // Nothing to share until the profile has loaded.
                if (blogDetails == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // For blogger id 42 the path is pages/blogger/blogger?bloggerId=42&fromApp=true.
                sb.append("pages/blogger/blogger?bloggerId=")
                        .append(blogDetails.getId())
                        .append("&fromApp=true");
                ShareHelper.getInstance().showBloggerShareDialog(BlogDetailsActivity.this,
                        blogDetails.getNickname(), blogDetails.getHeadImg(), "" + blogDetails.getId(),
                        sb.toString(), shareHandler);
                break;
            // tv_follow_btn is visible while followId is above zero and leads to unfollowBlogger;
            // tv_unfollow_btn leads to followBlogger.
            case R.id.tv_follow_btn:
                startLoading();
                unfollowBlogger();
                break;
            case R.id.tv_unfollow_btn:
                startLoading();
                followBlogger();
                break;
            case R.id.tv_subscribe_text:
                switchSortTab(false, false, true);
                break;
            case R.id.tv_hot:
                switchSortTab(false, true, false);
                break;
            case R.id.tv_recent:
                switchSortTab(true, false, false);
                break;
        }
    }

    /**
     * Each call site passes exactly one true flag. Selection and bold text follow the flags, the
     * true flag sets sortType, and the list restarts at offset 0 from the top; startLoading is
     * ended by stopLoading in loadBloggerPictures.
     */
    private void switchSortTab(boolean recent, boolean hot, boolean subscribe) {
        startLoading();

        if (recent) {
            mTvRecent.setSelected(true);
            mTvRecent.getPaint().setFakeBoldText(true);
        } else {
            mTvRecent.setSelected(false);
            mTvRecent.getPaint().setFakeBoldText(false);
        }
        if (hot) {
            mTvHot.setSelected(true);
            mTvHot.getPaint().setFakeBoldText(true);
        } else {
            mTvHot.setSelected(false);
            mTvHot.getPaint().setFakeBoldText(false);
        }
        if (subscribe) {
            mTvSubscribeText.setSelected(true);
            mTvSubscribeText.getPaint().setFakeBoldText(true);
        } else {
            mTvSubscribeText.setSelected(false);
            mTvSubscribeText.getPaint().setFakeBoldText(false);
        }

        if (recent) {
            sortType = "0";
        }
        if (hot) {
            sortType = "1";
        }
        if (subscribe) {
            sortType = "2";
        }
        mRecyclerViewImage.scrollToPosition(0);
        mStart = 0;
        loadBloggerPictures();
    }

    //格式化显示的数量
    private String formatCount(int count) {
        // Counts of 10000 and above are divided by 10000 and given the unit suffix, e.g. 25000
        // gives "2.5"; smaller and negative counts are shown as they are, e.g. 9999.
        if ((count / 10000) >= 1) {
            return formatFloatCount((float) count / 10000) + "万";
        } else {
            return count + "";
        }
    }

    //保留一位小数
    private String formatFloatCount(float count) {
        // Building from String.valueOf keeps the digits the float prints, e.g. 1.2345f gives
        // 1.2345 rather than its binary expansion.
        BigDecimal b = new BigDecimal(String.valueOf(count));
        // ROUND_DOWN truncates to one decimal, e.g. 15.99 gives 15.9, not 16.0.
        String s = b.setScale(1, BigDecimal.ROUND_DOWN).floatValue() + "";
        // Strips trailing zeros and then a bare trailing dot, so "2.0" becomes "2" while "1.2"
        // stays.
        return (s.indexOf(".") > 0) ? s.replaceAll("0+?$", "").replaceAll("[.]$", "") : s;
    }

    /**
     * WbShareCallback outcomes, reached when shareHandler processes a result intent.
     */
    @Override
    public void onWbShareSuccess() {
        ToastUtils.showToastLongText("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showToastLongText("取消分享");
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showToastLongText("分享失败");
    }

    /**
     * Moves the picture adapter into the batch grid and turns on editing. The item decoration is
     * added only while mRvOmnibus has no adapter, that is on the first entry, so repeated entries
     * do not stack spacing; the layout manager is replaced on each entry.
     */
    public void enterBatchMode() {
        mGpMian.setVisibility(View.GONE);
        mRlBatchContent.setVisibility(View.VISIBLE);
        mRvOmnibus.setLayoutManager(new GridLayoutManager(this, 3));
        if (mRvOmnibus.getAdapter() == null) {
            mRvOmnibus.addItemDecoration(new SpacingItemDecoration2(5, ScreenUtils.dpToPx(BlogDetailsActivity.this, 2.0F)));
        }
        mRvOmnibus.setAdapter(blogDetailAdapter);
        blogDetailAdapter.setEditable(true);
        blogDetailAdapter.notifyDataSetChanged();
        refreshBatchState();
    }

    /**
     * Recomputes the selection count and enables the batch actions: download needs 1 to 50 checked
     * and add needs at least 1, so 51 checked enables add only. With an empty list checkQty equals
     * size, so isChecked becomes true.
     */
    public void refreshBatchState() {
        List<PictureBean> data = blogDetailAdapter.getData();
        int checkQty = 0;
        for (PictureBean pic : data) {
            if (pic.isChecked()) {
                checkQty++;
            }
        }
        isChecked = (data.size()) == checkQty;
        mTvConfirm.setText(isChecked ? "取消全选" : "全选");

        // batch_blogger_count is a format string that takes the count as its string argument.
        mTvCount.setText(String.format(getResources().getString(R.string.batch_blogger_count), "" + checkQty));
        if (checkQty == 0) {
            mLlDown.setEnabled(false);
            mTvDown.setEnabled(false);
            mTvIconDown.setEnabled(false);
            mLlAdd.setEnabled(false);
            mTvAdd.setEnabled(false);
            mTvIconAdd.setEnabled(false);
        } else {
            if (checkQty > 50) {
                mLlDown.setEnabled(false);
                mTvDown.setEnabled(false);
                mTvIconDown.setEnabled(false);
            } else {
                mLlDown.setEnabled(true);
                mTvDown.setEnabled(true);
                mTvIconDown.setEnabled(true);
            }
            mLlAdd.setEnabled(true);
            mTvAdd.setEnabled(true);
            mTvIconAdd.setEnabled(true);
        }
    }

    /**
     * Returns the checked picture ids joined by KeyboardUtils.join and stores their count in
     * mCount.
     */
    private String getSelectedPicIds() {
        ArrayList<Integer> tempList = new ArrayList<>();
        for (PictureBean bean : blogDetailAdapter.getData()) {
            if (bean.isChecked()) {
                tempList.add(bean.getId());
            }
        }
        mCount = tempList.size();
        return KeyboardUtils.join(tempList);
    }

    /**
     * Adds the checked pictures to collection omnibusId, reporting the selection first; on success
     * a TagFilterState with tag index 4 is posted.
     */
    private void addSelectedToOmnibus(int omnibusId) {
        String selectedPicIds = getSelectedPicIds();
        trackPicSelect(selectedPicIds);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.batchAddFavorite(
                RequestParams.postIdsFolderParams("" + omnibusId, selectedPicIds)),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> stringBaseResultBean) {
                        handleResult(stringBaseResultBean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void handleResult(BaseResultBean<String> resultBean) {
                        if (resultBean.isSuccess()) {
                            ToastUtils.showToastLongText("添加成功");
                            TagFilterState tagFilterState = new TagFilterState();
                            tagFilterState.setTagIndex(4);
                            EventBus.getDefault().post(tagFilterState);
                        } else {
                            ToastUtils.showToastLongText(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Reports a download of the given joined ids and count.
     */
    private void trackDownload(String selected, String qty) {
        TrackPictureBean picListBean = new TrackPictureBean();
        picListBean.setPic_id(selected);
        picListBean.setPic_qty(qty);
        picListBean.setSource_page("blogger_detail");
        picListBean.setSource_type("main_pic");
        picListBean.setPic_type("1");
        TrackReporter.create(this).trackPicture("2100004", picListBean);
    }
    /**
     * Reports the pictures selected for adding to a collection.
     */
    private void trackPicSelect(String selected) {
        TrackPictureBean picListBean = new TrackPictureBean();
        picListBean.setPic_id(selected);
        picListBean.setSource_page("blogger_detail");
        picListBean.setPic_type("1");
        TrackReporter.create(this).trackPicture("2100002", picListBean);
    }

    /**
     * Collection picker opened from ll_add: lists the user's collections in a three-column grid
     * and adds the checked pictures to the tapped one, or through onClick opens OmnibusPopActivity
     * instead.
     */
    public class SelectAllDialog extends OmnibusDialog {

        private final int mType;

        public SelectAllDialog(@NonNull Context context, String title, String imageUrl, int type) {
            super(context, title, imageUrl);
            this.mType = type;
        }

        @Override
        protected void initRecyclerView(RecyclerView rv) {
            // loadOmnibusList's callbacks use omnibusAdapter, which is assigned on the next line,
            // and omnibusStart, which ll_add reset to 0.
            loadOmnibusList();
            omnibusAdapter = new SelectOmnibusAdapter(null, "");
            HashMap<String, Integer> map = new HashMap<>();
            map.put("top_decoration", ScreenUtils.dpToPx(BlogDetailsActivity.this, 15.0F));
            map.put("bottom_decoration", 17);
            map.put("left_decoration", ScreenUtils.dpToPx(BlogDetailsActivity.this, 5.0F));
            map.put("right_decoration", ScreenUtils.dpToPx(BlogDetailsActivity.this, 5.0F));
            rv.addItemDecoration(new SpacingItemDecoration2(map));
            rv.setLayoutManager(new GridLayoutManager(BlogDetailsActivity.this, 3));
            rv.setAdapter(omnibusAdapter);
            omnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The dialog closes before the add request is sent.
                    dismiss();
                    OmnibusResultBean item = (OmnibusResultBean) adapter.getData().get(position);
                    addSelectedToOmnibus(item.getId());
                }
            });
            omnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    omnibusStart = omnibusStart + omnibusPageSize;
                    loadOmnibusList();
                }
            });
        }

        /**
         * Opens OmnibusPopActivity with the checked picture ids as "id" and type 3, using the pop
         * open animation pair.
         */
        @Override
        public void onClick(View v) {
            dismiss();
            Intent i = new Intent(BlogDetailsActivity.this, OmnibusPopActivity.class);
            i.putExtra("id", getSelectedPicIds());
            i.putExtra("type", 3);
            startActivity(i);
            overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
        }
    }
    /**
     * Loads one page of collections at omnibusStart into omnibusAdapter: offset 0 replaces the
     * list, later offsets append, and an empty page ends load-more. Unsuccessful results are
     * ignored.
     */
    private void loadOmnibusList() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.getFolderList("" + omnibusStart),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(this) {
            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> stringBaseResultBean) {
                handleResult(stringBaseResultBean);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                if (!resultBean.isSuccess()) return;
                if (resultBean.getResult().getResultList() == null ||
                        resultBean.getResult().getResultList().size() == 0) {
                    omnibusAdapter.loadMoreEnd();
                    return;
                }
                List<OmnibusResultBean> list = resultBean.getResult().getResultList();
                if (omnibusStart == 0) {
                    omnibusAdapter.setNewData(list);
                } else {
                    omnibusAdapter.addData(list);
                    omnibusAdapter.loadMoreComplete();
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 100 with at least one result is handled here; other codes and empty results,
        // which an interrupted request can return, go to super.
        if (requestCode == 100 && grantResults.length > 0) {
            // Granting shows nothing; the download starts only on the next ll_down tap.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToastLongText("请检查读写储存卡权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
