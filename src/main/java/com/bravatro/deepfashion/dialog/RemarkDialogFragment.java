/*
 * Builds its own view tree in code (title, paged list, input row) and runs every server call
 * through RequestHelper under one CompositeSubscription that onDestroyView ends. mStart is the
 * shared paging cursor: load-more advances it, a failed load-more rolls it back, and each
 * successful post, delete or report resets it to 0 and reloads from the top. To send, replyRemark
 * opens the input sheet, selectPicture fetches an upload token and starts the picker whose result
 * arrives in onActivityResult, then sendComment uploads the picture when both a path and a token
 * exist and posts the comment. A page response is dropped when the start it captured no longer
 * equals mStart.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bravatro.deepfashion.adapter.PictureRemarkListAdapter;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.PictureRemarkBodyBean;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.utils.IdGenerator;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.MentionEditText;
import com.bravatro.widget.photo.PhotoPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Bottom sheet with the comments on one picture, paged, and an input row. The input sheet
 * (RemarkInputDialog) fills commentContent, replyId and rangeList and calls sendComment; a
 * chosen picture (pictureList, at most one) is uploaded to OSS first and sent as commentPost.
 * Reads the "postId", "favoriteId" and "folderId" arguments.
 */
public class RemarkDialogFragment extends BottomSheetDialogFragment {

    /**
     * Request code for a mention pick; its result must carry the name in "useName" and an int id
     * in "userIdString", as read in onActivityResult.
     */
    static final int REQUEST_MENTION = 2;
    /**
     * Sent as the page size and used as the stride of mStart, so pages start at 0, 20, 40; a page
     * shorter than 20 ends load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Every comment picture goes to this bucket under the key "comment/<unique id>.jpg".
     */
    private static final String OSS_BUCKET = "zhiyi-image";

    /**
     * Holds at most one path, the first picked photo; cleared when an input sheet opens, on each
     * new pick and after a successful post.
     */
    public List<String> pictureList = new ArrayList<>();
    public String commentContent;
    /**
     * 0 for a comment on the picture, otherwise the id of the comment replied to.
     */
    public int replyId;
    /**
     * Serialised with Gson into atMap only when it has at least one entry.
     */
    public ArrayList<MentionEditText.Range> rangeList;

    private String postId;
    private String favoriteId;
    private String folderId;
    /**
     * Offset of the last page requested.
     */
    private int mStart;
    private TextView titleView;
    private PictureRemarkListAdapter adapter;
    private RemarkInputDialog inputDialog;
    /**
     * Kept from the last successful selectPicture and reused by later sends.
     */
    private UploadPhotoTokenBean uploadToken;
    /**
     * Created on demand by getSubscriptions.
     */
    private CompositeSubscription subscriptions;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same value is passed as both size arguments; for a 1920 px screen at density 3 it is
        // 1920 - 150 = 1770.
        int height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dpToPx(getActivity(), 50.0F);
        return new SizedDialog(getActivity(), height, height);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes arguments were set; a missing key gives null, which is passed on unchanged into
        // the requests.
        postId = getArguments().getString("postId");
        favoriteId = getArguments().getString("favoriteId");
        folderId = getArguments().getString("folderId");
        int padding = ScreenUtils.dpToPx(getActivity(), 15.0F);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(getActivity());
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText("评论");
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Height 0 with weight 1 makes the list fill all space left between the title and the
        // input row.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        adapter = new PictureRemarkListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before loading; onFailure steps it back so the same page is asked for
                // again.
                mStart += PAGE_SIZE;
                loadComments();
            }
        }, recyclerView);

        TextView inputView = new TextView(getActivity());
        inputView.setPadding(padding, padding, padding, padding);
        inputView.setHint("评价图片");
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id 0 makes the new comment a top-level one on the picture, with no name to reply
                // to.
                replyRemark(0, "");
            }
        });
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Each new view starts again from the first page.
        mStart = 0;
        loadComments();
        return root;
    }

    public CompositeSubscription getSubscriptions() {
        // A container already unsubscribed by onDestroyView is replaced, so requests made
        // afterwards still get a live one.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends every request added to the container, so their callbacks stop once the view is
        // gone.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    private ApiService api() {
        // A new ApiService proxy is created on each call.
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    /**
     * Loads the page at mStart; page 0 replaces the list, later pages are appended.
     */
    private void loadComments() {
        // Captured so stale answers can be spotted: if a reset to 0 happens while page 20 loads,
        // start 20 differs from mStart 0 and that page is ignored.
        final int start = mStart;
        RequestHelper.getInstance(getSubscriptions()).request(api().getCommentList(postId, favoriteId, "" + PAGE_SIZE, "" + start),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<PictureRemarkListBean>>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<PictureRemarkListBean>> result) {
                        if (start != mStart) {
                            return;
                        }
                        if (!result.isSuccess()) {
                            // A server-side error ends load-more instead of leaving it open for a
                            // retry.
                            adapter.loadMoreEnd();
                            ToastUtils.showToastShortText(result.getErrorDesc());
                            return;
                        }
                        List<PictureRemarkListBean> list = result.getResult().getResultList();
                        titleView.setText("评论 " + result.getResult().getResultCount());
                        if (start == 0) {
                            // Page 0 replaces the whole list, so reloading after a post or delete
                            // does not duplicate rows.
                            adapter.setNewData(list);
                        } else if (list != null) {
                            adapter.addData(list);
                        }
                        // A full page of 20 keeps load-more open; 7 items or a null list means no
                        // more pages.
                        if (list == null || list.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        if (start != mStart) {
                            return;
                        }
                        e.printStackTrace();
                        // Only load-more failures roll back: mStart 40 returns to 20, and the next
                        // load-more request asks for 40 again; a first-page failure just ends
                        // loading.
                        if (mStart > 0) {
                            mStart -= PAGE_SIZE;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        ToastUtils.showToastLongText("网络不佳");
                    }
                });
    }

    /**
     * Opens the input sheet; id 0 comments on the picture, any other id replies to that comment
     * of userName.
     */
    public void replyRemark(int id, String userName) {
        // Each reply or comment starts with no attached picture and a fresh input sheet, which
        // replaces the previous reference.
        pictureList.clear();
        inputDialog = new RemarkInputDialog(this, id, userName);
        inputDialog.show();
    }

    /**
     * The actions on a comment: delete on one's own comment, report and reply on others'.
     */
    public void showRemarkMenu(final PictureRemarkListBean remark) {
        // The id is turned into text to compare with the stored user id; a match gives menu type
        // 1, otherwise 3.
        boolean own = String.valueOf(remark.getUserId()).equals(UserPrefs.getUserId());
        new RemarkMoreDialog(getActivity(), own ? 1 : 3) {
            @Override
            protected void onItemClick(View view, int type) {
                // The menu closes before the action runs, whatever the result of the request.
                dismiss();
                HashMap<String, String> params = new HashMap<>();
                // Delete and report send the same map, holding only "commentId".
                params.put("commentId", "" + remark.getId());
                if (view.getId() == R.id.tv_delete) {
                    sendAction(api().deleteComment(params), "删除成功");
                } else if (view.getId() == R.id.tv_report) {
                    sendAction(api().reportComment(params), "举报成功");
                } else if (view.getId() == R.id.tv_reply) {
                    replyRemark(remark.getId(), remark.getUserName());
                }
            }
        }.show();
    }

    /**
     * Fetches an upload token, then opens the picker for one picture.
     */
    public void selectPicture() {
        // The picker opens only after a token fetch succeeds, so a freshly picked picture has a
        // token ready.
        RequestHelper.getInstance(getSubscriptions()).request(api().getOssUploadToken(),
                new BaseSubscriber<BaseResultBean<UploadPhotoTokenBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<UploadPhotoTokenBean> result) {
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        uploadToken = result.getResult();
                        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setGridColumnCount(4)
                                .setPreviewEnabled(true).start(RemarkDialogFragment.this);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }
                });
    }

    /**
     * Sends the comment held in commentContent, replyId and rangeList, uploading the chosen
     * picture first.
     */
    public void sendComment() {
        // Both must be present; a picture with no token is dropped and the comment is posted as
        // text only.
        if (pictureList.size() > 0 && uploadToken != null) {
            uploadPicture(this, uploadToken, pictureList.get(0), new Action1<String>() {
                @Override
                public void call(String url) {
                    postComment(url);
                }
            });
        } else {
            postComment(null);
        }
    }

    /**
     * Uploads a comment's picture to OSS with the given token; the picture's URL reaches
     * onUploaded on the main thread, a failure shows a toast.
     */
    public static void uploadPicture(final Fragment fragment, UploadPhotoTokenBean token, String filePath,
                                     final Action1<String> onUploaded) {
        UploadPhotoTokenBean.SignBean sign = token.getSign();
        ClientConfiguration conf = new ClientConfiguration();
        // Connection and socket timeouts are 15 s each (15 * 1000 ms).
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // STS credentials come from the token's sign: key id, key secret and security token.
        final OSSClient ossClient = new OSSClient(RhApp.getInstance(), ApiUrls.ossEndpoint,
                new OSSStsTokenCredentialProvider(sign.getAccessKeyId(), sign.getAccessKeySecret(), sign.getSecurityToken()), conf);
        // A unique id in the object key keeps each upload from replacing an earlier one.
        PutObjectRequest put = new PutObjectRequest(OSS_BUCKET, "comment/" + IdGenerator.generateUniqueId() + ".jpg", filePath);
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // presignPublicObjectURL builds the object's public URL from bucket and key, which
                // becomes commentPost.
                final String url = ossClient.presignPublicObjectURL(OSS_BUCKET, request.getObjectKey());
                // OSS answers on its own thread; the comment is sent from the main thread.
                Activity activity = fragment.getActivity();
                // If the fragment is no longer attached, getActivity returns null and the URL is
                // dropped, so no comment is posted.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onUploaded.call(url);
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Only the client-side exception is printed; either one may be null.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToastLongText("图片上传失败，请稍后重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * A null pictureUrl posts a comment without a picture.
     */
    private void postComment(String pictureUrl) {
        PictureRemarkBodyBean body = new PictureRemarkBodyBean();
        body.setCommentContent(commentContent);
        body.setCommentPost(pictureUrl);
        body.setPostId(postId);
        body.setFavoriteId(favoriteId);
        body.setFolderId(folderId);
        // Sent as text, so a top-level comment carries "0".
        body.setReplyId("" + replyId);
        if (rangeList != null && rangeList.size() > 0) {
            body.setAtMap(new Gson().toJson(rangeList));
        }
        // The whole body goes as one JSON document with content type application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
        RequestHelper.getInstance(getSubscriptions()).request(api().addComment(requestBody),
                new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> result) {
                        if (!result.isSuccess()) {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                            return;
                        }
                        // The input sheet closes only on success, so the typed text stays in place
                        // for a retry after a failure.
                        if (inputDialog != null) {
                            inputDialog.dismiss();
                        }
                        pictureList.clear();
                        // Reloads from the first page so the new comment and updated count are
                        // shown.
                        mStart = 0;
                        loadComments();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }
                });
    }

    /**
     * Shared runner for delete and report: doneText is shown on success, then the list reloads
     * from the first page.
     */
    private void sendAction(Observable<BaseResultBean<String>> action, final String doneText) {
        RequestHelper.getInstance(getSubscriptions()).request(action, new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<String> result) {
                if (!result.isSuccess()) {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                    return;
                }
                ToastUtils.showToastShortText(doneText);
                mStart = 0;
                loadComments();
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLongText("网络不佳");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, empty data and results arriving with no input sheet opened are ignored.
        if (resultCode != Activity.RESULT_OK || data == null || inputDialog == null) {
            return;
        }
        if (requestCode == REQUEST_MENTION) {
            // The extra key "useName" must match the one the mention screen puts in the result.
            String userName = data.getStringExtra("useName");
            if (!TextUtils.isEmpty(userName)) {
                inputDialog.insertMention(data.getIntExtra("userIdString", 0), userName);
            }
        } else if (requestCode == PhotoPicker.REQUEST_CODE) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // A new pick replaces the old one; an empty pick leaves no picture, and
            // refreshPicState runs in both cases.
            pictureList.clear();
            if (photos != null && photos.size() > 0) {
                pictureList.add(photos.get(0));
                inputDialog.showUploadPic();
            }
            inputDialog.refreshPicState();
        }
    }
}
