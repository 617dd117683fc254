/*
 * Feedback form where the user types text, may attach one photo, and confirm sends both as a
 * suggestion. Confirm is enabled while the trimmed text is non-empty or a photo is selected, and
 * this is recomputed on text edits, picker results and photo deletes. Adding a photo first fetches
 * an upload token, and only then opens the picker. On confirm with a photo, the photo is uploaded
 * to OSS under a unique key and its public URL goes out with the text; otherwise the text is
 * posted directly. A successful post thanks the user and closes the activity.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.IdGenerator;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.photo.PhotoPicker;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionFragment extends BaseFragment implements TextWatcher {
    @Bind(R.id.et_report)
    EditText mEtReport;
    @Bind(R.id.fl_add)
    View mFlAdd;
    @Bind(R.id.iv_delete)
    View mIvDelete;
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.fl_picture)
    ConstraintLayout mFlPicture;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Paths from the last OK picker result, null until then. Only index 0 is shown and uploaded,
     * since the picker allows one photo.
     */
    private ArrayList<String> selectedPhotos;
    /**
     * Rebuilt from uploadToken before every upload.
     */
    private OSSClient ossClient;
    /**
     * STS credentials from the last successful token request; initOssClient reads it without a
     * null check.
     */
    private UploadPhotoTokenBean uploadToken;
    private String endpoint = ApiUrls.ossEndpoint;
    /**
     * Bucket the photo is written to and the public URL is built from.
     */
    private String bucketName = "zhiyi-image";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    public void initViews() {
        // Confirm starts disabled because both the text and the photo are still empty.
        KeyboardUtils.showKeyboard(mEtReport, getActivity());
        mTvConfirm.setEnabled(false);
        mEtReport.addTextChangedListener(this);
    }

    @OnClick(R.id.fl_add)
    public void onMFlAddClicked() {
        openPhotoPicker();
    }

    @OnClick(R.id.iv_delete)
    public void onMIvDeleteClicked() {
        // Resets to the no-photo state, then recomputes confirm from the trimmed text alone.
        Glide.clear(mIvPicture);
        selectedPhotos.clear();
        mFlAdd.setVisibility(View.VISIBLE);
        mIvDelete.setVisibility(View.GONE);
        mIvPicture.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEtReport.getText().toString().trim())) {
            mTvConfirm.setEnabled(false);
        } else {
            mTvConfirm.setEnabled(true);
        }
    }

    @OnClick(R.id.iv_picture)
    public void onMIvPictureClicked() {
    }

    @OnClick(R.id.tv_confirm)
    public void onMTvConfirmClicked() {
        // With a photo, confirm is disabled until the upload or the post fails, so a second tap
        // cannot start another upload. Without one, the text is posted at once with no image.
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            mTvConfirm.setEnabled(false);
            uploadPhoto(selectedPhotos.get(0));
        } else {
            submitReport("");
        }
    }

    /**
     * content is the trimmed text, which may be empty when only a photo is attached. imgs is added
     * only for a non-empty URL.
     */
    private void submitReport(String photoUrl) {
        String content = mEtReport.getText().toString().trim();

        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        if (!TextUtils.isEmpty(photoUrl)) {
            params.put("imgs", photoUrl);
        }
        postReport(params);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This check is on the trimmed text, like the delete and picker paths.
        if (TextUtils.isEmpty(s.toString().trim())) {
            // Empty text still allows confirm when a photo is attached.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                mTvConfirm.setEnabled(true);
            } else {
                mTvConfirm.setEnabled(false);

            }

        } else {
            mTvConfirm.setEnabled(true);

        }
    }

    /**
     * Fetches an OSS upload token and opens the picker only on success, so any photo picked later
     * has credentials for uploadPhoto. On failure, the picker never opens.
     */
    private void openPhotoPicker() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        BaseSubscriber<BaseResultBean<UploadPhotoTokenBean>> subscriber =
                new BaseSubscriber<BaseResultBean<UploadPhotoTokenBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<UploadPhotoTokenBean> entity) {
                        handleResult(entity);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<UploadPhotoTokenBean> responseJson) {
                        if (!responseJson.isSuccess()) {
                            ToastUtils.showToastLongText(responseJson.getErrorDesc());
                            return;
                        }
                        uploadToken = responseJson.getResult();
                        // The picker allows one photo, with no camera, four columns and preview.
                        // Its result returns through onActivityResult with
                        // PhotoPicker.REQUEST_CODE.
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setGridColumnCount(4)
                                .setPreviewEnabled(true)
                                .start(QuestionFragment.this);
                    }
                };
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getOssUploadToken(), subscriber);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing here and go straight to the superclass.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE:
                if (data != null) {
                    String content = mEtReport.getText().toString().trim();
                    // Replaces any earlier selection. Example: picking one image gives a
                    // one-element list, which is shown while the add button is hidden.
                    selectedPhotos = data
                            .getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        mTvConfirm.setEnabled(true);
                        GlideUtils.loadImage(getActivity(), selectedPhotos.get(0), mIvPicture);
                        mIvPicture.setVisibility(View.VISIBLE);
                        mIvDelete.setVisibility(View.VISIBLE);
                        mFlAdd.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(content)) {
                            mTvConfirm.setEnabled(false);
                        } else {
                            mTvConfirm.setEnabled(true);

                        }
                    }
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called only from the photo path of confirm, with the first selected path. The OSS client is
     * rebuilt from the current token each time.
     */
    private void uploadPhoto(String filePath) {
        initOssClient();
        String uuid = IdGenerator.generateUniqueId();
        //上传到oss
        String completeUrl = "self-selected/" + uuid +".jpg";

        // Each call generates a new unique id, so a retry writes a new object rather than
        // replacing the earlier one.
        PutObjectRequest put = new PutObjectRequest(bucketName, completeUrl,
                filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                updateProgress(request, currentSize, totalSize);
            }

            public void updateProgress(PutObjectRequest request, long currentSize,
                                       long totalSize) {
            }
        });

        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest,
                PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // OSS calls back off the main thread. The URL is built from the bucket and object
                // key, then submitReport is moved to the UI thread because it reads the text
                // field.
                final String uploadFileUrl = ossClient.presignPublicObjectURL(bucketName, request.getObjectKey());
                Activity activity = getActivity();
                // A detached fragment has no activity; the uploaded URL is then dropped and no
                // report is sent.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitReport(uploadFileUrl);
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // On upload failure the report is not submitted; the user has to confirm again.
                // OSS calls back on its own thread; the toast goes out from the main thread.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvConfirm.setEnabled(true);
                            ToastUtils.showToastLongText("提交失败，请稍后重试");
                        }
                    });
                }

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the form map as a suggestion. A failure or an unsuccessful reply re-enables confirm so
     * the user can retry, and success closes the hosting activity.
     */
    private void postReport(HashMap<String, String> params) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        BaseSubscriber<BaseResultBean<String>> subscriber =
                new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> entity) {
                        handleResult(entity);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        mTvConfirm.setEnabled(true);
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> responseJson) {
                        if (!responseJson.isSuccess()) {
                            mTvConfirm.setEnabled(true);
                            ToastUtils.showToastLongText(responseJson.getErrorDesc());
                            return;
                        }
                        ToastUtils.showToastLongText("感谢您的反馈");
                        getActivity().finish();

                    }
                };
        RequestHelper.getInstance(getSubscriptions()).request(apiService.addSuggestion(params), subscriber);
    }

    private void initOssClient() {
        // Needs uploadToken, which openPhotoPicker sets before the picker opens, so it is present
        // whenever a photo has been selected.
        UploadPhotoTokenBean.SignBean sign = uploadToken.getSign();
        // 使用STS鉴权模式
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(sign.getAccessKeyId(), sign.getAccessKeySecret(),
                sign.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // Replaces any earlier client, so each upload uses the credentials from the latest token.
        ossClient = new OSSClient(RhApp.getInstance(), endpoint, credentialProvider, conf);
    }
}
