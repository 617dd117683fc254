/*
 * Shows a three-column grid of trending pictures for a period chosen in a RadioGroup, fetched page
 * by page using period, offset and page size. initViews sets up the grid, the load-more and
 * item-click listeners, and loads the first page. onCheckedChanged resets paging and reloads, and
 * loadData's subscriber merges the results or rolls the offset back. mStart is the shared paging
 * state: zero marks a first page, which replaces the list and gets rank numbers, while any other
 * offset appends.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.HotInsPictureAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.HotInsPictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门ins图
 */
public class HotInsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rg_tag)
    RadioGroup mRgTag;
    @Bind(R.id.rv_picture)
    RecyclerView mRvPicture;

    private HotInsPictureAdapter adapter;
    private String period = "1";//热门时间周期: 1 一天,2 一周,3 一月，默认一天
    /**
     * Offset of the latest request. It advances by pageSize before each load-more and is
     * subtracted back when that load fails, so it keeps naming the last page that loaded.
     */
    private int mStart = 0;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_ins;
    }

    @Override
    public void initViews() {
        mRgTag.setOnCheckedChangeListener(this);
        period = "1";
        mStart = 0;
        adapter = new HotInsPictureAdapter(getActivity(), R.layout.item_hot_ins_picture);
        mRvPicture.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRvPicture.addItemDecoration(new SpacingItemDecoration2(5, ScreenUtils.dpToPx(getActivity(), 3.0F)));
        mRvPicture.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request so loadData sends the next page, e.g.
                // 0 → 20 → 40 with pageSize 20. The subscriber subtracts it again if that page
                // fails.
                mStart += pageSize;
                loadData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PictureDetailsActivity.class);
                intent.putExtra("from", "");
                // The ids of every loaded item are sent as strings in adapter order, alongside the
                // clicked item's own id.
                ArrayList<String> platformIds = new ArrayList<String>();
                intent.putExtra("platformId", 1);
                List<HotInsPictureBean> pictureBeanList = HotInsFragment.this.adapter.getData();
                for (HotInsPictureBean pictureBean : pictureBeanList) {
                    platformIds.add(pictureBean.getId() + "");
                }
                intent.putExtra("picId", pictureBeanList.get(position).getId() + "");
                intent.putExtra("sourcePage", "hot_pic");
                intent.putStringArrayListExtra("picList", platformIds);
                startActivity(intent);
            }
        });

        loadData();
    }

    private void loadData() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getInsTrendPosts(period, mStart + "", pageSize + ""),
                new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean<BaseResultPageBean<HotInsPictureBean>>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // showEmptyView runs while mStart is still non-zero during a failed
                        // load-more, so it leaves the list alone. A failed first page instead
                        // shows the network-error empty view, and only a load-more offset is
                        // rolled back.
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        HotInsFragment.this.showEmptyView(true);
                        if (mStart != 0) {
                            mStart -= pageSize;
                            adapter.loadMoreFail();
                        }
                        // getActivity is null once the fragment is detached, so the loading
                        // indicator is stopped only while attached. The cast expects the host to
                        // be HomeActivity.
                        if (getActivity() != null) {
                            ((HomeActivity) getActivity()).stopLoading();
                        }
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<HotInsPictureBean>> rs) {
                        if (getActivity() != null) {
                            ((HomeActivity) getActivity()).stopLoading();
                        }
                        if (rs.isSuccess()) {
                            List<HotInsPictureBean> resultList = rs.getResult().getResultList();
                            if (resultList != null && resultList.size() > 0) {
                                // Offset zero comes from initViews or a period change, so the data
                                // is replaced rather than appended.
                                if (mStart == 0) {
                                    // 首页前10张标注排名
                                    for (int i = 0; i < 10 && i < resultList.size(); i++) {
                                        // A first page of 20 numbers items 0 to 9 as 1 to 10, and
                                        // a page of 4 gets 1 to 4.
                                        resultList.get(i).setNumber(i + 1);
                                    }
                                    adapter.setNewData(resultList);
                                } else {
                                    adapter.addData(resultList);
                                }
                                adapter.loadMoreComplete();
                            } else {
                                // An empty or null list ends load-more. On a first page,
                                // showEmptyView also clears the grid and shows the no-pictures
                                // text.
                                HotInsFragment.this.showEmptyView(false);
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // A server-side failure shows the no-pictures text rather than the
                            // network-error one. It then undoes a load-more offset as onFailure
                            // does and toasts the server's error description.
                            HotInsFragment.this.showEmptyView(false);
                            if (mStart != 0) {
                                mStart -= pageSize;
                                adapter.loadMoreFail();
                            }
                            ToastUtils.showToastLongText(rs.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Acts only on the first page (mStart 0) and once the adapter exists. It relabels an existing
     * TextView empty view or inflates a new one, then clears the data so the empty view is what
     * the grid shows.
     */
    private void showEmptyView(boolean isError) {
        if (adapter == null) return;
        if (mStart != 0) return;
        View emptyView = adapter.getEmptyView();
        if (emptyView == null) {
            TextView inflate = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRvPicture, false);
            inflate.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            adapter.setEmptyView(inflate);
        } else {
            if (emptyView instanceof TextView) {
                TextView inflate = (TextView) emptyView;
                inflate.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
                adapter.setEmptyView(inflate);
            }
        }
        adapter.setNewData(null);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Each known period button sets its period code, scrolls to the top and restarts from
        // offset 0. Any other id still reloads, using the current period and offset.
        switch (checkedId) {
            case R.id.rb_day:
                period = "1";
                mRvPicture.scrollToPosition(0);
                mStart = 0;
                break;
            case R.id.rb_week:
                period = "2";
                mRvPicture.scrollToPosition(0);
                mStart = 0;
                break;
            case R.id.rb_month:
                period = "3";
                mRvPicture.scrollToPosition(0);
                mStart = 0;
                break;
            default:
                break;
        }
        // The host's loading indicator started here is stopped by the subscriber on both success
        // and failure.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).startLoading();
        }
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores this page as the last one shown; InsFragment's enter tracking reads it back as
        // its source page.
        if (isVisibleToUser) {
            RhApp.setLastPage("hot_pic");
        }
    }
}
