/*
 * Edits one existing collection passed in the "dataBean" argument: its name, description, tags,
 * privacy flag and cover image. Name, description and tags are edited in separate activities that
 * receive the id and the current value. The privacy switch is sent to the server at once and
 * reverted if that fails. A cover change runs as a chain: permission check, upload token fetch,
 * image pick, square crop, upload to object storage, then saving the URL on the server. Each
 * successful update posts a TagFilterState with index 4; this fragment's own subscriber handles it
 * by reloading the detail and rebinding every view.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bravatro.deepfashion.adapter.TagAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.EditDesActivity;
import com.bravatro.deepfashion.ui.EditOmnibusNameActivity;
import com.bravatro.deepfashion.ui.OmnibusTagActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.IdGenerator;
import com.bravatro.deepfashion.utils.ImageUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.SwitchButton;
import com.bravatro.widget.TagFlowLayout;
import com.style.MobileStyle.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditOmnibusFragment extends BaseFragment {
    /**
     * The view fields are filled by the generated ViewBinder and cleared on unbind.
     */
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_tag)
    TextView mTvTag;
    @Bind(R.id.fl_hot_tag)
    TagFlowLayout mFlHotTag;
    @Bind(R.id.iv_cover)
    ImageView mIvCover;
    @Bind(R.id.sb_private)
    SwitchButton mSbPrivate;
    @Bind(R.id.tv_des)
    TextView mTvDes;
    /**
     * Holds the current tags; it is replaced on every detail load and handed to the tag editor. It
     * may hold empty strings, which showTags filters out.
     */
    private ArrayList<String> tagList;
    private File photoFile = new File(Environment
            .getExternalStorageDirectory().getPath()
            + "/photo.jpg");
    /**
     * A fixed external-storage path that is used as the crop source when request code 161 returns
     * OK.
     */
    private File cropPhotoFile = new File(Environment
            .getExternalStorageDirectory().getPath()
            + "/crop_photo.jpg");
    private TagAdapter<String> tagAdapter;
    /**
     * The collection id as text, built from getId() + "". It is sent with every update request and
     * passed to each child screen.
     */
    private String mId;
    private OmnibusDetailBean omnibusDetail;
    /**
     * The image currently moving through the pipeline: first the picked image fed to the cropper,
     * then the crop output that gets uploaded.
     */
    private Uri sourceUri;
    /**
     * The crop destination in the app cache directory; each crop overwrites it.
     */
    private Uri croppedUri;
    /**
     * Temporary storage credentials stored by fetchUploadTokenAndPick. initOssClient reads them,
     * so an upload needs a successful token fetch beforehand.
     */
    private UploadPhotoTokenBean uploadTokenBean;
    /**
     * A new client is built from the latest token before every upload.
     */
    private OSSClient ossClient;
    private String bucketName = "sample-bucket";
    /**
     * One-shot flag, set just before a programmatic revert of the switch. The listener consumes it
     * so that the revert does not send another request.
     */
    private boolean suppressCheckCallback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_omnibus;
    }

    /**
     * Precondition: the arguments must carry a "dataBean" parcelable; otherwise omnibusDetail is
     * null and getId throws.
     */
    @Override
    public void initViews() {
        // EventBus throws when an already registered subscriber registers again, so the guard lets
        // initViews run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Records an analytics event each time the views are initialised.
        ZhugeSDK.getInstance().track(getActivity(),"精选集-修改精选集名称");
        omnibusDetail = (OmnibusDetailBean) getArguments().getParcelable("dataBean");
        mId = omnibusDetail.getId() + "";
        tagList = omnibusDetail.getTagArray();
        // bindDetail runs before the listener is attached, so setting the switch from the stored
        // flag does not send an update.
        bindDetail(omnibusDetail);
        this.mSbPrivate.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Swallows exactly one callback, the one caused by a revert, and clears the flag
                // for the next real toggle.
                if (EditOmnibusFragment.this.suppressCheckCallback) {
                    EditOmnibusFragment.this.suppressCheckCallback = false;
                    return;
                }
                EditOmnibusFragment.this.updatePrivate(isChecked);
            }
        });
    }

    /**
     * Fetches fresh detail by mId. On success it replaces omnibusDetail and tagList and rebinds
     * all views; a server error shows its description, and a network failure shows the generic
     * network toast. Only the index-4 event calls it.
     */
    private void loadOmnibusDetail() {
        ApiService mApiService = RetrofitClient.getRetrofit().create(ApiService.class);
        BaseSubscriber<BaseResultBean<OmnibusDetailBean>> baseSubscriber = new BaseSubscriber<BaseResultBean<OmnibusDetailBean>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<OmnibusDetailBean> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    omnibusDetail = baseResultBean.getResult();
                    tagList = baseResultBean.getResult().getTagArray();
                    bindDetail(baseResultBean.getResult());
                } else {
                    ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
            }
        };
        // The request is registered with the fragment's subscription set held by the base class.
        RequestHelper.getInstance(getSubscriptions()).request(mApiService.getFolderDetail(mId), baseSubscriber);
    }

    /**
     * Sends the new privacy value: "1" when the switch is on and "0" when it is off. For example,
     * switching on sends "1"; if the server rejects it, the switch is set back to off with
     * suppressCheckCallback raised, so no second request follows.
     */
    private void updatePrivate(final boolean isChecked) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        BaseSubscriber<BaseResultBean<String>> baseSubscriber = new BaseSubscriber<BaseResultBean<String>>(getActivity()) {

            @Override
            protected void onSuccess(BaseResultBean<String> baseResultBean) {
                if (!baseResultBean.isSuccess()) {
                    suppressCheckCallback = true;
                    mSbPrivate.setChecked(!isChecked);
                } else {
                    // Posting index 4 reaches every subscriber, this fragment included, which
                    // reloads the detail.
                    TagFilterState tagFilterState = new TagFilterState();
                    tagFilterState.setTagIndex(4);
                    EventBus.getDefault().post(tagFilterState);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                suppressCheckCallback = true;
                mSbPrivate.setChecked(!isChecked);
            }
        };
        RequestHelper.getInstance(getSubscriptions()).request(apiService.updateFolderAlone(RequestParams.feedbackParams("3", isChecked ? "1" : "0", mId)), baseSubscriber);
    }

    /**
     * Saves an uploaded image URL as the cover. Both outcomes stop the loading indicator that
     * uploadCroppedImage started, and the cast requires the host activity to be a
     * BaseLayoutActivity.
     */
    private void updateCover(final String url) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        BaseSubscriber<BaseResultBean<String>> baseSubscriber = new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<String> baseResultBean) {
                ((BaseLayoutActivity) getActivity()).stopLoading();
                if (!baseResultBean.isSuccess()) {
                    ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                } else {
                    // The OSS image-processing query asks the storage service for a copy resized
                    // to 150 px wide, the same size bindDetail requests.
                    GlideUtils.loadImage(EditOmnibusFragment.this, url +
                            "?x-oss-process=image/resize,m_mfit,w_150", mIvCover);
                    TagFilterState tagFilterState = new TagFilterState();
                    tagFilterState.setTagIndex(4);
                    EventBus.getDefault().post(tagFilterState);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                ((BaseLayoutActivity) getActivity()).stopLoading();
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }
        };
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getFolderAddCover(RequestParams.folderCoverParams(url, mId)), baseSubscriber);
    }

    /**
     * Writes every field of the bean into the views and creates a new tag adapter on each call.
     */
    private void bindDetail(OmnibusDetailBean omnibusBean) {
        mTvName.setText(omnibusBean.getName());
        mTvDes.setText(omnibusBean.getComment());
        mSbPrivate.setChecked(omnibusBean.getIsPrivate() == 1);
        // Uses the first media URL as the cover. A null list, an empty list or an empty first URL
        // all fall back to the default background.
        if (omnibusBean.getMediaUrls() != null && omnibusBean.getMediaUrls().size() > 0) {
            String imgUrl = omnibusBean.getMediaUrls().get(0);
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(this).load(imgUrl + "?x-oss-process=image/resize,m_mfit,w_150").dontAnimate().placeholder(R.mipmap.omnibus_def_bg).into(mIvCover);
            } else {
                Glide.with(this).load(R.mipmap.omnibus_def_bg).dontAnimate().into(mIvCover);
            }
        } else {
            Glide.with(this).load(R.mipmap.omnibus_def_bg).dontAnimate().into(mIvCover);
        }
        // The adapter starts empty; showTags supplies the filtered data.
        tagAdapter = new TagAdapter<String>(new ArrayList<String>()) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_edit_omnibus, mFlHotTag, false);
                // Each tag is shown with a "#" prefix; an empty tag would give a blank chip, but
                // showTags removes those first.
                if (!TextUtils.isEmpty(o)) {
                    tv.setText("#" + o);
                }
                return tv;
            }
        };
        // A click on any tag opens the same tag editor as the tag row, and returning true marks
        // the click as consumed.
        mFlHotTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(getActivity(), OmnibusTagActivity.class);
                intent.putExtra("id", mId);
                intent.putStringArrayListExtra("tagList", tagList);
                startActivity(intent);
                return true;
            }
        });
        showTags(tagList);
    }

    /**
     * Filters out empty tags and picks the view to show. For example, ["a", "", "b"] shows the
     * chips "#a" and "#b" and hides the placeholder text, while null, [] or [""] show the
     * placeholder and hide the flow layout.
     */
    private void showTags(ArrayList<String> tagList) {
        if (tagList != null && tagList.size() > 0) {
            ArrayList<String> resultTag = new ArrayList<>();
            for (String s : tagList
                    ) {
                if (!TextUtils.isEmpty(s)) {
                    resultTag.add(s);
                }
            }
            if (resultTag.size() > 0) {
                mTvTag.setVisibility(View.GONE);
                mFlHotTag.setVisibility(View.VISIBLE);
                // The adapter is set again after the data swap so the flow layout builds chips for
                // the new list.
                tagAdapter.setNewData(resultTag);
                mFlHotTag.setAdapter(tagAdapter);
            } else {
                mTvTag.setVisibility(View.VISIBLE);
                mFlHotTag.setVisibility(View.GONE);
            }
        } else {
            mTvTag.setVisibility(View.VISIBLE);
            mFlHotTag.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fl_back)
    public void onMFlBackClicked() {
        getActivity().finish();
    }

    /**
     * Passes the current name so the editor can prefill it; omnibusDetail is set in initViews, so
     * it is non-null here.
     */
    @OnClick(R.id.rl_name)
    public void onMRlNameClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EditOmnibusNameActivity.class);
        intent.putExtra("id", mId);
        intent.putExtra("omnibusName", omnibusDetail.getName());
        startActivity(intent);
    }

    /**
     * Passes the current tag list, which may be null when the collection has none.
     */
    @OnClick(R.id.rl_tag)
    public void onMRlTagClicked() {
        Intent intent = new Intent(getActivity(), OmnibusTagActivity.class);
        intent.putExtra("id", mId);
        intent.putStringArrayListExtra("tagList", tagList);
        startActivity(intent);
    }


    /**
     * Entry point of the cover chain; every later step is started by a callback of the one before
     * it.
     */
    @OnClick(R.id.rl_cover)
    public void onMRlCoverClicked() {
        checkStoragePermission();
    }

    @OnClick(R.id.rl_des)
    public void onMRlDesClicked() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EditDesActivity.class);
        intent.putExtra("id", mId);
        intent.putExtra("omnibusDes", omnibusDetail.getComment());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus delivers this on the thread that posted the event. The
     * posts in this class are made from request success callbacks.
     */
    @Subscribe
    public void onEventMainThread(TagFilterState tagFilterState) {
        // Only index 4 triggers a reload; other indices are ignored.
        if (tagFilterState.getTagIndex() == 4) {
            loadOmnibusDetail();
        }
    }

    /**
     * Runtime permission exists only from M onward; older versions hold it from install. Request
     * code 4 is matched in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        4);
            } else {
                fetchUploadTokenAndPick();
            }
        } else {
            fetchUploadTokenAndPick();
        }
    }

    /**
     * Fetches the upload token before opening the picker, so uploadTokenBean is already set when a
     * picked image reaches the upload step. The picker result arrives under request code 160.
     */
    private void fetchUploadTokenAndPick() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        BaseSubscriber<BaseResultBean<UploadPhotoTokenBean>> baseSubscriber = new BaseSubscriber<BaseResultBean<UploadPhotoTokenBean>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<UploadPhotoTokenBean> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    uploadTokenBean = baseResultBean.getResult();
                    ImageUtils.startPickImage(EditOmnibusFragment.this, 160);
                } else {
                    ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }
        };
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getOssUploadToken(), baseSubscriber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 4 is handled. A denial, or an empty grantResults array from a
        // cancelled dialog, shows a toast and stops the chain.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // the upload token is needed before the picked image can be uploaded
                    fetchUploadTokenAndPick();
                } else {
                    ToastUtils.showToastLongText("请允许打操作SDCard！！");
                }
                return;
            }
        }
    }

    /**
     * Any non-OK result ends here; only a crop error produces a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
                ToastUtils.showToastLongText("图片保存失败");
            }
            return;
        }
        switch (requestCode) {
            // Uses the fixed cropPhotoFile as the crop source.
            case 161:
                sourceUri = Uri.fromFile(cropPhotoFile);
                startCrop();
                break;
            case 160:
                // The picker returns a content URI. ImageUtils.getPath turns it into a file path,
                // which is wrapped as a file URI. From N onward a FileProvider URI under the app's
                // authority replaces it, and that authority must match the provider declared for
                // the app.
                if (isSdCardMounted()) {
                    Uri originalUri = Uri.parse((ImageUtils.getPath(getActivity(),
                            data.getData())));
                    sourceUri = Uri.fromFile(new File(originalUri.getPath()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sourceUri = FileProvider.getUriForFile(getActivity(),
                                "com.bravatro.deepfashion.provider",
                                new File(originalUri.getPath()));
                    }
                    /**
                     * 1.源Uri
                     * 2.目的地Uri
                     */
                    startCrop();
                } else {
                    ToastUtils.showToastLongText("设备没有SD卡！");
                }
                break;
            // The crop output becomes sourceUri, and the upload reads its file path.
            case UCrop.REQUEST_CROP:
                sourceUri = UCrop.getOutput(data);
                uploadCroppedImage();
                break;
            case UCrop.RESULT_ERROR:
                ToastUtils.showToastLongText("图片保存失败");
                break;
            // Uploads whatever sourceUri already holds, and does nothing if nothing has been
            // chosen.
            case 162:
                if (sourceUri == null) return;
                uploadCroppedImage();
                break;
        }
    }

    /**
     * Crops to a fixed 1:1 square with a non-resizable frame and no grid. Starting with the
     * fragment makes the result arrive in this fragment's onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private void startCrop() {
        croppedUri = Uri.fromFile(new File(getActivity().getCacheDir(), "MyCropImage.jpg"));
        UCrop uCrop = UCrop.of(sourceUri, croppedUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        // 屏蔽底部多余按钮
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.__picker_black_40));
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.__picker_black_40));
        options.setShowCropGrid(false);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(1, 1);
        uCrop.start(getActivity(), this);
    }

    /**
     * Shows the loading indicator, then uploads the file at sourceUri's path. A missing file stops
     * the indicator silently. A random id in the key, for example "self-selected/<id>.jpg", keeps
     * each upload from overwriting another. On success the object's URL goes to updateCover, which
     * stops the indicator.
     */
    private void uploadCroppedImage() {
        ((BaseLayoutActivity) getActivity()).startLoading();
        String filePath = sourceUri.getPath();
        File file = new File(filePath);
        if (!file.exists()) {
            ((BaseLayoutActivity) getActivity()).stopLoading();
            return;
        }
        // A new client is built from the stored token; without a prior token fetch,
        // uploadTokenBean is null here.
        initOssClient();
        String uuid = IdGenerator.generateUniqueId();
        String objectKey = "self-selected/" + uuid + ".jpg";
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });

        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // This runs on the SDK's callback thread; the URL is built from the bucket and the
                // object key.
                String url = ossClient.presignPublicObjectURL(bucketName, request.getObjectKey());
                updateCover(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseLayoutActivity) getActivity()).stopLoading();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a storage client from the temporary key id, secret and security token. It uses
     * 15-second connection and socket timeouts, up to 8 concurrent requests and 2 retries. It is
     * given the application context rather than the activity.
     */
    private void initOssClient() {
        UploadPhotoTokenBean.SignBean sign = uploadTokenBean.getSign();
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(sign.getAccessKeyId(),
                        sign.getAccessKeySecret(), sign.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        ossClient = new OSSClient(RhApp.getInstance(), ApiUrls.ossEndpoint, credentialProvider, conf);
    }

    /**
     * Returns true only for the fully mounted state; any other state, such as read-only, returns
     * false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
