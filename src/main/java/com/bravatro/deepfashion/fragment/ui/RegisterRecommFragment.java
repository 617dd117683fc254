/*
 * Shows a list of recommended bloggers after sign-up and lets the user follow the selected ones
 * before going to the home screen. initViews sets up the adapter with a header and a vertical
 * layout, then loads the bloggers, whose ids are reported as a recommendation tracking event.
 * onEnter reads each item's select flag from the adapter data. With nothing selected it goes
 * straight to HomeActivity; otherwise followBloggers reports the follow and sends a batch request,
 * and only a success reply opens HomeActivity. Both paths then call RhApp.finishAllActivity.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.adapter.RegisterRecomBlogAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class RegisterRecommFragment extends BaseFragment {
    @Bind(R.id.rv_register)
    RecyclerView recyclerview;
    /**
     * Created in initViews; onEnter later reads its current data, including each blogger's select
     * flag.
     */
    private RegisterRecomBlogAdapter recomAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_recomm;
    }

    @Override
    public void initViews() {
        // Inflated without a parent; the adapter then attaches it as the list header above the
        // blogger rows.
        View header = getLayoutInflater().inflate(R.layout.header_register_recomm, null);
        recomAdapter = new RegisterRecomBlogAdapter(R.layout.item_recommend_blog);
        recomAdapter.addHeaderView(header);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(recomAdapter);
        loadRecommendBloggers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 访问次数 & 访问人数
        ZhugeSDK.getInstance().track(getActivity(), "\u6ce8\u518c\u63a8\u8350INS\u535a\u4e3b\u9875-\u9875\u9762\u7684\u8bbf\u95ee\u6b21\u6570\u53ca\u8bbf\u95ee\u4eba\u6570");
    }

    /**
     * 加载推荐博主
     */
    private void loadRecommendBloggers() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The blogger list is requested with the string argument "20", and the subscription is
        // registered in the fragment's subscription set.
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.getRecommendedBloggers("20"),
                new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultListBean<RecommendBloggerBean>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("\u7f51\u7edc\u4e0d\u4f73");
                    }

                    protected void handleResult(BaseResultListBean<RecommendBloggerBean> bean) {
                        if (bean.isSuccess()) {
                            List<RecommendBloggerBean> recommendBloggerBeans = bean.getResult();
                            recomAdapter.setNewData(recommendBloggerBeans);
                            // Ids are collected from the same list that was given to the adapter
                            // and joined by KeyboardUtils.join into one string for the tracking
                            // event, which has source page first_sign_in.
                            List<String> bloggerIds = new ArrayList<>();
                            for (RecommendBloggerBean blogger : recommendBloggerBeans) {
                                bloggerIds.add(blogger.getBloggerId() + "");
                            }
                            TrackRecommendBean trackRecommendBean = new TrackRecommendBean();
                            trackRecommendBean.setRecommend_type("blogger");
                            String join = KeyboardUtils.join(bloggerIds);
                            trackRecommendBean.setRecommend_result(join);
                            trackRecommendBean.setSource_page("first_sign_in");
                            // getActivity() is cast to BaseActivity, so this fragment must be
                            // hosted by a BaseActivity subclass.
                            TrackReporter.create((BaseActivity) getActivity()).trackRecommend("3200001", trackRecommendBean);
                        } else {
                            ToastUtils.showToastLongText(bean.getErrorDesc());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_enter)
    public void onEnter() {
        // The click is tracked before the selection is read, so it counts whether or not anything
        // gets followed.
        ZhugeSDK.getInstance().track(getActivity(), "\u6ce8\u518c\u63a8\u8350INS\u535a\u4e3b\u9875-\u8fdb\u5165\u9996\u9875\u7684\u70b9\u51fb");
        //关注选中的博主
        List<RecommendBloggerBean> data = recomAdapter.getData();
        List<String> bloggerIds = new ArrayList<>();
        // Only bloggers with their select flag set are followed; for example, if three are loaded
        // and the first and third are selected, two ids are joined.
        for (RecommendBloggerBean blogger : data) {
            if (blogger.isSelect()) {
                bloggerIds.add(blogger.getBloggerId() + "");
            }
        }
        // With no selection no follow request is sent, and the HomeActivity intent carries no
        // isRegister extra, unlike the follow path.
        if (bloggerIds.size() == 0) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            RhApp.finishAllActivity();
        } else {
            followBloggers(KeyboardUtils.join(bloggerIds));
        }
    }

    /**
     * 关注推荐博主
     *
     * @param bloggerIds
     */
    private void followBloggers(String bloggerIds) {
        // The follow is tracked before the request is sent, so the event is recorded even if the
        // request then fails.
        TrackPictureBean trackPictureBean = new TrackPictureBean();
        trackPictureBean.setBlogger_id(bloggerIds);
        trackPictureBean.setSource_page("first_sign_in");
        trackPictureBean.setSource_type("recommended_blogger");
        TrackReporter.create((BaseActivity) getActivity()).trackPicture("2300002", trackPictureBean);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // bloggerIds is the string already joined in onEnter, passed on unchanged to the batch
        // follow call.
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.batchFollowBloggers(bloggerIds),
                new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultListBean<String>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        // On failure the user stays on this screen and can tap enter again, which
                        // repeats both the tracking and the request.
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultListBean<String> bean) {
                        if (bean.isSuccess()) {
                            // Only this path passes isRegister=true to HomeActivity.
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            intent.putExtra("isRegister", true);
                            startActivity(intent);
                            RhApp.finishAllActivity();
                        } else {
                            ToastUtils.showToastLongText(bean.getErrorDesc());
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it records first_sign_in as RhApp's last page;
        // becoming hidden leaves the value as it is.
        if (isVisibleToUser) {
            RhApp.setLastPage("first_sign_in");
        }
    }
}
