package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.adapter.PictureBlogAdapter;
import com.bravatro.deepfashion.adapter.PictureBottomTagAdapter;
import com.bravatro.deepfashion.adapter.PictureRemarkAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.MarketDetailPicBean;
import com.bravatro.deepfashion.bean.OrderBrandDetailBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.PictureDetailsBean;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.bean.PictureTagBottomBean;
import com.bravatro.deepfashion.bean.RecommendBlog;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.PictureDialog;
import com.bravatro.deepfashion.dialog.RemarkDialogFragment;
import com.bravatro.deepfashion.dialog.RemarkMoreDialog;
import com.bravatro.deepfashion.dialog.ReportDialog;
import com.bravatro.deepfashion.dialog.SignDialog;
import com.bravatro.deepfashion.dialog.SignDialogFragment;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.PictureAddedOmnibusListActivity;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.bravatro.deepfashion.ui.SearchResultActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ShareHelper;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * One page of PictureDetailsActivity. It loads the picture "picId" by its "platformId" (1 blogger,
 * 2 show, 3 ordering, 4 market) within the omnibus "omnibusId", if any, and shows it with its
 * blogger and similar bloggers, tags, sign count and first comments. The ordering and market
 * answers are copied into a PictureDetailsBean, so every platform is shown and acted on alike:
 * favourite (the default omnibus, then the omnibus chooser), edit in one's own omnibus, sign,
 * comment, share, report and the public omnibus lists holding the picture. The picture's favourites
 * go out as an EventPicListBean, so the grids that list it show them too.
 */
public class PictureDetailFragment extends BaseFragment {

    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.iv_head)
    ImageView mIvHead;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.rv_tag)
    RecyclerView mRvTag;
    @Bind(R.id.tv_sign_count)
    TextView mTvSignCount;
    @Bind(R.id.rv_blog)
    RecyclerView mRvBlog;
    @Bind(R.id.tv_remark_count)
    TextView mTvRemarkCount;
    @Bind(R.id.rv_remark)
    RecyclerView mRvRemark;
    @Bind(R.id.tv_collect)
    TextView mTvCollect;
    @Bind(R.id.tv_edit)
    TextView mTvEdit;
    @Bind(R.id.tv_sign)
    TextView mTvSign;

    /**
     * Comments shown on the page; the rest are in the comment sheet.
     */
    private static final int REMARK_PAGE_SIZE = 3;

    private String picId;
    private int platformId;
    private String omnibusId;
    private String omnibusName;
    private String sourcePage;
    private PictureDetailsBean detail;
    private PictureBottomTagAdapter tagAdapter;
    private PictureBlogAdapter blogAdapter;
    private PictureRemarkAdapter remarkAdapter;
    private ApiService apiService;
    /**
     * Set when an omnibus screen is opened, so the favourite state is loaded again on return.
     */
    private boolean reloadOnResume;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture_detail;
    }

    @Override
    public void initViews() {
        Bundle args = getArguments();
        picId = args.getString("picId");
        platformId = args.getInt("platformId");
        omnibusId = args.getString("omnibusId");
        omnibusName = args.getString("omnibusName");
        sourcePage = args.getString("sourcePage");
        // Editing is offered only inside one's own omnibus.
        mTvEdit.setVisibility(args.getBoolean("isSelf") && !TextUtils.isEmpty(omnibusId) ? View.VISIBLE : View.GONE);
        apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        tagAdapter = new PictureBottomTagAdapter(null);
        mRvTag.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvTag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("text", tagAdapter.getData().get(position).getTag());
                startActivity(intent);
            }
        });
        blogAdapter = new PictureBlogAdapter(R.layout.item_picture_blog, getActivity());
        mRvBlog.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvBlog.setAdapter(blogAdapter);
        blogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openBlogger("" + blogAdapter.getData().get(position).getId());
            }
        });
        remarkAdapter = new PictureRemarkAdapter(this);
        mRvRemark.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRemark.setAdapter(remarkAdapter);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            loadDetail();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void loadDetail() {
        if (platformId == 2) {
            requestDetail(apiService.getShowImageDetail(picId, omnibusId));
        } else if (platformId == 3) {
            requestDetail(apiService.getOrderingImageDetail(RequestParams.orderingParams(picId, omnibusId)));
        } else if (platformId == 4) {
            requestDetail(apiService.getMarketImageDetail(RequestParams.itemIdFolderParams(picId, omnibusId)));
        } else {
            requestDetail(apiService.getBlogDetail(picId, omnibusId));
        }
    }

    private <T> void requestDetail(Observable<BaseResultBean<T>> observable) {
        RequestHelper.getInstance(getSubscriptions()).request(observable, new BaseSubscriber<BaseResultBean<T>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<T> result) {
                if (result.isSuccess()) {
                    showDetail(toDetail(result.getResult()));
                } else {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }
        });
    }

    /**
     * Blogger and show answers are PictureDetailsBeans already; an ordering or market answer is
     * copied into one, its postId becoming the post's id.
     */
    private PictureDetailsBean toDetail(Object result) {
        if (result instanceof PictureDetailsBean) {
            return (PictureDetailsBean) result;
        }
        PictureDetailsBean bean = new PictureDetailsBean();
        PictureDetailsBean.PostBean post = new PictureDetailsBean.PostBean();
        if (result instanceof OrderBrandDetailBean) {
            OrderBrandDetailBean order = (OrderBrandDetailBean) result;
            post.setId(order.getCurrent().getPostId());
            post.setMediaUrl(order.getCurrent().getMediaurl());
            post.setTextContent(order.getTestContent());
            bean.setCommentCount(order.getCommentCount());
            bean.setSignCount(order.getSignCount());
            bean.setCurrUserSign(order.getCurrUserSign());
            bean.setFavoriteId(order.getFavoriteId());
            bean.setFavoriteRemark(order.getFavoriteRemark());
            bean.setFavoriteList(order.getFavoriteList());
        } else {
            MarketDetailPicBean market = (MarketDetailPicBean) result;
            post.setId(market.getPostId());
            post.setMediaUrl(market.getMediaUrl());
            post.setTextContent(market.getItemTitle());
            bean.setCommentCount(market.getCommentCount());
            bean.setSignCount(market.getSignCount());
            bean.setCurrUserSign(market.getCurrUserSign());
            bean.setFavoriteId(market.getFavoriteId());
            bean.setFavoriteRemark(market.getFavoriteRemark());
            bean.setFavoriteList(market.getFavoriteList());
        }
        bean.setPost(post);
        return bean;
    }

    private void showDetail(PictureDetailsBean bean) {
        detail = bean;
        PictureDetailsBean.PostBean post = bean.getPost();
        GlideUtils.loadImage(this, post.getMediaUrl(), mIvPicture);
        mTvContent.setText(post.getTextContent());
        PictureDetailsBean.PostBean.BloggerBean blogger = post.getBlogger();
        if (blogger != null) {
            GlideUtils.loadImageWithPlaceholder(this, blogger.getHeadImg(), mIvHead);
            mTvName.setText(blogger.getNickname());
            if (blogger.getPlatformId() == 1) {
                loadRecommendBlogs();
            }
        }
        // postTag elements have no declared type; the plain-text ones are the tag names.
        List<PictureTagBottomBean> tags = new ArrayList<>();
        if (bean.getPostTag() != null) {
            for (Object tag : bean.getPostTag()) {
                if (tag instanceof String) {
                    PictureTagBottomBean tagBean = new PictureTagBottomBean();
                    tagBean.setType(1);
                    tagBean.setTag((String) tag);
                    tags.add(tagBean);
                }
            }
        }
        tagAdapter.setNewData(tags);
        mTvCollect.setText(isCollected() ? "已精选" : "精选");
        EventBus.getDefault().post(new EventPicListBean(post.getId(), bean.getFavoriteList()));
        showSignState();
        loadRemarks();
    }

    private void showSignState() {
        mTvSign.setText(detail.getCurrUserSign() == 0 ? "标记" : "已标记");
        mTvSignCount.setText(detail.getSignCount() + "标记");
    }

    private boolean isCollected() {
        return detail.getFavoriteList() != null && detail.getFavoriteList().size() > 0;
    }

    private String postId() {
        return "" + detail.getPost().getId();
    }

    /**
     * null when the picture is not in a favourite, so the query leaves it out.
     */
    private String favoriteId() {
        return detail.getFavoriteId() == 0 ? null : "" + detail.getFavoriteId();
    }

    private void loadRecommendBlogs() {
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.getRecommendBlogs("" + detail.getPost().getBloggerId()),
                new BaseSubscriber<BaseResultListBean<RecommendBlog>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultListBean<RecommendBlog> result) {
                        if (result.isSuccess()) {
                            blogAdapter.setNewData(result.getResult());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private void loadRemarks() {
        RequestHelper.getInstance(getSubscriptions()).requestPage(apiService.getCommentList(postId(), favoriteId(), "" + REMARK_PAGE_SIZE, "0"),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<PictureRemarkListBean>>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<PictureRemarkListBean>> result) {
                        if (result.isSuccess()) {
                            mTvRemarkCount.setText("评论 " + result.getResult().getResultCount());
                            remarkAdapter.setNewData(result.getResult().getResultList());
                        } else {
                            ToastUtils.showToastShortText(result.getErrorDesc());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @OnClick({R.id.iv_picture, R.id.iv_head, R.id.tv_name, R.id.tv_sign_count, R.id.tv_added_omnibus, R.id.tv_remark_count,
            R.id.tv_collect, R.id.tv_edit, R.id.tv_sign, R.id.tv_remark, R.id.tv_share, R.id.tv_report})
    public void onViewClicked(View view) {
        // Nothing acts before the picture has loaded.
        if (detail == null) {
            return;
        }
        PictureDetailsBean.PostBean post = detail.getPost();
        switch (view.getId()) {
            case R.id.iv_picture:
                new PictureDialog(this, post.getMediaUrl(), postId(), "" + post.getBloggerId(), "", sourcePage).show();
                break;
            case R.id.iv_head:
            case R.id.tv_name:
                if (post.getBlogger() != null && post.getBlogger().getPlatformId() == 1) {
                    openBlogger("" + post.getBloggerId());
                }
                break;
            case R.id.tv_sign_count:
                SignDialogFragment signList = new SignDialogFragment();
                Bundle args = new Bundle();
                args.putString("id", postId());
                args.putInt("remarkCount", detail.getCommentCount());
                args.putInt("signType", detail.getCurrUserSign());
                signList.setArguments(args);
                signList.show(getChildFragmentManager(), "sign");
                break;
            case R.id.tv_added_omnibus:
                Intent intent = new Intent(getActivity(), PictureAddedOmnibusListActivity.class);
                intent.putExtra("picId", postId());
                startActivity(intent);
                break;
            case R.id.tv_remark_count:
                openRemarks();
                break;
            case R.id.tv_remark:
                replyRemark(0, "");
                break;
            case R.id.tv_collect:
                collect();
                break;
            case R.id.tv_edit:
                openPopFragment(3);
                break;
            case R.id.tv_sign:
                showSignDialog();
                break;
            case R.id.tv_share:
                ShareHelper.getInstance().showPostShareDialog(getActivity(), post.getTextContent(), post.getMediaUrl(), postId(), post);
                break;
            case R.id.tv_report:
                new ReportDialog(getActivity(), 2, postId()).show();
                break;
        }
    }

    /**
     * The buttons at the foot of the sign list: 73 sign, 80 comments, 72 favourite, for this
     * picture's id.
     */
    @Subscribe
    public void onEventMainThread(BaseEventBus bus) {
        if (detail == null || !postId().equals(bus.getBody())) {
            return;
        }
        if (bus.getCode() == 73) {
            showSignDialog();
        } else if (bus.getCode() == 80) {
            openRemarks();
        } else if (bus.getCode() == 72) {
            collect();
        }
    }

    private void openBlogger(String bloggerId) {
        Intent intent = new Intent(getActivity(), BlogDetailsActivity.class);
        intent.putExtra("blogId", bloggerId);
        intent.putExtra("sourcePage", "pic_detail");
        startActivity(intent);
    }

    /**
     * A picture in no omnibus goes to the default one; otherwise the omnibus chooser opens.
     */
    private void collect() {
        if (isCollected()) {
            openPopFragment(2);
            return;
        }
        final PictureDetailsBean.PostBean post = detail.getPost();
        String remark = TextUtils.isEmpty(post.getTextContent()) ? "" : post.getTextContent();
        RequestHelper.getInstance(getSubscriptions()).request(apiService.addDefaultFavorite(RequestParams.favoriteRemarkParams(postId(), remark)),
                new BaseSubscriber<BaseResultBean<PictureBean.FavoriteBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<PictureBean.FavoriteBean> result) {
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        List<PictureBean.FavoriteBean> favorites = new ArrayList<>();
                        favorites.add(result.getResult());
                        detail.setFavoriteList(favorites);
                        mTvCollect.setText("已精选");
                        EventBus.getDefault().post(new EventPicListBean(post.getId(), favorites));
                        new ToastUtils().showAddedOmnibusToast(getActivity(), post.getMediaUrl() + "?x-oss-process=image/resize,m_mfit,w_180",
                                "精选成功", "已添加到默认精选集", result.getResult().getFolderId() + "");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    /**
     * Opens PopFragmentActivity: 2 is the omnibus chooser, 3 edits the favourite in this omnibus.
     */
    private void openPopFragment(int fragmentId) {
        Intent intent = new Intent(getActivity(), PopFragmentActivity.class);
        intent.putExtra("fragmentId", fragmentId);
        intent.putExtra("id", detail.getPost().getId());
        intent.putParcelableArrayListExtra("dataBean", detail.getFavoriteList() == null ? null
                : new ArrayList<PictureBean.FavoriteBean>(detail.getFavoriteList()));
        intent.putExtra("picUrl", detail.getPost().getMediaUrl());
        intent.putExtra("omnibusDes", detail.getFavoriteRemark() == null ? "" : detail.getFavoriteRemark());
        intent.putExtra("favoriteId", detail.getFavoriteId());
        intent.putExtra("signType", detail.getCurrUserSign());
        intent.putExtra("omnibusId", omnibusId);
        intent.putExtra("omnibusName", omnibusName);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
        reloadOnResume = true;
    }

    private void showSignDialog() {
        new SignDialog(getActivity(), detail.getCurrUserSign()) {
            @Override
            protected void onOptionClick(View v) {
                dismiss();
                sign(v.getId() == R.id.rl_sign_bad ? 1 : v.getId() == R.id.rl_sign_general ? 2 : 3);
            }
        }.show();
    }

    private void sign(final int signType) {
        RequestHelper.getInstance(getSubscriptions()).request(apiService.signBlog(RequestParams.signPostParams(postId(), "" + signType,
                omnibusId == null ? "" : omnibusId)), new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<String> result) {
                if (!result.isSuccess()) {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                    return;
                }
                if (detail.getCurrUserSign() == 0) {
                    detail.setSignCount(detail.getSignCount() + 1);
                }
                detail.setCurrUserSign(signType);
                showSignState();
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }
        });
    }

    private RemarkDialogFragment openRemarks() {
        RemarkDialogFragment remarks = new RemarkDialogFragment();
        Bundle args = new Bundle();
        args.putString("postId", postId());
        args.putString("favoriteId", favoriteId());
        args.putString("folderId", omnibusId);
        remarks.setArguments(args);
        remarks.show(getChildFragmentManager(), "remark");
        return remarks;
    }

    /**
     * Opens the comment sheet with its input: id 0 comments on the picture, any other id replies
     * to that comment of userName. PictureRemarkAdapter calls it from a comment's reply.
     */
    public void replyRemark(int id, String userName) {
        RemarkDialogFragment remarks = openRemarks();
        // The sheet must be attached before it can open its input.
        getChildFragmentManager().executePendingTransactions();
        remarks.replyRemark(id, userName);
    }

    /**
     * A comment's actions, from PictureRemarkAdapter: delete on one's own comment, report and
     * reply on others'.
     */
    public void showRemarkMenu(final PictureRemarkListBean remark) {
        boolean own = String.valueOf(remark.getUserId()).equals(UserPrefs.getUserId());
        new RemarkMoreDialog(getActivity(), own ? 1 : 3) {
            @Override
            protected void onItemClick(View view, int type) {
                dismiss();
                if (view.getId() == R.id.tv_delete) {
                    deleteRemark(remark.getId());
                } else if (view.getId() == R.id.tv_report) {
                    new ReportDialog(getActivity(), 3, "" + remark.getId()).show();
                } else if (view.getId() == R.id.tv_reply) {
                    replyRemark(remark.getId(), remark.getUserName());
                }
            }
        }.show();
    }

    private void deleteRemark(int commentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", "" + commentId);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.deleteComment(params), new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<String> result) {
                if (!result.isSuccess()) {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                    return;
                }
                ToastUtils.showToastShortText("删除成功");
                loadRemarks();
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }
        });
    }
}
