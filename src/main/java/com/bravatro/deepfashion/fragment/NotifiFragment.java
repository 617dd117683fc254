package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.UnreadMessageBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.fragment.mine.BaseMessageFragment;
import com.bravatro.deepfashion.fragment.mine.DynamicMessageFragment;
import com.bravatro.deepfashion.fragment.mine.RemarkMessageFragment;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.NotificationActivity;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息: the comment list (RemarkMessageFragment) and the activity list (DynamicMessageFragment)
 * shown in turn below their tabs, and an entry to the notifications (NotificationActivity). A red
 * dot marks each part with unread messages; showing a list with unread messages refreshes it, which
 * marks them read and posts 56.
 */
public class NotifiFragment extends BaseFragment {
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.tv_dynamic)
    TextView mTvDynamic;
    @Bind(R.id.view_tip_remark)
    View mViewTipRemark;
    @Bind(R.id.view_tip_dynamic)
    View mViewTipDynamic;
    @Bind(R.id.view_tip)
    View mViewTip;

    private BaseMessageFragment mCurrent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notifi;
    }

    @Override
    public void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showList(mTvRemark);
        loadUnreadCount(true);
    }

    @OnClick({R.id.tv_remark, R.id.tv_dynamic, R.id.tv_notification})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_notification) {
            if (mViewTip.getVisibility() == View.VISIBLE) {
                markNotificationsRead();
            }
            startActivity(new Intent(getActivity(), NotificationActivity.class));
        } else {
            showList(view);
        }
    }

    private void showList(View tab) {
        String tag = tab == mTvRemark ? "remark" : "dynamic";
        mTvRemark.setSelected(tab == mTvRemark);
        mTvDynamic.setSelected(tab == mTvDynamic);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrent != null) {
            ft.hide(mCurrent);
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = tab == mTvRemark ? new RemarkMessageFragment() : new DynamicMessageFragment();
            ft.add(R.id.fl_notifi_content, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commitNowAllowingStateLoss();
        mCurrent = (BaseMessageFragment) fragment;
        refreshIfUnread();
    }

    /**
     * A list first loads silently; a refresh marks its messages read.
     */
    private void refreshIfUnread() {
        View tip = mCurrent instanceof RemarkMessageFragment ? mViewTipRemark : mViewTipDynamic;
        if (mCurrent.getView() != null && tip.getVisibility() == View.VISIBLE) {
            mCurrent.autoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUnreadCount(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBus bean) {
        if (bean.getCode() == 56) { //消息已读
            loadUnreadCount(false);
        }
    }

    private void loadUnreadCount(final boolean refreshShown) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getUnreadMessageCount(),
                new BaseSubscriber<BaseResultBean<UnreadMessageBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<UnreadMessageBean> result) {
                        if (!result.isSuccess() || result.getResult() == null || mViewTip == null) {
                            return;
                        }
                        UnreadMessageBean count = result.getResult();
                        mViewTipRemark.setVisibility(count.getComment() > 0 ? View.VISIBLE : View.GONE);
                        mViewTipDynamic.setVisibility(count.getDynamic() > 0 ? View.VISIBLE : View.GONE);
                        mViewTip.setVisibility(count.getNotify() > 0 ? View.VISIBLE : View.GONE);
                        if (refreshShown) {
                            refreshIfUnread();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Opening the notifications reads them (type "4", as NotificationActivity lists them).
     */
    private void markNotificationsRead() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.setNotificationRead("4"),
                new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new BaseEventBus<Object>(56));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
