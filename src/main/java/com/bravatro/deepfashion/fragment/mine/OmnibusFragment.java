/*
 * Shows a two-column, paged grid of OmnibusResultBean items. The items come from one of three
 * server lists, picked by a radio group in the list header, and tapping an item opens
 * OmnibusDetailActivity with its id. Checking a tab resets the offset mStart and calls that tab's
 * load method. Load-more advances mStart by mPageSize and calls the same method for whichever tab
 * is checked. Each load stamps a new mRequestSeq, and its handlers then replace the data (offset
 * 0), append it, or roll mStart back on failure. Scrolling posts EventBus events when the header's
 * hidden state flips, and TagFilterState events reload the first page of the checked tab.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.OmnibusAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.AdsOmnibusListActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选集：我的 创建、收藏 、协作
 */

public class OmnibusFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Lives in the adapter header, not the fragment layout; its checked id decides which list
     * load-more, clicks and filter events act on.
     */
    private RadioGroup mRadioGroup;
    /**
     * Offset of the page being requested, 0 for the first page. Handlers compare it with 0 to
     * choose replace or append, so it must still hold the in-flight request's offset when the
     * response arrives.
     */
    private int mStart;
    /**
     * Step for mStart only; requests send the offset, never this size.
     */
    private int mPageSize = 24;
    private OmnibusAdapter mAdapter;
    /**
     * Raised by every load; a response whose number is no longer current is dropped.
     */
    private int mRequestSeq;
    private RadioButton mRbCreate;
    private RadioButton mRbCollect;
    private RadioButton mRbInvite;

    @Override
    public void initViews() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initViews call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new OmnibusAdapter(R.layout.item_omnibus_mine, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with no parent because the adapter, not the RecyclerView, attaches it as a
        // header row.
        View header = getLayoutInflater().inflate(R.layout.header_omnibus_list, null);
        mRadioGroup = header.findViewById(R.id.rg_menu);
        mRbCreate = header.findViewById(R.id.rb_create);
        mRbCollect = header.findViewById(R.id.rb_collect);
        mRbInvite = header.findViewById(R.id.rb_invite);
        // Matches the first load at the end of this method, which fetches the created list.
        mRbCreate.getPaint().setFakeBoldText(true);
        mRadioGroup.setOnCheckedChangeListener(this);
        mAdapter.addHeaderView(header);
        // Keeps the radio-group header on screen while an empty or error view is shown, so the
        // user can still switch tabs.
        mAdapter.setHeaderAndEmpty(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Threshold of 20 with the accumulated distance. With the header shown, dy values
                // of -8, -8 and -8 sum to -24, and the next callback posts event 39, marks the
                // header hidden and resets the sum. The check runs before this callback's dy is
                // added, so a crossing is acted on one callback later.
                if (scrollDistance > 20 && isHeaderHidden) {
                    isHeaderHidden = false;
                    EventBus.getDefault().post(new BaseEventBus<>(40));
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !isHeaderHidden) {
                    isHeaderHidden = true;
                    EventBus.getDefault().post(new BaseEventBus<>(39));
                    scrollDistance = 0;
                }

                // Only motion toward a flip is summed: positive dy while hidden, negative dy while
                // shown. Motion the other way is ignored, not subtracted, so a partial sum
                // survives direction changes.
                if ((isHeaderHidden && dy > 0) || (!isHeaderHidden && dy < 0)) {
                    scrollDistance += dy;
                }
            }
        });
        // mStart is still 0 here, so this request fills the grid rather than appending.
        loadCreatedList();
    }

    /**
     * Sum of dy since the last header flip; isHeaderHidden starts false, meaning the header is
     * treated as shown.
     */
    private int scrollDistance;
    private boolean isHeaderHidden;

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Reset before loading so the handler replaces the previous tab's items instead of
        // appending to them.
        mStart = 0;
        switch (checkedId) {
            case R.id.rb_create:
                ZhugeSDK.getInstance().track(getContext(), "我的-创建的点击");
                // 1, 2 and 3 map to the create, collect and invite buttons in updateTabStyle.
                updateTabStyle(1);
                loadCreatedList();
                break;
            case R.id.rb_collect:
                ZhugeSDK.getInstance().track(getContext(), "我的-收藏的点击");
                updateTabStyle(2);
                loadCollectList();
                break;
            case R.id.rb_invite:
                ZhugeSDK.getInstance().track(getContext(), "我的-协作的点击");
                updateTabStyle(3);
                loadInviteList();
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each open method indexes mAdapter.getData() with this position directly.
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_create) { //点击item跳转详情
            openCreateDetail(position);
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_collect) {
            openCollectDetail(position);
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_invite) {
            openInviteDetail(position);
        }
    }

    /**
     * Logs two analytics events and a picture-track record with source_page user_albums, then
     * opens the detail screen with the id as a String extra.
     */
    private void openInviteDetail(int position) {
        Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
        OmnibusResultBean resultBean = mAdapter.getData().get(position);
        JSONObject jsonObjectPage = new JSONObject();
        try {
            jsonObjectPage.put("来源页面", "我的主页-协作精选集列表");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", jsonObjectPage);
        int id = resultBean.getId();
        intent.putExtra("id", id + "");
        JSONObject jsonObjectEvent = new JSONObject();
        try {
            jsonObjectEvent.put("精选集ID", id + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(getActivity(), "我的-点击协作的精选集列表", jsonObjectEvent);

        TrackPictureBean bean = new TrackPictureBean();
        bean.setAlbum_id(id + "");
        bean.setSource_page("user_albums");
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        TrackReporter.create((BaseActivity) getActivity()).trackPicture("2200001", bean);
        startActivity(intent);
    }

    /**
     * Same flow as openInviteDetail, with the create list's labels.
     */
    private void openCreateDetail(int position) {
        Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
        List<OmnibusResultBean> data = mAdapter.getData();
        JSONObject jsonObjectPage = new JSONObject();
        try {
            jsonObjectPage.put("来源页面", "我的主页-创建精选集列表");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", jsonObjectPage);
        int id = data.get(position).getId();
        intent.putExtra("id", id + "");
        JSONObject jsonObjectEvent = new JSONObject();
        try {
            jsonObjectEvent.put("精选集ID", id + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(getActivity(), "我的-点击创建的精选集列表", jsonObjectEvent);

        TrackPictureBean bean = new TrackPictureBean();
        bean.setAlbum_id(id + "");
        bean.setSource_page("user_albums");
        TrackReporter.create((BaseActivity) getActivity()).trackPicture("2200001", bean);
        startActivity(intent);
    }

    private void openCollectDetail(int position) {
        Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
        JSONObject jsonObjectPage = new JSONObject();
        try {
            jsonObjectPage.put("来源页面", "我的主页-收藏精选集列表");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", jsonObjectPage);
        int id = mAdapter.getData().get(position).getId();
        intent.putExtra("id", id + "");
        // Only the collect path adds this flag; the other two open the detail screen without it.
        intent.putExtra("isCollection", true);
        JSONObject jsonObjectEvent = new JSONObject();
        try {
            jsonObjectEvent.put("精选集ID", id + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(getActivity(), "我的-点击收藏的精选集列表", jsonObjectEvent);

        TrackPictureBean bean = new TrackPictureBean();
        bean.setAlbum_id(id + "");
        bean.setSource_page("user_albums");
        TrackReporter.create((BaseActivity) getActivity()).trackPicture("2200001", bean);
        startActivity(intent);
    }

    //上啦加载
    @Override
    public void onLoadMoreRequested() {
        // Advanced before loading so the request asks for the next page, for example 0 to 24.
        // Every failure path subtracts mPageSize again, so a retry asks for the same page.
        mStart += mPageSize;
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_create) {
            loadCreatedList();
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_collect) {
            loadCollectList();
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_invite) {
            loadInviteList();
        }
    }


    /**
     * Bolds exactly one button: the one whose index matches, all others cleared.
     */
    private void updateTabStyle(int index) {
        mRbCreate.getPaint().setFakeBoldText(index == 1);
        mRbCollect.getPaint().setFakeBoldText(index == 2);
        mRbInvite.getPaint().setFakeBoldText(index == 3);
    }


    private void loadCreatedList() {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
        // Captured in the callback; any later load raises mRequestSeq, so this response is then
        // ignored.
        final int requestSeq = ++mRequestSeq;
        RequestHelper.getInstance(getSubscriptions()).request(service.getFolderListByQuery("" + mStart, ""), new BaseSubscriber(getContext()) {
            @Override
            protected void onSuccess(Object data) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                handleCreatedResult((BaseResultBean<BaseResultPageBean<OmnibusResultBean>>) data);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                throwable.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
                // Called while mStart still holds the failed offset. At 24 it returns early and
                // keeps the loaded items, then mStart drops back to 0. Reversing the two steps
                // would wipe the grid on a load-more failure.
                showEmptyOrError(true);
                // A first-page failure needs nothing more, because showEmptyOrError already set
                // the error view and cleared the data.
                if (mStart != 0) {
                    mStart -= mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            protected void handleCreatedResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> data) {
                if (!data.isSuccess()) {
                    ToastUtils.showToastLongText(data.getErrorDesc());
                    showEmptyOrError(false);
                    if (mStart != 0) {
                        mStart -= mPageSize;
                        mAdapter.loadMoreFail();
                    }
                } else {
                    BaseResultPageBean<OmnibusResultBean> result = data.getResult();
                    List<OmnibusResultBean> list = result.getResultList();
                    // True only for the first page.
                    boolean isNoData = mStart == 0;
                    //暂无数据
                    if (list == null || list.size() == 0) {
                        if (isNoData) {
                            showEmptyOrError(false);
                            mAdapter.setNewData(list);
                        }
                        // Passing true hides the end-of-list footer instead of showing it.
                        mAdapter.loadMoreEnd( true);
                    } else {
                        if (mStart == 0) {
                            // Turns load-more back on, since an earlier loadMoreEnd may have
                            // switched it off.
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        }
                    }
                }

            }
        });
    }


    private void loadCollectList() {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
        final int requestSeq = ++mRequestSeq;
        RequestHelper.getInstance(getSubscriptions()).request(service.getCollectedFolderList("" + mStart, ""), new BaseSubscriber(getContext()) {
            @Override
            protected void onSuccess(Object data) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                handleCollectResult((BaseResultBean<BaseResultPageBean<OmnibusResultBean>>) data);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                throwable.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
                showEmptyOrError(true);
                // Unlike the created list, a first-page failure here also clears the data
                // explicitly after the error view is set.
                if (mStart == 0) {
                    mAdapter.setNewData(null);
                } else {
                    mStart -= mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            protected void handleCollectResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> data) {
                if (!data.isSuccess()) {
                    ToastUtils.showToastLongText(data.getErrorDesc());
                    showEmptyOrError(false);
                    if (mStart == 0) {
                        mAdapter.setNewData(null);
                    } else {
                        mStart -= mPageSize;
                        mAdapter.loadMoreFail();
                    }
                } else {
                    BaseResultPageBean<OmnibusResultBean> result = data.getResult();
                    List<OmnibusResultBean> list = result.getResultList();
                    // Only a later empty page ends paging here. An empty first page falls to the
                    // else branch, which installs the collect empty view with its link.
                    if ((list == null || list.size() == 0) && mStart != 0) {
                        mAdapter.loadMoreEnd( true);
                    } else {
                        if (mStart == 0) {
                            // The empty view is set before setNewData so that empty or null data
                            // displays this view rather than the previous one.
                            setCollectEmptyView();
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        }
                    }
                }

            }

        });
    }


    private void loadInviteList() {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
        final int requestSeq = ++mRequestSeq;
        RequestHelper.getInstance(getSubscriptions()).request(service.getWorkFolderList("" + mStart, ""), new BaseSubscriber(getContext()) {
            @Override
            protected void onSuccess(Object data) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                handleInviteResult((BaseResultBean<BaseResultPageBean<OmnibusResultBean>>) data);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                throwable.printStackTrace();
                // Same rollback rule as the collect list: clear on the first page, otherwise step
                // mStart back and mark load-more failed.
                ToastUtils.showToastShort(R.string.rhNet_err);
                showEmptyOrError(true);
                if (mStart == 0) {
                    mAdapter.setNewData(null);
                } else {
                    mStart -= mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            protected void handleInviteResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> data) {
                if (!data.isSuccess()) {
                    showEmptyOrError(false);
                    if (mStart == 0) {
                        mAdapter.setNewData(null);
                    } else {
                        mStart -= mPageSize;
                        mAdapter.loadMoreFail();
                    }
                    // Shown after the adapter and offset are updated, unlike the other two lists,
                    // which toast first.
                    ToastUtils.showToastLongText(data.getErrorDesc());
                } else {
                    BaseResultPageBean<OmnibusResultBean> result = data.getResult();
                    List<OmnibusResultBean> list = result.getResultList();
                    //暂无数据
                    if ((list == null || list.size() == 0) && mStart != 0) {
                        mAdapter.loadMoreEnd( true);
                    } else {
                        if (mStart == 0) {
                            setInviteEmptyView();
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        }
                    }
                }
            }
        });
    }

    //设置暂无数据
    private void setCollectEmptyView() {
        // Inflated against the RecyclerView for layout params but not attached; the adapter owns
        // the view once set.
        View view = getLayoutInflater().inflate(R.layout.item_collect_empty, mRecyclerView, false);
        TextView tvToList = view.findViewById(R.id.tv_to_list);
        tvToList.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The empty state links to AdsOmnibusListActivity so the user can browse lists to
                // collect from.
                startActivity(new Intent(getActivity(), AdsOmnibusListActivity.class));
            }
        });
        mAdapter.setEmptyView(view);
    }

    //设置暂无数据
    private void setInviteEmptyView() {
        // Uses the layout's own text, whereas showEmptyOrError reuses this layout and overwrites
        // its text.
        View view = getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
        mAdapter.setEmptyView(view);
    }

    /**
     * Does nothing before the adapter exists or past the first page, so load-more failures never
     * replace loaded items. The cast requires item_invite_empty's root to be a TextView.
     */
    private void showEmptyOrError(boolean isError) {
        if (mAdapter == null || mStart != 0) {
            return;
        }
        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
        emptyView.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关数据");
        mAdapter.setEmptyView(emptyView);
        // Clearing the data is what makes the adapter display the new empty view.
        mAdapter.setNewData(null);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(TagFilterState event) {
        // Only one radio button is checked at a time, so at most one of the three blocks runs. The
        // create block tests getTagIndex, while the other two test getTagCount. Each matching
        // block restarts its list from offset 0.
        if ((event.getTagIndex() == 2 || event.getTagIndex() == 3 || event.getTagIndex() == 4) && mRadioGroup.getCheckedRadioButtonId() == R.id.rb_create) {
            mStart = 0;
            loadCreatedList();
        }
        if ((event.getTagCount() == 2 || event.getTagCount() == 3) && mRadioGroup.getCheckedRadioButtonId() == R.id.rb_collect) {
            mStart = 0;
            loadCollectList();
        }
        if (event.getTagCount() == 4 && mRadioGroup.getCheckedRadioButtonId() == R.id.rb_invite) {
            mStart = 0;
            loadInviteList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records the same page name that the open methods send as source_page.
            RhApp.setLastPage("user_albums");
        }
    }


}
