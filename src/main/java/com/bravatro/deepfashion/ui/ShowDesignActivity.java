/*
 * Shows one runway show: a header with season, designer, date and city, and a two-column grid of
 * its pictures that pages in as the user scrolls. initViews reads the intent, builds the header
 * and grid, then starts the detail request and the first picture request. Later pages come from
 * the adapter's load-more callback. The paging offset mStart is shared by the load-more callback,
 * the success handler and the failure rollback, and the detail response caches the designer values
 * that the header click handlers read.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.ShowBottomAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.ShowDetailBean;
import com.bravatro.deepfashion.bean.ShowPictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureSignBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackBeanFactory;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks for the header TextViews itself, because those views live in a separately
 * inflated header rather than in the bound activity layout.
 */
public class ShowDesignActivity extends BaseLayoutActivity implements View.OnClickListener {
    TextView tvSeason;
    TextView tvDesigner;
    TextView tvDescription;
    TextView tvCount;
    TextView tvSelect;

    @Bind(R.id.rv_bottom)
    RecyclerView mBottomRv;
    @Bind(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Set only when the detail response succeeds. Until then it is 0, and a tap on the designer
     * name sends "0" as the brand id.
     */
    private int bloggerId;

    /**
     * Offset of the page currently requested, sent in the picture request. It is 0 for the first
     * page and grows by pageSize for each load-more, for example 0, 24, 48.
     */
    private int mStart = 0;
    private int pageSize = 24;
    /**
     * Defaults to 0 when the "showId" extra is missing.
     */
    private int showId;
    private String designerName;

    private Activity mActivity;

    private ShowBottomAdapter bottomAdapter;
    private String trackSourceType;
    private String sourcePage;
    private String brandId;

    @Override
    public void initViews() {
        stopLoading();
        mActivity = this;
        // Read before loadIntentParams because the impression event built there includes showId.
        showId = getIntent().getIntExtra("showId", 0);
        loadIntentParams();
        View header = LayoutInflater.from(this).inflate(R.layout.header_show_detail, null);
        tvSeason = (TextView) header.findViewById(R.id.tv_season);
        tvDesigner = (TextView) header.findViewById(R.id.tv_show_designer);
        tvDescription = (TextView) header.findViewById(R.id.tv_des);
        tvCount = (TextView) header.findViewById(R.id.tv_count);
        tvSelect = (TextView) header.findViewById(R.id.tv_select);
        tvDesigner.setOnClickListener(this);
        tvSelect.setOnClickListener(this);

        bottomAdapter = new ShowBottomAdapter(mActivity, R.layout.item_show_bottom, "runway_detail");
        mBottomRv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mBottomRv.addItemDecoration(new SpacingItemDecoration2(ScreenUtils.dpToPx(this, 10.0F)));
        mBottomRv.setAdapter(bottomAdapter);
        // The header holds tvCount and the detail texts, so the picture and detail responses write
        // into views that scroll with the grid.
        bottomAdapter.addHeaderView(header);

        // The two requests run independently, so the detail texts and the picture count may appear
        // in either order.
        loadShowDetail();
        loadPictures();

        bottomAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request. If the page fails,
                // onPicturesLoadFailed moves it back, so a retry asks for the same page. For
                // example, 24 becomes 48, a failure restores 24, and the next scroll requests 48
                // again.
                mStart += pageSize;
                loadPictures();
            }
        });
    }

    private void loadIntentParams() {
        sourcePage = getIntent().getStringExtra("sourcePage");
        brandId = getIntent().getStringExtra("brandId");
        trackSourceType = getIntent().getStringExtra("trackSourceType'");
        // Sends one picture-impression event each time the screen is created, tagged with where it
        // was opened from and the brand and show ids.
        TrackReporter.create(this).trackPicture("2310001", TrackBeanFactory.createPictureShowBean(sourcePage, trackSourceType, brandId, showId + ""));
    }

    private void loadPictures() {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).
                request(service.getShowImages(RequestParams.showParams(mStart,showId+"","")),new
                        BaseSubscriber(ShowDesignActivity.this) {
                            @Override
                            protected void onSuccess(Object o) {
                                // The response object arrives untyped and is cast to a paged list
                                // of pictures. A response of another shape fails here with a
                                // ClassCastException.
                                handlePictures((BaseResultBean<BaseResultPageBean<ShowPictureBean>>) o);
                            }

                            @Override
                            protected void onFailure(Throwable t) {
                                t.printStackTrace();
                                ToastUtils.showToastShort(R.string.rhNet_err);
                                onPicturesLoadFailed();
                            }

                            protected void handlePictures(BaseResultBean<BaseResultPageBean<ShowPictureBean>> bean) {
                                if (bean.isSuccess()) {
                                    // A missing or empty list is treated as the end of the data.
                                    // On the first page this also ends loading with nothing shown
                                    // and the count left unset.
                                    if (bean.getResult() != null && bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                                        trackPictures(bean.getResult().getResultList());
                                        // The first page replaces the adapter data and fills the
                                        // total count in the header. Later pages append and also
                                        // send the load-more event.
                                        if (mStart == 0) {
                                            tvCount.setText("全部图片 " + bean.getResult().getResultCount());
                                            bottomAdapter.setNewData(bean.getResult().getResultList());
                                        } else {
                                            trackLoadMore();
                                            bottomAdapter.addData(bean.getResult().getResultList());
                                        }
                                        // Re-arms load-more so that reaching the end of the grid
                                        // can request the next page.
                                        bottomAdapter.loadMoreComplete();
                                    } else {
                                        bottomAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // The server answered but reported no success. The offset is
                                    // rolled back just as for a network failure.
                                    ToastUtils.showToastShort(R.string.rhServerError);
                                    onPicturesLoadFailed();
                                }
                            }
                        });
    }

    /**
     * Rolls back only for later pages. A failed first page keeps mStart at 0 and does not mark
     * load-more as failed, because no load-more was pending.
     */
    private void onPicturesLoadFailed() {
        if (mStart > 0) {
            mStart -= pageSize;
            bottomAdapter.loadMoreFail();
        }
    }

    /**
     * Sends one event for each appended page, tied to this show and to the runway-detail page.
     */
    private void trackLoadMore() {
        TrackPictureSignBean trackSignBean = new TrackPictureSignBean();
        trackSignBean.setShow_id(showId + "");
        trackSignBean.setSource_page("runway_detail");
        TrackReporter.create(this).trackPictureSign("3300002", trackSignBean);
    }

    /**
     * Sends, for every non-empty page (including the first), the number of pictures and their ids
     * joined into one string. For example, a page of 24 pictures reports a quantity of "24" with
     * 24 joined ids.
     */
    private void trackPictures(List<ShowPictureBean> pictureBeans) {
        List<String> ids = new ArrayList<>();
        for (ShowPictureBean pictureBean : pictureBeans) {
            ids.add(pictureBean.getId() + "");
        }
        int qty = pictureBeans.size();
        String picIds = KeyboardUtils.join(ids);
        TrackPictureSignBean trackSignBean = new TrackPictureSignBean();
        trackSignBean.setPic_qty(qty + "");
        trackSignBean.setShow_id(showId + "");
        trackSignBean.setSource_page("runway_detail");
        trackSignBean.setPic_id(picIds);
        TrackReporter.create(this).trackPictureSign("3300001", trackSignBean);
    }

    private void loadShowDetail() {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).
                request(service.getShowDetail(showId+""),new
                BaseSubscriber(ShowDesignActivity.this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleDetail((BaseResultBean<ShowDetailBean>) o);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        t.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                    }

                    protected void handleDetail(BaseResultBean<ShowDetailBean> bean) {
                        if (bean.isSuccess()) {
                            // Cached for onClick: designerName becomes the batch screen title, and
                            // bloggerId becomes the brand screen id.
                            designerName = bean.getResult().getDesignerName();
                            bloggerId = bean.getResult().getBloggerId();
                            tvSeason.setText(bean.getResult().getSeasonTitle());
                            tvDesigner.setText(bean.getResult().getDesignerName());
                            try {
                                // With no creation time, only the city is shown. Otherwise the
                                // time is parsed and re-formatted with the same day pattern and
                                // joined to the city with " · ".
                                if (TextUtils.isEmpty(bean.getResult().getCreatedTime())) {
                                    tvDescription.setText(bean.getResult().getCity());
                                } else {
                                    Date date = DateUtils.parseDate(bean.getResult().getCreatedTime(), "yyyy-MM-dd");
                                    tvDescription.setText(DateUtils.formatDate(date, "yyyy-MM-dd") + " · " + bean.getResult().getCity());
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToastShort(R.string.rhServerError);
                        }
                    }
                });
    }

    @OnClick(R.id.iv_share)
    public void clickShare() {

    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        // Passes the click to the instrumentation agent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_select:
                // Copies only the pictures loaded so far, into an ArrayList, as
                // putParcelableArrayListExtra requires. The batch screen therefore sees pages
                // 1..n, not every picture of the show.
                List<ShowPictureBean> data = bottomAdapter.getData();
                ArrayList<ShowPictureBean> pictureBeans = new ArrayList<>(data);
                Intent intent = new Intent(this, ShowBatchActivity.class);
                intent.putExtra("id", showId + "");
                // The title is null if the detail response has not arrived yet.
                intent.putExtra("title", designerName);
                intent.putParcelableArrayListExtra("picBean", pictureBeans);
                startActivity(intent);
                // Zero resources turn off the transition animation into the batch screen.
                overridePendingTransition(0, 0);

                ZhugeSDK.getInstance().track(this, "秀场页-批量管理的点击");
                break;
            case R.id.tv_show_designer:
                Intent brandIntent = new Intent(this, BrandDetailActivity.class);
                // The brand screen receives the blogger id from the detail response, not the
                // brandId intent extra.
                brandIntent.putExtra("id", bloggerId + "");
                startActivity(brandIntent);

                ZhugeSDK.getInstance().track(this, "秀场页-秀场页品牌入口的点击");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_design;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this page as the last visited page each time the screen returns to the
        // foreground, not only when it is created.
        RhApp.setLastPage("runway_detail");
    }
}
