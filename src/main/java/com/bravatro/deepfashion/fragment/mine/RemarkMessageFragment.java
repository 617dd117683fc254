/*
 * Shows comment notifications in a paged list and lets the user answer one. Tapping a row stores
 * the message in replyBean and opens the reply dialog. The dialog later calls selectPicture and
 * sendComment, and onActivityResult feeds it mentions and the picked picture. Paging uses mStart
 * and pageSize from the base class: pull-to-refresh resets mStart to 0, load-more adds pageSize,
 * and a failed page is rolled back. A reply uploads its one picture first when a token is held,
 * then posts a JSON body built from replyBean and the dialog's fields.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.RemarkMeassageAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.PictureRemarkBodyBean;
import com.bravatro.deepfashion.bean.RemarkNotifiBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.RemarkDialogFragment;
import com.bravatro.deepfashion.dialog.RemarkMessageDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.MentionEditText;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.photo.PhotoPicker;
import com.google.gson.Gson;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 评论消息: comments on my pictures and replies to my comments. Tapping a comment opens
 * RemarkMessageDialog to answer it; the dialog fills commentContent, replyId and rangeList and
 * calls sendComment. A chosen picture (pictureList, at most one) is uploaded to OSS first.
 */
public class RemarkMessageFragment extends BaseMessageFragment {

    /**
     * Holds at most one local path. onActivityResult fills it and sendComment reads its first
     * entry. It is emptied for each newly opened dialog and again after a reply is posted.
     */
    public List<String> pictureList = new ArrayList<>();
    public String commentContent;
    public int replyId;
    public ArrayList<MentionEditText.Range> rangeList;

    private RemarkMeassageAdapter adapter;
    /**
     * The open reply dialog. onActivityResult ignores results while it is null, and postComment
     * dismisses it on success.
     */
    private RemarkMessageDialog inputDialog;
    /**
     * The comment message being answered.
     */
    private RemarkNotifiBean replyBean;
    /**
     * Set only by a successful token request in selectPicture. sendComment uploads a picture only
     * when this is not null.
     */
    private UploadPhotoTokenBean uploadToken;

    @Override
    protected void onInitView() {
        // The message type of comments, used for the list and for marking them read.
        mType = "2";
        // The host activity must be a BaseActivity, or this cast throws.
        adapter = new RemarkMeassageAdapter((BaseActivity) getActivity(), R.layout.item_remark_message);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new RemarkMeassageAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(RemarkNotifiBean bean) {
                replyBean = bean;
                // Clearing here drops a picture picked for an earlier dialog, so each reply starts
                // without one.
                pictureList.clear();
                inputDialog = new RemarkMessageDialog(RemarkMessageFragment.this,
                        bean.getContent().getOtherClickJson().getCommentId(), bean.getUserName());
                inputDialog.show();
            }
        });

        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                mStart = 0;
                onLoadData(false);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request so that onLoadData sends the next
                // page; the failure paths subtract pageSize again.
                mStart += pageSize;
                onLoadData(false);
            }
        }, recyclerView);
    }

    private ApiService api() {
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    /**
     * Loads the page at mStart; a first page that is not silent also marks comments read.
     */
    @Override
    protected void onLoadData(final boolean silent) {
        RequestHelper.getInstance(getSubscriptions()).requestPage(api().getRemarkNotificationList(mStart + "", mType),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<RemarkNotifiBean>>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<RemarkNotifiBean>> result) {
                        // A first page may come from pull-to-refresh, so its answer ends the
                        // refresh indicator.
                        if (mStart == 0) {
                            mPullToRefresh.refreshComplete();
                        }
                        if (!result.isSuccess()) {
                            showEmptyView(true);
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            // Rolling back the offset lets a retry ask for the same page. With
                            // pageSize 20, a failed request at 40 resets mStart to 20, and the
                            // next load-more asks for 40 again.
                            if (mStart != 0) {
                                mStart -= pageSize;
                                adapter.loadMoreFail();
                            }
                            return;
                        }
                        List<RemarkNotifiBean> list = result.getResult().getResultList();
                        // showEmptyView acts only when mStart is 0, so an empty later page just
                        // stops load-more.
                        if (list == null || list.size() == 0) {
                            showEmptyView(false);
                            adapter.loadMoreEnd();
                            return;
                        }
                        if (mStart == 0) {
                            if (!silent) {
                                // Only a non-silent first page marks comments read.
                                // Pull-to-refresh passes false, so each refresh marks them as
                                // well.
                                markRead(mType);
                            }
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                        // Stops load-more once the next offset passes the total. With pageSize 20
                        // and 35 results, the page at 20 gives 40 > 35 and ends the list. With
                        // exactly 40 results the check fails, so one more request returns an empty
                        // list and the list ends there.
                        if (mStart + pageSize > result.getResult().getResultCount()) {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        if (mStart == 0) {
                            mPullToRefresh.refreshComplete();
                        }
                        showEmptyView(true);
                        e.printStackTrace();
                        if (mStart != 0) {
                            mStart -= pageSize;
                            adapter.loadMoreFail();
                        }
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    /**
     * 设置消息为已读
     */
    public void markRead(String type) {
        RequestHelper.getInstance(getSubscriptions()).request(api().setNotificationRead(type),
                new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            // Only a successful mark posts the event with code 56; a failed mark
                            // is only logged.
                            EventBus.getDefault().post(new BaseEventBus<Object>(56));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private void showEmptyView(boolean isNetworkError) {
        // Later pages keep the rows already shown, so the empty view is changed only for the first
        // page.
        if (mStart != 0) {
            return;
        }
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.layout_notifi_empty, null);
        // The text tells a network or server error apart from an empty list.
        textView.setText(isNetworkError ? "网络异常，请稍后重试" : "暂无相关消息");
        adapter.setEmptyView(textView);
    }

    /**
     * Fetches an upload token, then opens the picker for one picture.
     */
    public void selectPicture() {
        RequestHelper.getInstance(getSubscriptions()).request(api().getOssUploadToken(),
                new BaseSubscriber<BaseResultBean<UploadPhotoTokenBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<UploadPhotoTokenBean> result) {
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        uploadToken = result.getResult();
                        // Because the fragment starts the picker, the result returns to this
                        // fragment's onActivityResult under PhotoPicker.REQUEST_CODE. If the token
                        // request fails, the picker never opens.
                        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setGridColumnCount(4)
                                .setPreviewEnabled(true).start(RemarkMessageFragment.this);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    /**
     * Sends the reply held in commentContent, replyId and rangeList, uploading the chosen picture
     * first.
     */
    public void sendComment() {
        // Without a token the reply is posted without its picture, even when one was picked.
        if (pictureList.size() > 0 && uploadToken != null) {
            RemarkDialogFragment.uploadPicture(this, uploadToken, pictureList.get(0), new Action1<String>() {
                @Override
                public void call(String url) {
                    // The comment is posted only after the upload reports the picture's URL.
                    postComment(url);
                }
            });
        } else {
            postComment(null);
        }
    }

    private void postComment(String pictureUrl) {
        // replyBean must already have been set by a row tap. Its post and folder ids decide where
        // the reply goes.
        RemarkNotifiBean.ContentBean.OtherClickJsonBean target = replyBean.getContent().getOtherClickJson();
        PictureRemarkBodyBean body = new PictureRemarkBodyBean();
        body.setCommentContent(commentContent);
        // Stays null when no picture was uploaded.
        body.setCommentPost(pictureUrl);
        body.setPostId("" + target.getPostId());
        body.setFolderId("" + target.getFolderId());
        // replyId comes from the dialog; a value of 0 is sent as "0".
        body.setReplyId("" + replyId);
        if (rangeList != null && rangeList.size() > 0) {
            // Mentions are sent as the JSON form of rangeList only when at least one exists;
            // otherwise atMap is left unset.
            body.setAtMap(new Gson().toJson(rangeList));
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
        RequestHelper.getInstance(getSubscriptions()).request(api().addComment(requestBody),
                new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> result) {
                        // On a failed post the dialog stays open and the picture stays chosen, so
                        // the user can send again.
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        if (inputDialog != null) {
                            inputDialog.dismiss();
                        }
                        pictureList.clear();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only while a dialog is open, since both branches write into it.
        if (resultCode != Activity.RESULT_OK || data == null || inputDialog == null) {
            return;
        }
        if (requestCode == 2) {
            // From FindUserActivity type 2: the user picked to mention.
            String userName = data.getStringExtra("useName");
            if (!TextUtils.isEmpty(userName)) {
                // The user id arrives as an int extra, and a missing extra gives 0.
                inputDialog.insertMention(data.getIntExtra("userIdString", 0), userName);
            }
        } else if (requestCode == PhotoPicker.REQUEST_CODE) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // Only the first picked photo is kept. refreshPicState runs even when nothing was
            // picked, so the dialog can show the cleared state.
            pictureList.clear();
            if (photos != null && photos.size() > 0) {
                pictureList.add(photos.get(0));
                inputDialog.showUploadPic();
            }
            inputDialog.refreshPicState();
        }
    }
}
