/*
 * Screen for naming a new folder built around one picture. initViews opens the keyboard and loads
 * the picture URL passed in the arguments. The confirm click sends the trimmed title and a private
 * flag to the createFolder API. A success reply posts a TagFilterState on the default EventBus,
 * hides the keyboard and finishes the activity; an error reply only shows a toast and keeps the
 * screen open. The close click finishes the host activity without sending anything.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.RhEditText;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

public class NewCreateOmnibusFragment extends BaseFragment {
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.tv_omnibus_name)
    RhEditText mTvOmnibusName;
    @Bind(R.id.cb_private)
    CheckBox mCbPrivate;
    /**
     * Image URL from the "picUrl" argument; it stays null when the fragment was created without
     * arguments.
     */
    private String picUrl;

    @Override
    public void initViews() {
        KeyboardUtils.showKeyboard(mTvOmnibusName, getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            picUrl = bundle.getString("picUrl");
        }
        // Runs even when picUrl is null, so GlideUtils decides what is shown in that case.
        GlideUtils.loadImage(getActivity(), picUrl, mIvPicture);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_create_omnibus;
    }

    @OnClick({R.id.tv_close, R.id.tv_confirm, R.id.tv_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                createOmnibus();
                break;
            case R.id.tv_private:
                // The text label toggles the same checkbox, so tapping either the label or the box
                // flips the flag that createOmnibus reads.
                mCbPrivate.setChecked(!mCbPrivate.isChecked());
                break;
        }
    }

    private void createOmnibus() {
        // A whitespace-only title trims to empty and is rejected with a long toast before any
        // request is built.
        String title = mTvOmnibusName.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToastLongText("\u7cbe\u9009\u96c6\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        // The API takes the flag as a string: checked sends "1" and unchecked sends "0".
        String isPrivate = mCbPrivate.isChecked() ? "1" : "0";
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The request is registered with the fragment's subscription set from getSubscriptions(),
        // and the reply reaches onSuccess as an untyped Object that is cast to
        // BaseResultBean<String>.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.createFolder(RequestParams.folderCreateParams(title, isPrivate)), new BaseSubscriber(getContext()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                // A failure is logged and shown to the user. The screen stays open, so confirm can
                // be pressed again.
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    TagFilterState tagFilterState = new TagFilterState();
                    // Subscribers to TagFilterState receive tag index 2; the event is posted
                    // before the activity finishes, so listeners still running elsewhere get it.
                    tagFilterState.setTagIndex(2);
                    EventBus.getDefault().post(tagFilterState);
                    // The keyboard is hidden explicitly because initViews opened it for the title
                    // field.
                    KeyboardUtils.hideKeyboard(getActivity(), mTvOmnibusName);
                    getActivity().finish();
                } else {
                    // Error code D03 gets a fixed message instead of the server text; any other
                    // error code shows getErrorDesc().
                    if ("D03".equals(bean.getErrorCode())) {
                        ToastUtils.showToastLongText("\u7cbe\u9009\u96c6\u540d\u79f0\u91cd\u590d");
                    } else {
                        ToastUtils.showToastLongText(bean.getErrorDesc());
                    }
                }
            }
        });
    }
}
