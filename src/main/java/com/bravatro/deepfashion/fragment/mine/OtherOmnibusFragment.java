/*
 * Shows another user's collections in a two-column grid, and a header radio group switches between
 * the ones the user created and the ones the user collected. initViews reads the user id, builds
 * the adapter and header, and requests the first created page. Each tab change resets the shared
 * offset mStart to 0 and reloads the chosen list. Load-more advances mStart by pageSize, and
 * failPage undoes that step when a later page fails. Replies that arrive after a tab switch are
 * dropped by checking the radio group, and item clicks log two analytics records before opening
 * the detail screen.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.OmnibusAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选集列表 (其他人)
 */
public class OtherOmnibusFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Injected by the generated view binder, and set to null again on unbind.
     */
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Lives in the list header, not in the fragment layout. Response handlers, clicks and
     * load-more all read its checked id to learn which tab is active.
     */
    private RadioGroup mRadioGroup;
    private OmnibusAdapter adapter;
    /**
     * Id of the user whose lists are shown, read from the "id" argument. It stays null when no
     * arguments were given and is sent as-is in both list requests.
     */
    private String mId;
    /**
     * Amount added to mStart for each load-more. It is used only to step the offset and is never
     * sent to the server.
     */
    private int pageSize = 24;
    /**
     * Zero-based offset of the page being requested, shared by both tabs. At 0 a reply replaces
     * the list, and above 0 it is appended. Example: after two load-mores it is 48.
     */
    private int mStart;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    public void initViews() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getString("id");
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        adapter = new OmnibusAdapter(R.layout.item_omnibus_mine, getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        View headerView = getLayoutInflater().inflate(R.layout.header_other_omnibus_list, null);
        // The radio group is found in the header, so tab state is read from the header view, not
        // the fragment layout.
        mRadioGroup = (RadioGroup) headerView.findViewById(R.id.rg_menu);
        mRadioGroup.setOnCheckedChangeListener(this);
        // First request, with mStart still 0, so its result replaces the list rather than
        // appending to it.
        loadCreatedList();

        adapter.addHeaderView(headerView);
        // Keeps the header, and with it the tab switcher, visible while the empty view shows.
        // Without it an empty tab would hide the buttons needed to switch back.
        adapter.setHeaderAndEmpty(true);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Reports the check change to the analytics agent before the fragment handles it.
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // The offset is reset before loading so the new tab's first page replaces the old tab's
        // items. Any other checked id resets the offset and loads nothing.
        mStart = 0;
        switch (checkedId) {
            case R.id.rb_create:
                loadCreatedList();

                break;
            case R.id.rb_collect:
                loadCollectedList();

                break;
        }
    }

    /**
     * Requests one page of lists this user collected, at offset mStart, and renders it into the
     * shared adapter.
     */
    private void loadCollectedList() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> subscriber =
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getContext()) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> entity) {
                        handleResult(entity);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Ignores the reply once the user has left the collected tab, so a late
                        // answer never overwrites the other tab's items or changes the offset that
                        // tab now uses.
                        if (mRadioGroup.getCheckedRadioButtonId() != R.id.rb_collect) {
                            return;
                        }
                        e.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                        // true selects the collected-list empty text.
                        failPage(true);
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> responseJson) {
                        if (mRadioGroup.getCheckedRadioButtonId() != R.id.rb_collect) {
                            return;
                        }
                        if (!responseJson.isSuccess()) {
                            failPage(true);
                        } else {
                            BaseResultPageBean<OmnibusResultBean> learnbean = responseJson.getResult();
                            List<OmnibusResultBean> list = learnbean.getResultList();
                            // A null or empty list ends load-more only past the first page. A null
                            // or empty first page falls through to setNewData and shows the empty
                            // view.
                            if ((list == null || list.size() == 0) && mStart != 0) {
                                adapter.loadMoreEnd();
                            } else {
                                // Example: with mStart 0 and 10 items, the empty view is set (it
                                // stays hidden while items exist) and the list is replaced. With
                                // mStart 24 and 10 items, they are appended and the load-more is
                                // marked done.
                                if (mStart == 0) {
                                    showEmptyCollectedView();
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                };
        // The offset goes out as a decimal string, for example "24" for the second page.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getOtherCollectFolderList(mId, "" + mStart), subscriber);

    }

    /**
     * A failed first page replaces the list with its empty view. A failed later page keeps the
     * loaded items, steps back and offers a retry.
     */
    private void failPage(boolean collected) {
        if (mStart == 0) {
            if (collected) {
                showEmptyCollectedView();
            } else {
                showEmptyCreatedView();
            }
            // Null clears the items, so only the header and the empty view remain.
            adapter.setNewData(null);
        } else {
            // Example: a failed request for offset 48 moves mStart back to 24, so the retry
            // offered by loadMoreFail, which adds pageSize again, asks for 48 once more.
            mStart -= pageSize;
            adapter.loadMoreFail();
        }
    }

    /**
     * Requests one page of lists this user created, at offset mStart. It mirrors loadCollectedList
     * except for the endpoint, the empty text and the tab check.
     */
    private void loadCreatedList() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> subscriber =
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getContext()) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> entity) {
                        handleResult(entity);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Unlike the collected guard, this one keeps the reply when no button is
                        // checked, so the first load from initViews is handled whatever the
                        // initial check state is.
                        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_collect) {
                            return;
                        }
                        e.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                        failPage(false);
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> responseJson) {
                        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_collect) {
                            return;
                        }
                        if (!responseJson.isSuccess()) {
                            failPage(false);
                        } else {
                            BaseResultPageBean<OmnibusResultBean> learnbean = responseJson.getResult();
                            List<OmnibusResultBean> list = learnbean.getResultList();
                            // Same as the collected list: null or empty ends load-more only when
                            // mStart is not 0.
                            if ((list == null || list.size() == 0) && mStart != 0) {
                                adapter.loadMoreEnd();
                            } else {
                                if (mStart == 0) {
                                    // A fresh empty view is inflated on each call; the adapter
                                    // shows it only while it has no data.
                                    showEmptyCreatedView();
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                };
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getOtherPublicFolderList(mId, "" + mStart), subscriber);
    }

    private void showEmptyCreatedView() {
        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
        emptyView.setText("TA还没有创建");
        adapter.setEmptyView(emptyView);
    }

    private void showEmptyCollectedView() {
        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerView, false);
        emptyView.setText("TA还没有收藏");
        adapter.setEmptyView(emptyView);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches by the active tab; with neither button checked, the click does nothing.
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_create) {
            openCreatedDetail(position);
        } else if ((mRadioGroup.getCheckedRadioButtonId() == R.id.rb_collect)) {
            openCollectedDetail(position);
        }
    }

    /**
     * Logs where the detail page was opened from, records a picture-tracking entry with the album
     * id, then opens the detail screen with the id as a string.
     */
    private void openCreatedDetail(int position) {
        Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
        OmnibusResultBean item = adapter.getData().get(position);
        JSONObject properties = new JSONObject();
        try {
            properties.put("来源页面", "他人主页-创建精选集列表");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The properties object is sent even if put failed, just without the source entry.
        ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", properties);
        int id = item.getId();
        TrackPictureBean trackPictureBean = new TrackPictureBean();
        trackPictureBean.setAlbum_id(id + "");
        trackPictureBean.setSource_page("other_user_albums");
        TrackReporter.create((BaseActivity) getActivity()).trackPicture("2200001", trackPictureBean);
        intent.putExtra("id", id + "");
        intent.putExtra("isCollection", true);
        startActivity(intent);
    }

    /**
     * Differs from openCreatedDetail only in the analytics source label and in step order, which
     * does not change what is sent or opened.
     */
    private void openCollectedDetail(int position) {
        Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
        JSONObject properties = new JSONObject();
        try {
            properties.put("来源页面", "他人主页-收藏精选集列表");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(getActivity(), "精选集详情页-页面的访问来源", properties);
        OmnibusResultBean item = adapter.getData().get(position);
        int id = item.getId();
        intent.putExtra("id", id + "");
        intent.putExtra("isCollection", true);
        TrackPictureBean trackPictureBean = new TrackPictureBean();
        trackPictureBean.setAlbum_id(id + "");
        trackPictureBean.setSource_page("other_user_albums");
        TrackReporter.create((BaseActivity) getActivity()).trackPicture("2200001", trackPictureBean);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // The offset is advanced before the request, for example from 0 to 24. The matching load
        // then reads the new value, and failPage steps it back if that page fails.
        mStart = mStart + pageSize;
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_create) {
            loadCreatedList();
        } else if ((mRadioGroup.getCheckedRadioButtonId() == R.id.rb_collect)) {
            loadCollectedList();
        }
    }
}
