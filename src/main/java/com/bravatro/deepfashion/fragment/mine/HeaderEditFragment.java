/*
 * Lets the user replace their avatar. A click on the edit view opens a dialog offering camera or
 * album. Each path checks runtime permissions, launches an outside activity, and then starts a
 * crop whose output is crop_photo.jpg on external storage. onActivityResult chains these steps by
 * request code (161 camera, 160 album, 162 crop), with imageUri and cropUri carrying file
 * locations between calls, so takePhoto must run before a 161 result is handled. The cropped file
 * is uploaded as multipart, the returned URL is saved to the profile by a second request, and a
 * TagFilterState event is posted once that save succeeds.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.EditHeaderDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ImageUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class HeaderEditFragment extends BaseFragment {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;
    @Bind(R.id.loadingRl)
    RelativeLayout mLoadingRl;

    /**
     * Camera output location, set in takePhoto or in the code 3 permission result and read when
     * the 161 result starts the crop.
     */
    private Uri imageUri;
    /**
     * Crop output location pointing at cropPhotoFile, set before each crop starts and read by the
     * 162 result and uploadAvatar.
     */
    private Uri cropUri;
    /**
     * Fixed names at the root of external storage, so each new capture or crop overwrites the
     * previous file.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File cropPhotoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    @Override
    public int getLayoutId() {
        return R.layout.fragment_header_set;
    }

    @Override
    public void initViews() {
        String userAvatar = UserPrefs.getUserAvatar();
        GlideUtils.loadImageWithTransform(getActivity(), userAvatar, ivHead, R.mipmap.blog_avager);
    }

    /**
     * The null checks cover calls after onDestroyView has unbound the views, such as a network
     * reply that arrives after the user leaves.
     */
    public void startLoading() {
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.VISIBLE);
        }
    }


    public void stopLoading() {
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why startLoading and stopLoading test mLoadingRl
        // for null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_edit)
    public void onViewClicked() {
        // The anonymous subclass supplies both dialog choices; each one starts its flow and then
        // closes the dialog.
        EditHeaderDialog editHeaderDialog = new EditHeaderDialog(getActivity()) {
            @Override
            protected void onTakePhoto() {
                takePhoto();
                dismiss();
            }

            @Override
            protected void onAlbum() {
                pickImage();
                dismiss();
            }
        };
        editHeaderDialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked;
        // Each check asks whether EditHeaderDialog's show matches a given platform class, and the
        // first match reports the show and sets tracked so that the later checks are skipped.
        if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/EditHeaderDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) editHeaderDialog);
            tracked = true;
        } else {
            tracked = false;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/EditHeaderDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) editHeaderDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/EditHeaderDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) editHeaderDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/EditHeaderDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) editHeaderDialog);
        }
    }


    //选择图片
    private void pickImage() {
        // Below API 23, storage read permission is granted at install, so the album opens
        // directly. From API 23 on it is requested at runtime with code 4, and
        // onRequestPermissionsResult handles the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
            } else {
                // Request code 160 routes the chosen image to the crop step in onActivityResult.
                ImageUtils.startPickImage(this, 160);
            }
        } else {
            ImageUtils.startPickImage(this, 160);
        }
    }

    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Camera and storage read must both already be granted; if either is missing, both are
            // requested together under code 3.
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (isSdCardMounted()) {
                    imageUri = Uri.fromFile(photoFile);
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(getActivity(), "com.bravatro.deepfashion.provider", photoFile);//7.0  调用7.0新增的方法
                    }
                    // Request code 161 brings the capture back to onActivityResult, which crops
                    // from imageUri.
                    ImageUtils.startCameraCapture(this, imageUri, 161);
                } else {
                    ToastUtils.showToastLongText("设备没有SD卡！");
                }
            } else {
                // The rationale check only adds a notice after an earlier denial; the request
                // below is sent either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
                    ToastUtils.showToastLongText("您已经拒绝过一次");
                }
                requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        } else {
            if (isSdCardMounted()) {
                imageUri = Uri.fromFile(photoFile);
                ImageUtils.startCameraCapture(this, imageUri, 161);
            } else {
                ToastUtils.showToastLongText("设备没有SD卡！");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                // Only the first entry is tested, which for code 3 is the camera grant because
                // CAMERA comes first in the requested array. An empty array, as when the request
                // is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isSdCardMounted()) {
                        // Repeats takePhoto's granted path, including the API 24 FileProvider
                        // switch, once the camera grant arrives.
                        imageUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= 24) {
                            imageUri = FileProvider.getUriForFile(getActivity(), "com.bravatro.deepfashion.provider", photoFile);//7.0  调用7.0新增的方法
                        }
                        ImageUtils.startCameraCapture(this, imageUri, 161);
                    } else {
                        ToastUtils.showToastLongText("设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showToastLongText("请允许打开相机！！");
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageUtils.startPickImage(this, 160);
                } else {
                    ToastUtils.showToastLongText("请允许打操作SDCard！！");
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step ends the chain here and leaves imageUri and cropUri
        // unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 160: {
                if (isSdCardMounted()) {
                    cropUri = Uri.fromFile(cropPhotoFile);
                    // The picked item's Uri is resolved to a file path and wrapped again as a Uri,
                    // or from API 24 as a FileProvider Uri for that file, so the crop activity can
                    // read it.
                    String path = ImageUtils.getPath(getActivity(), data.getData());
                    Uri realUrl = Uri.parse(path);
                    if (Build.VERSION.SDK_INT >= 24) {
                        realUrl = FileProvider.getUriForFile(getActivity(), "com.bravatro.deepfashion.provider", new File(realUrl.getPath()));
                    }
                    // The crop writes to cropUri, and code 162 returns its result to the upload
                    // step.
                    ImageUtils.startCrop(this, realUrl, cropUri, 1, 1, 480, 480, 162);
                } else {
                    ToastUtils.showToastLongText("设备没有SD卡！");
                }
            }
            break;
            case 161: {
                // The crop reads the capture through imageUri, which was set before the camera was
                // launched.
                cropUri = Uri.fromFile(cropPhotoFile);
                ImageUtils.startCrop(this, imageUri, cropUri, 1, 1, 480, 480, 162);
            }
            break;
            case 162: {
                // cropUri is still null if this fragment instance never started a crop, and then
                // nothing is uploaded.
                if (cropUri == null) {
                    return;
                }
                uploadAvatar();
                break;

            }
        }
    }

    private void uploadAvatar() {
        // The overlay is shown first; a missing crop file hides it again and returns without
        // sending a request.
        startLoading();
        // cropUri is a file Uri, so its path is the crop file's location on disk.
        String path = cropUri.getPath();
        File file = new File(path);

        if (!file.exists()) {
            stopLoading();
            return;
        }

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The request is registered with the fragment's subscription list through RequestHelper,
        // the same way updateHeader sends its request.
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.uploadAvatar(createFilePart(file)),
                new BaseSubscriber(getContext()) {
                    @Override
                    protected void onSuccess(Object response) {
                        // The cast assumes the upload reply is a BaseResultBean<String>, whose
                        // result string is then used as the new avatar URL.
                        handleResult((BaseResultBean<String>) response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        stopLoading();
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> response) {
                        if (response.isSuccess()) {
                            // On success the overlay stays visible; updateHeader hides it when the
                            // profile save replies.
                            updateHeader(response.getResult());
                            // skipMemoryCache keeps Glide from reusing a bitmap from its memory
                            // cache, and the transformation crops the loaded image to a circle.
                            Glide.with(getActivity()).load(response.getResult())
                                    .bitmapTransform(new CropCircleTransformation(getActivity())).skipMemoryCache(true).into(ivHead);
                        } else {
                            stopLoading();
                            ToastUtils.showToastLongText(response.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Saves the uploaded avatar URL to the profile, with the other five profile parameters passed
     * as empty strings.
     */
    private void updateHeader(String userAvatar) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.editProfile(RequestParams.profileParams("", "", userAvatar, "", "", "")),
                new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object response) {
                        handleResult((BaseResultBean<String>) response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        stopLoading();
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> response) {
                        // The overlay hides on any reply. On success a TagFilterState with tag
                        // index 1 is posted on the default EventBus to whatever subscribers are
                        // registered.
                        stopLoading();
                        if (response.isSuccess()) {
                            TagFilterState state = new TagFilterState();
                            state.setTagIndex(1);
                            EventBus.getDefault().post(state);
                        } else {
                            ToastUtils.showToastLongText(response.getErrorDesc());
                        }
                    }
                });
    }


    /**
     * Wraps the file as the multipart form field "file", using the file's own name as the filename
     * (for example crop_photo.jpg), with content type multipart/form-data.
     */
    public static MultipartBody.Part createFilePart(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }

    /**
     * True only for the read-write MEDIA_MOUNTED state, so a card mounted read-only or removed
     * returns false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
