/*
 * Shows a two-column staggered grid of pictures filtered by the first and second tag passed in the
 * arguments, with a header holding a sort-order radio group and a result count. initViews builds
 * the adapter and header, reads the tags and current order, and requests the first page. The
 * load-more callback and each order change call loadPictures again, sharing mStart as the paging
 * offset. handleResult replaces the list on the first page and appends on later ones, while
 * load-more failures roll mStart back so a retry asks for the same page. Favorite-list changes
 * arrive through EventBus and are patched into matching items.
 */
package com.bravatro.deepfashion.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindPictureFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Filled by the view binder; initViews dereferences it straight away, so binding has to happen
     * before initViews runs.
     */
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private String firstTag;
    private String secondTag;
    private PictureAdapter adapter;

    /**
     * Offset of the first item of the requested page; 0 marks the first page, which decides
     * between replacing and appending results and whether the empty view may be shown.
     */
    private int mStart = 0;
    /**
     * Step added to mStart per load-more and subtracted again on failure, so pages start at 0, 24,
     * 48 and so on.
     */
    private int pageSize = 24;//数据长度
    private BaseLayoutActivity layoutActivity;
    private RadioGroup orderGroup;
    /**
     * Sort code sent with each request: "0" for rb_new, "1" for rb_hot, "2" for rb_like; it stays
     * null if none of these buttons is checked.
     */
    private String orderType;
    private TextView mTvCount;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview_with_padding;
    }

    @Override
    public void initViews() {
        // Guarded so repeated initViews calls do not register twice; the matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle arguments = getArguments();
        // Used by the result callbacks to stop the loading indicator and by onCheckedChanged to
        // start it, so the host must be a BaseLayoutActivity.
        layoutActivity = (BaseLayoutActivity) getActivity();
        adapter = new PictureAdapter(getActivity(),R.layout.item_picture_bottom,"组合筛选","pic_classify_result","");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        //添加头布局
        View headerView = getLayoutInflater().inflate(R.layout.header_find_picture, mRecyclerview, false);
        orderGroup = headerView.findViewById(R.id.rg_order);
        orderGroup.setOnCheckedChangeListener(this);
        mTvCount = headerView.findViewById(R.id.tv_count);
        // The header lives inside the adapter, so it scrolls with the grid and, with
        // setHeaderAndEmpty, stays visible above the empty view.
        adapter.setHeaderView(headerView);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance before loading; on failure the callbacks subtract pageSize again, so a
                // move from 24 to 48 that fails returns to 24 and the next scroll retries offset
                // 48.
                mStart += pageSize;
                loadPictures();
            }
        },mRecyclerview);
        // Without arguments no tags or order are set and nothing is loaded until the user changes
        // the sort order.
        if(arguments != null){
            firstTag = arguments.getString("selectedFirstTag", "");
            secondTag = arguments.getString("selectedSecondTag", "");
            // "全部" (All) as the second tag means no second-tag filter, so it is sent as an empty
            // string.
            if ("全部".equals(secondTag)){
                secondTag = "";
            }
            // Reads whichever button the header layout starts with checked, so the first request
            // uses the order the radio group shows.
            int checkedRadioButtonId = orderGroup.getCheckedRadioButtonId();
            switch (checkedRadioButtonId){
                case R.id.rb_new:
                    orderType = "0";
                    break;

                case R.id.rb_hot:
                    orderType = "1";
                    break;

                case R.id.rb_like:
                    orderType = "2";
                    break;
            }
            mStart = 0;
            loadPictures();
        }

    }

    /**
     * Requests the page at mStart with the current tags and order, adding the call to the host
     * activity's subscriptions; the anonymous subscriber handles both outcomes.
     */
    private void loadPictures() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(((BaseActivity) getActivity()).getSubscriptions())
                .request(apiService.getGalleryPostList(RequestParams.categoryFilterParams(mStart + "", firstTag, secondTag, orderType)),new BaseSubscriber(getActivity()){

                    @Override
                    protected void onSuccess(Object bean) {
                        // The unchecked cast assumes getGalleryPostList yields a paged result of
                        // PictureBean.
                        handleResult((BaseResultBean<BaseResultPageBean<PictureBean>>) bean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                        showEmptyState(true);
                        layoutActivity.stopLoading();
                        // Only a load-more failure rolls back the offset and reports loadMoreFail
                        // to the adapter; a first-page failure instead shows the network-error
                        // empty view.
                        if (mStart != 0) {
                            mStart -= pageSize;
                            adapter.loadMoreFail();
                        }
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> bean) {
                        layoutActivity.stopLoading();
                        if(bean.isSuccess()){
                            // A missing or empty list ends paging: on the first page the empty
                            // view replaces the data, and loadMoreEnd stops further load-more
                            // requests.
                            if(bean.getResult()!=null&&bean.getResult().getResultList()!=null&&bean.getResult().getResultList().size()>0){
                                if(mStart==0){
                                    // The total count and the scroll to the top apply only to a
                                    // fresh first page, such as after a sort-order change.
                                    int count = bean.getResult().getResultCount();
                                    mTvCount.setText(count+"");
                                    adapter.setNewData(bean.getResult().getResultList());
                                    mRecyclerview.scrollToPosition(0);
                                }else{
                                    adapter.addData(bean.getResult().getResultList());
                                }
                                adapter.loadMoreComplete();
                            }else{
                                showEmptyState(false);
                                adapter.loadMoreEnd();
                            }
                        }else{
                            // The empty view gets the no-pictures text while the toast carries the
                            // server-error message.
                            showEmptyState(false);//服务器出错
                            ToastUtils.showToastShort(R.string.rhServerError);
                            if (mStart != 0) {
                                mStart -= pageSize;
                                adapter.loadMoreFail();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new empty view from item_invite_empty with either the network-error text or "no
     * related pictures", then clears the data so only the header and that message remain; it does
     * nothing before the adapter exists or beyond the first page, where loaded items must stay.
     */
    private void showEmptyState(boolean isNetErr) {
        if (adapter== null)return;
        if (mStart!=0)
            return;
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerview, false);
        textView.setText(isNetErr ? getString(R.string.rhNet_err_text) : "暂无相关图片");
        adapter.setEmptyView(textView);
        adapter.setHeaderAndEmpty(true);
        adapter.setNewData(null);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        // Every order change restarts from offset 0, so handleResult replaces the list, updates
        // the count and scrolls to the top.
        layoutActivity.startLoading();
        switch (i){
            case R.id.rb_new:
                orderType = "0";
                break;

            case R.id.rb_hot:
                orderType = "1";
                break;

            case R.id.rb_like:
                orderType = "2";
                break;
        }

        mStart = 0;
        loadPictures();
    }

    @Subscribe
    public void onEventMainThread(EventPicListBean bean) {
        // Every loaded item whose id equals the event's blog id gets the new favorite list, then
        // the whole grid is redrawn because changed positions are not tracked.
        int blogId = bean.getBlogId();
        List<PictureBean> data = adapter.getData();
        for (PictureBean picture : data){
            if(picture.getId()==blogId){
                picture.setFavoriteList(bean.getOmnibusList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
