/*
 * Shows the user's invite code and a paged list of invited users, and opens a share dialog for a
 * fresh invite link. initViews sets up the list and loads the first page. The adapter's load-more
 * callback advances the offset mStart by pageSize and loads again, and when a later page fails,
 * mStart is stepped back. Each page reply that carries a result also refreshes the invite code
 * text. The share click asks the server to generate an invite and passes its name and URL to
 * ShareHelper.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.InviteListAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.InviteListBean;
import com.bravatro.deepfashion.bean.ShareInviteBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.ShareHelper;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

public class InviteFragment extends BaseFragment {

    @Bind(R.id.tv_invite_code)
    TextView tvInviteCode;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.rv_invite)
    RecyclerView rvInvite;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;


    /**
     * Offset of the page being requested, stepping 0, 24, 48 and so on; 0 marks the first page,
     * which replaces the list data instead of appending to it.
     */
    private int mStart = 0;
    private final int pageSize = 24;
    private InviteListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    public void initViews() {
        initRecyclerView();
        loadInviteList();

    }

    private void loadInviteList() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.getInviteList(mStart + ""),
                new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResult((BaseResultBean<InviteListBean>) response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                        // After a later page fails, the offset rolls back one page, from 48 to 24
                        // for example, so the next load-more asks for the same page again. A
                        // failed first page keeps 0 and leaves the adapter untouched.
                        if (mStart > 0) {
                            mStart = mStart - pageSize;
                            adapter.loadMoreFail();
                        }
                    }

                    protected void handleResult(BaseResultBean<InviteListBean> response) {
                        InviteListBean result = response.getResult();
                        // The invite code is set from every page's response that carries a
                        // result, before the success check.
                        if (result != null) {
                            String inviteCode = result.getInviteCode();
                            tvInviteCode.setText(inviteCode);
                        }

                        if (response.isSuccess()) {
                            List<InviteListBean.ResultListBeanX.ResultListBean> list = result.getResultList().getResultList();
                            // An empty page on the first load swaps the list for the rlContent
                            // container. On any page it also tells the adapter that no more data
                            // follows.
                            if (list == null || list.size() <= 0) {
                                if (mStart == 0) {
                                    rlContent.setVisibility(View.VISIBLE);
                                    rvInvite.setVisibility(View.GONE);
                                }
                                adapter.loadMoreEnd();
                            } else {
                                // The first page replaces the adapter data, while later pages are
                                // appended and end the adapter's loading state.
                                if (mStart == 0) {
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else {
                            ToastUtils.showToastLongText(response.getErrorDesc());
                            // This is the same rollback used for a transport failure, so an error
                            // reply also lets the page be requested again.
                            if (mStart > 0) {
                                mStart = mStart - pageSize;
                                adapter.loadMoreFail();
                            }
                        }
                    }
                });
    }

    private void initRecyclerView() {
        adapter = new InviteListAdapter(getActivity(), R.layout.item_invite);
        rvInvite.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvInvite.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Adds one page to the offset before loading, for example from 0 to 24; the
                // failure paths in loadInviteList subtract it again.
                mStart = mStart + pageSize;
                loadInviteList();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked() {

        ZhugeSDK.getInstance().track(getActivity(), "“邀请“页面-“邀请”按钮的点击");
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Each click requests a new invite from generateInviteCode, and no result is kept between
        // clicks.
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.generateInviteCode(),
                new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResult((BaseResultBean<ShareInviteBean>) response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<ShareInviteBean> response) {
                        if (response.isSuccess()) {
                            // Passes the result's name and invite URL to the share dialog, along
                            // with an empty string as the third argument and a fixed label as the
                            // last.
                            ShareHelper.getInstance().showInviteShareDialog(getActivity(),
                                    response.getResult().getName(),
                                    "",
                                    response.getResult().getInviteUrl(),
                                    "我的-立即邀请");
                        } else {
                            ToastUtils.showToastLongText(response.getErrorDesc());
                        }
                    }
                });
    }
}
