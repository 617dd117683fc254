/*
 * Shows a brand's ordering pictures for one season in a two-column staggered grid, paging through
 * the server by offset. initViews reads the brand and season from the intent, builds the adapter
 * and wires pull-to-refresh and load-more. Those two callbacks and the sort labels each set mStart
 * and call loadPictures with the current sortType. loadPictures captures the offset when it sends
 * the request, and each callback drops a response whose offset no longer equals mStart. A result
 * at offset zero replaces the rows and ends the refresh, later pages are appended, and a failed
 * load-more rolls mStart back by one page.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.OrderPictureDetailAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class OrderBrandPicDetailsActivity extends BaseLayoutActivity {

    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_recent)
    TextView tvRecent;
    @Bind(R.id.tv_look)
    TextView tvLook;
    private Activity mActivity;
    private OrderPictureDetailAdapter picAdapter;

    private RecyclerViewImage recyclerView;
    String brandName;
    String seasonName;
    /**
     * Offset of the page being asked for. It moves in steps of pageSize (0, 24, 48 …) and is reset
     * to 0 on refresh or sort change.
     */
    private int mStart = 0;  //开始数
    /**
     * Step used to advance and roll back mStart; the request built here does not take it as a
     * parameter.
     */
    private int pageSize = 24; //每次加载条数
    /**
     * Current sort key, "time" or "views", switched by the two header labels.
     */
    String sortType = "time";

    @Override
    public void initViews() {
        startLoading();
        Intent intent = getIntent();
        // Without an intent, brand and season stay null and are passed on that way to the title,
        // the adapter and every request.
        if (intent != null) {
            brandName = intent.getStringExtra("brandName");
            seasonName = intent.getStringExtra("seasonName");
        }
        tvTitle.setText(brandName);
        mActivity = this;
        startLoading();

        picAdapter = new OrderPictureDetailAdapter(mActivity, R.layout.item_order_picture_detail,seasonName,brandName);
        recyclerView = mPullToRefresh.getRecyclerView();

        // Two vertical columns whose items can differ in height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picAdapter);

        // First load at offset 0, so handleResult replaces the adapter's empty data.
        loadPictures(sortType);

        mPullToRefresh.setCanPull(true);
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                // Refresh restarts at the first page so the response replaces rows instead of
                // appending them.
                mStart = 0;
                loadPictures(sortType);          //刷新方法调用
            }
        });
        picAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request, e.g. 24 to 48; a failed response
                // undoes this step.
                mStart = mStart + pageSize;
                loadPictures(sortType); //加载更多
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_brand_pic_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The sortType parameter shadows the field, but the offset, season and brand come from the
     * current fields at call time.
     */
    private void loadPictures(String sortType) {

        // Snapshot of the offset sent. If refresh, load-more or a sort change moves mStart before
        // the reply, the callbacks return early. Example: load-more sends 24, the user switches
        // sort and mStart becomes 0, so the reply for 24 is ignored.
        final int start = mStart;
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .requestPage(apiService.getOrderingImage(RequestParams.seasonBrandParams(mStart, seasonName, brandName,sortType))
                        , new BaseSubscriber(this) {

                            @Override
                            protected void onSuccess(Object baseBean) {
                                if (start != mStart) {
                                    return;
                                }
                                // The subscriber delivers an Object, which is cast to the paged
                                // picture result that getOrderingImage is expected to produce.
                                BaseResultBean<BaseResultPageBean<OrderPicBean>> bean = (BaseResultBean<BaseResultPageBean<OrderPicBean>>) baseBean;
                                handleResult(bean);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                if (start != mStart) {
                                    return;
                                }
                                // On failure the spinner stops and a toast is shown; a failed
                                // load-more steps the offset back and marks the footer as failed,
                                // and a failed first page finishes the refresh.
                                stopLoading();
                                if (mStart > 0) {
                                    // Example: a failed request at offset 48 sets mStart back to
                                    // 24, so the next load-more asks for 48 again.
                                    mStart = mStart - pageSize;
                                    picAdapter.loadMoreFail();
                                } else {
                                    mPullToRefresh.finishRefresh();
                                }
                                e.printStackTrace();
                                ToastUtils.showToastLong(R.string.rhNet_err);
                            }

                            // Runs only after the offset check, so mStart still equals the
                            // request's offset and decides between replacing and appending.
                            protected void handleResult(BaseResultBean<BaseResultPageBean<OrderPicBean>> bean) {
                                stopLoading();
                                if (bean.isSuccess()) {
                                    // A null or empty list ends paging through loadMoreEnd; on a
                                    // first page the old rows are cleared and the refresh finished.
                                    if (bean.getResult().getResultList() == null || bean.getResult().getResultList().size() <= 0) {
                                        if (mStart == 0) {
                                            picAdapter.setNewData(new ArrayList<OrderPicBean>());
                                            mPullToRefresh.finishRefresh();
                                        }
                                        // This also runs on a first page, so an empty first result
                                        // leaves the footer in its ended state.
                                        picAdapter.loadMoreEnd();
                                    } else {
                                        if (mStart == 0) {
                                            picAdapter.setNewData(bean.getResult().getResultList());
                                            mPullToRefresh.finishRefresh();
                                        } else {
                                            // A later page is appended, and loadMoreComplete lets
                                            // the adapter request the next step.
                                            picAdapter.addData(bean.getResult().getResultList());
                                            picAdapter.loadMoreComplete();
                                        }
                                    }
                                } else {
                                    // A server-reported error shows its description. Like a
                                    // network failure, it rolls a load-more offset back by one
                                    // page, e.g. 24 to 0.
                                    ToastUtils.showToastLongText(bean.getErrorDesc());
                                    if (mStart == 0) {
                                        mPullToRefresh.finishRefresh();
                                    } else {
                                        mStart = mStart - pageSize;
                                        picAdapter.loadMoreFail();
                                    }
                                }
                            }

                        });
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both labels restart from the first page with their sort key. They swap colors so the active
     * label uses rhSixOne and the other uses rhSixNine.
     */
    @OnClick({R.id.tv_look, R.id.tv_recent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look:
                sortType = "views";
                // Resetting to 0 also makes any pending load-more reply fail the offset check, so
                // it is dropped.
                mStart = 0;
                loadPictures(sortType);
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixNine));
                tvLook.setTextColor(getResources().getColor(R.color.rhSixOne));
                break;
            case R.id.tv_recent:
                sortType = "time";
                mStart = 0;
                loadPictures(sortType);
                tvLook.setTextColor(getResources().getColor(R.color.rhSixNine));
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixOne));
                break;
        }
    }
}
