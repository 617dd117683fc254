/*
 * A bottom sheet that lists sign entries for one item id, loaded from the server 20 at a time with
 * infinite scroll, and filtered to all, good, general or bad. Each load snapshots the offset and
 * filter it asked for, and ignores its response if either changed in the meantime. Only unfiltered
 * responses refresh the count labels. Three footer actions dismiss the sheet and post an EventBus
 * event carrying the id. Requests go into a CompositeSubscription that is cancelled when the view
 * is destroyed.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.PictureDetailSignAdapter;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.PictureSignListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.IconFontTextView;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

public class SignDialogFragment extends BottomSheetDialogFragment {


    @Bind(R.id.tv_title_count)
    TextView mTvTitleCount;
    @Bind(R.id.tv_sign_good)
    TextView mTvSignGood;
    @Bind(R.id.tv_sign_general)
    TextView mTvSignGeneral;
    @Bind(R.id.tv_remark_bottom_count)
    TextView mTvRemarkCount;
    @Bind(R.id.tv_sign_bad)
    TextView mTvSignBad;
    @Bind(R.id.tv_sign)
    TextView mTvSign;
    @Bind(R.id.tv_icon_sign)
    IconFontTextView mTvIconSign;
    @Bind(R.id.loadingRl)
    View mRlLoading;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * 0 lists all entries. onViewClicked sets 3 for the good views, 2 for the general views and 1
     * for the bad views; the value is sent to the server as text.
     */
    private int filterType;
    /**
     * The offset of the page being loaded. It grows by pageSize for each further page and goes
     * back to 0 when the filter changes.
     */
    private int mStart;
    private int pageSize = 20;
    private PictureDetailSignAdapter adapter;
    private int remarkCount;
    private String mId;
    /**
     * 0 selects the not-yet-signed icon and label; any other value selects the signed ones.
     */
    private int signType;
    private CompositeSubscription subscriptions;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_sign_list, container);
        // The sheet's height is the screen height minus 50 dp, the same value that onCreateDialog
        // passes to the dialog.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dpToPx(getActivity(), 50.0F)));
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        int margin = ScreenUtils.dpToPx(getActivity(), 50.0F);
        // Both size arguments get the same value. For example, on an 800 px screen at density 2,
        // 50 dp is 100 px, so both receive 700.
        return new SizedDialog(getActivity(), screenHeight - margin, screenHeight - margin);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three arguments must be supplied when the fragment is created, because
        // getArguments() is read without a null check.
        mId = getArguments().getString("id");
        remarkCount = getArguments().getInt("remarkCount");
        signType = getArguments().getInt("signType");
        initView();
    }


    private void initView() {
        // Zero comments show the bare label instead of "评论 0".
        if (remarkCount == 0) {
            mTvRemarkCount.setText("评论");
        } else {
            mTvRemarkCount.setText("评论 " + remarkCount);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new PictureDetailSignAdapter(this);
        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(manager);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                    // The offset moves forward before the request is made; onFailure moves it
                    // back, so a retry asks for the same page again.
                    mStart += pageSize;
                    loadSignList();
            }
        }, mRvList);

        // The first page always starts at offset 0 with the unfiltered list.
        this.mStart = 0;
        loadSignList();

    }

    public CompositeSubscription getSubscriptions() {
        // A new composite replaces one that has already been unsubscribed, because an unsubscribed
        // CompositeSubscription in RxJava 1 immediately unsubscribes anything added to it later.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing cancels in-flight requests, so their callbacks cannot touch views after
        // ButterKnife.unbind nulls them.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_close, R.id.ll_omnibus, R.id.tv_sign_general, R.id.tv_all_sign, R.id.ll_remark, R.id.ll_sign, R.id.tv_sign_icon_general, R.id.tv_sign_good, R.id.tv_sign_bad, R.id.tv_sign_icon_bad, R.id.tv_sign_icon_good})
    public void onViewClicked(View view) {
        // Each filter branch resets to the first page, shows the loading overlay, scrolls to the
        // top and reloads. An icon view and its count view map to the same filter.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_all_sign:
                filterType = 0;
                mStart = 0;
                mRlLoading.setVisibility(View.VISIBLE);
                mRvList.scrollToPosition(0);
                loadSignList();
                break;
            case R.id.tv_sign_icon_good:
            case R.id.tv_sign_good:
                filterType = 3;
                mStart = 0;
                mRlLoading.setVisibility(View.VISIBLE);
                mRvList.scrollToPosition(0);
                loadSignList();
                break;
            case R.id.tv_sign_icon_general:
            case R.id.tv_sign_general:
                filterType = 2;
                mStart = 0;
                mRlLoading.setVisibility(View.VISIBLE);
                mRvList.scrollToPosition(0);
                loadSignList();
                break;
            case R.id.tv_sign_icon_bad:
            case R.id.tv_sign_bad:
                filterType = 1;
                mStart = 0;
                mRlLoading.setVisibility(View.VISIBLE);
                mRvList.scrollToPosition(0);
                loadSignList();
                break;
            // Each footer action closes the sheet first and then posts an event with its own code
            // and the item id; whatever acts on the event subscribes elsewhere.
            case R.id.ll_sign:
                dismiss();
                EventBus.getDefault().post(new BaseEventBus<>(73, mId));
                break;
            case R.id.ll_remark:
                dismiss();
                EventBus.getDefault().post(new BaseEventBus<>(80, mId));
                break;
            case R.id.ll_omnibus:
                dismiss();
                EventBus.getDefault().post(new BaseEventBus<>(72, mId));
                break;

        }

    }
    private void loadSignList(){
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Example: page two is loading with start 20 and filter 0, and the user taps good, which
        // sets start 0 and filter 3. When the page-two response arrives, 20 is not 0, so it is
        // dropped and cannot mix into the good list.
        final int requestStart = mStart;
        final int requestFilter = filterType;
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getBlogSignList(RequestParams.postSignParams(""+mStart,""+mId,""+filterType)), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                if (requestStart != mStart || requestFilter != filterType) {
                    return;
                }
                handleSignList((BaseResultBean<PictureSignListBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                if (requestStart != mStart || requestFilter != filterType) {
                    return;
                }
                // Only a response for the current page and filter reaches this point, so hiding
                // the overlay here cannot hide a newer request's overlay.
                mRlLoading.setVisibility(View.GONE);
                e.printStackTrace();
                // This runs before the offset rollback, so a failed later page keeps the list:
                // with start 20, showEmptyView returns early, and then the start drops back to 0.
                showEmptyView(true);
                if (mStart != 0) {
                    mStart -= pageSize;
                    adapter.loadMoreFail();
                }
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleSignList(BaseResultBean<PictureSignListBean> result) {
                mRlLoading.setVisibility(View.GONE);
                if (result.isSuccess()) {
                    // Counts come only from unfiltered responses, so the labels keep the totals
                    // while a filtered list is shown.
                    if (filterType == 0) {
                        showSignCounts(result.getResult().getParam());
                    }
                    if (result.getResult().getResultList() != null && result.getResult().getResultList().size() > 0) {
                        // Offset 0 replaces the list, for the first load and after a filter
                        // change; any other offset appends.
                        if (mStart == 0) {
                            adapter.setNewData(result.getResult().getResultList());
                        } else {
                            adapter.addData(result.getResult().getResultList());
                        }

                        adapter.loadMoreComplete();
                    }else {
                        // An empty page replaces the list with the empty-signs layout only at
                        // offset 0. Either way, load-more is ended so scrolling stops requesting.
                        showEmptyView(false);
                        adapter.loadMoreEnd();
                    }
                }else {
                    showEmptyView(true);
                    adapter.loadMoreEnd();
                    ToastUtils.showToastShortText(result.getErrorDesc());
                }
            }
        });
    }

    /**
     * This acts only on the first page, so a failed or empty later page never wipes entries
     * already shown. The data is cleared before the empty view is set.
     */
    private void showEmptyView(boolean isNetWorkError) {
        if (mStart != 0) {
            return;
        }
        adapter.setNewData(null);
        if (isNetWorkError) {
            adapter.setEmptyView(R.layout.layout_list_net_empty);
        } else {
            adapter.setEmptyView(R.layout.item_sign_empty);
        }
    }

    private void showSignCounts(PictureSignListBean.ParamBean param) {
        // The four counts are read by position in the response parameters: total, then bad,
        // general and good, matching filter values 1 to 3.
        int totalSign = param.get_$0();
        int badSign = param.get_$1();
        int generalSign = param.get_$2();
        int goodSign = param.get_$3();

        mTvTitleCount.setText(totalSign+"标记");
        showSignLabel(totalSign);
        // A zero count shows blank text rather than "0".
        mTvSignBad.setText(badSign==0?"":badSign+"");
        mTvSignGeneral.setText(generalSign==0?"":generalSign+"");
        mTvSignGood.setText(goodSign==0?"":goodSign+"");
    }

    private void showSignLabel(int totalSign){
        if (signType==0){
            mTvIconSign.setText(R.string.icon_font_sign);
            if (totalSign==0){
                mTvSign.setText("标记");
            }else {
                mTvSign.setText("标记 "+totalSign);
            }

        }else {
            mTvIconSign.setText(R.string.icon_font_signed);
            if (totalSign==0){
                mTvSign.setText("已标记");
            }else {
                mTvSign.setText("已标记 "+totalSign);
            }
        }
    }
}
