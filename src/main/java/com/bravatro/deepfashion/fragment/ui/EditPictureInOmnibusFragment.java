/*
 * Holds an omnibus picture's editing state in fields that initViews fills from the arguments,
 * which must be set before the view is built. The sign and the remark travel separately. Picking
 * an option in SignDialog calls signPicture, which sends the new sign at once and changes signType
 * only when the server accepts it. The confirm button calls savePicture, which sends the trimmed
 * remark together with the current signType. Both replies arrive through BaseSubscriber; a server
 * error shows its description and leaves the screen as it was.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.SignDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

/**
 * PopFragmentActivity case 3: edits the picture "id" (favourite "favoriteId") inside the omnibus
 * "omnibusId": its sign (SignDialog, 1 bad, 2 general, 3 good; 0 none) is sent at once, and the
 * confirm button saves the remark with the sign. Saving reloads the omnibus (TagFilterState index 4).
 */
public class EditPictureInOmnibusFragment extends BaseFragment {
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.tv_omnibus_name)
    TextView mTvOmnibusName;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.tv_sign)
    TextView mTvSign;
    private int favoriteId;
    /**
     * Index into frags_sign_texts, so it must stay within that array's range. It changes only
     * after a sign request succeeds, so savePicture always sends the sign the server last
     * accepted.
     */
    private int signType;
    /**
     * The picture's post id, sent with each sign request; favoriteId is used only when saving.
     */
    private int postId;
    private String omnibusId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_picture_in_omnibus;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        // Bundle.getInt gives 0 for a missing key.
        favoriteId = arguments.getInt("favoriteId");
        signType = arguments.getInt("signType");
        postId = arguments.getInt("id");
        omnibusId = arguments.getString("omnibusId");
        GlideUtils.loadImage(getActivity(), arguments.getString("picUrl"), mIvPicture);
        mTvOmnibusName.setText(arguments.getString("omnibusName"));
        mEtRemark.setText(arguments.getString("omnibusDes"));
        mTvSign.setText(getResources().getStringArray(R.array.frags_sign_texts)[signType]);
    }

    @OnClick({R.id.tv_close, R.id.tv_sign, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                getActivity().finish();
                break;
            case R.id.tv_sign:
                new SignDialog(getActivity(), signType) {
                    @Override
                    protected void onOptionClick(View v) {
                        dismiss();
                        // Bad maps to 1, general to 2, and any other option to 3; the dialog is
                        // closed before the request starts.
                        signPicture(v.getId() == R.id.rl_sign_bad ? 1 : v.getId() == R.id.rl_sign_general ? 2 : 3);
                    }
                }.show();
                break;
            case R.id.tv_confirm:
                savePicture();
                break;
        }
    }

    private void signPicture(final int type) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The ids and the type go out as decimal strings.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.signBlog(RequestParams.signPostParams(postId + "", type + "", omnibusId)), new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<String> result) {
                if (result.isSuccess()) {
                    // The label follows the field, so a failed request leaves both on the old
                    // sign.
                    signType = type;
                    mTvSign.setText(getResources().getStringArray(R.array.frags_sign_texts)[signType]);
                } else {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                // A network failure only shows a toast; signType and the label are not touched.
                ToastUtils.showToastShort(R.string.rhNet_err);
            }
        });
    }

    private void savePicture() {
        // An empty remark is still sent.
        String remark = mEtRemark.getText().toString().trim();
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // signType is sent again so that saving keeps the current sign.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.updateFavorite(RequestParams.favoriteEditParams(favoriteId + "", remark, signType + "", omnibusId)), new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<String> result) {
                if (result.isSuccess()) {
                    TagFilterState state = new TagFilterState();
                    state.setTagIndex(4);
                    EventBus.getDefault().post(state);
                    getActivity().finish();
                } else {
                    // On a rejected save the screen stays open and the user's edits are kept.
                    ToastUtils.showToastLongText(result.getErrorDesc());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
            }
        });
    }
}
