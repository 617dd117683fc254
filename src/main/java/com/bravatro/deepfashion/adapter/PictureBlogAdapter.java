/*
 * Binds recommended blogger rows with an avatar, a name, a description and follow controls, and
 * changes follow state through the network. A followId above 0 shows tv_follow and hides
 * group_unfollow; otherwise the group is shown. Tapping tv_follow sends a cancel request with the
 * stored followId. On success the group is shown again, followId is reset to 0, and a
 * TagFilterState at index 0 and a BlogFollowBean with the blogger id are posted on EventBus.
 * Tapping tv_unfollow_btn records a tracking event and sends a follow request by blogger id. On
 * success tv_follow is shown and the returned id is stored as the new followId, which a later
 * cancel tap sends. Requests run under the host activity's subscriptions when it is a
 * BaseActivity.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.RecommendBlog;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

public class PictureBlogAdapter extends BaseQuickAdapter<RecommendBlog, BaseViewHolder> {
    private Activity mActivity;

    public PictureBlogAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBlog item) {
        bindBlogItem(helper, item);
    }

    /**
     * The description shows the recommendation word when present and otherwise the introduction.
     */
    protected void bindBlogItem(BaseViewHolder helper, final RecommendBlog item) {
        final TextView tvFollow = helper.getView(R.id.tv_follow);
        final TextView tvUnFollow = helper.getView(R.id.tv_unfollow_btn);
        final Group group = helper.getView(R.id.group_unfollow);
        CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
        GlideUtils.loadImageWithPlaceholder(mContext,item.getHeadImg(),civAvatar);
        helper.setText(R.id.tv_name,item.getDisplayName());

        if(TextUtils.isEmpty(item.getRecommendWord())){
            helper.setText(R.id.tv_des,item.getIntroduction());
        }else {
            helper.setText(R.id.tv_des,item.getRecommendWord());
        }
        // Only a positive followId counts as followed. The 0 written after a cancel brings the
        // follow group back on the next bind.
        if(item.getFollowId()>0){
            tvFollow.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
        }else{
            tvFollow.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
        }

        tvUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only this tap is tracked, always with the source page "blogger_detail" and the
                // blogger id.
                TrackPictureBean bean = new TrackPictureBean();
                bean.setBlogger_id(item.getId()+"");
                bean.setSource_page("blogger_detail");

                TrackReporter.create((BaseActivity) mActivity).trackPicture("2300002",bean);

                unfollowBlogger(item,group,tvFollow);
            }
        });

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followBlogger(item,group,tvFollow);
            }
        });

    }

    /**
     * 取消关注
     */
    private void followBlogger(final RecommendBlog item, final Group group, final TextView tvFollow){
        // Sends the cancel request with the item's followId, so it relies on that id having been
        // set by the server or by a successful follow.
        ApiService mApiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                mApiService.cancelFollow(""+item.getFollowId()),
                new BaseSubscriber(mActivity) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleFollowResult((BaseResultBean<Integer>) obj);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void handleFollowResult(BaseResultBean<Integer> result) {
                        if (result.isSuccess()) {

                            // The views are updated and followId is cleared before the events are
                            // posted, so the row and the data agree by the time listeners react.
                            group.setVisibility(View.VISIBLE);
                            tvFollow.setVisibility(View.GONE);
                            item.setFollowId(0);

                            // 发送事件
                            TagFilterState state = new TagFilterState();
                            state.setTagIndex(0);
                            EventBus.getDefault().post(state);

                            BlogFollowBean blogFollowBean = new BlogFollowBean();
                            blogFollowBean.setId(item.getId());
                            // This event names the blogger id so other screens showing the same
                            // blogger can refresh it. The follow path posts only the tag-filter
                            // event.
                            EventBus.getDefault().post(blogFollowBean);
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }
                });

    }

    private void unfollowBlogger(final RecommendBlog item, final Group group, final TextView tvFollow){
        // Sends a follow request by blogger id. The server's result string becomes the new
        // followId.
        ApiService mApiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                mApiService.followBlogger(String.valueOf(item.getId())),
                new BaseSubscriber(mActivity) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleUnfollowResult((BaseResultBean<String>) obj);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void handleUnfollowResult(BaseResultBean<String> result) {
                        if (result.isSuccess()) {

                            // The group becomes INVISIBLE rather than GONE, so it keeps its space
                            // while tv_follow is shown.
                            group.setVisibility(View.INVISIBLE);
                            tvFollow.setVisibility(View.VISIBLE);
                            // 记录新的关注ID
                            int index = getData().indexOf(item);
                            if(index>-1){
                                // The result must be a numeric string, because Integer.parseInt
                                // throws on anything else.
                                getData().get(index).setFollowId(Integer.parseInt(result.getResult()));
                            }

                            // 发送事件
                            TagFilterState state = new TagFilterState();
                            state.setTagIndex(0);
                            EventBus.getDefault().post(state);
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }
                });
    }
    /**
     * 获取subscriptions
     */
    private CompositeSubscription getSubscriptions() {
        // When the activity is not a BaseActivity, a new CompositeSubscription is created for each
        // call, and nothing else holds or clears it.
        CompositeSubscription subscriptions;
        if (mActivity instanceof BaseActivity) {
            subscriptions = ((BaseActivity) mActivity).getSubscriptions();
        } else {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }
}
