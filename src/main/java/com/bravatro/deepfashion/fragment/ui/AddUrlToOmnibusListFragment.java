/*
 * Overrides only the tap. Instead of checking existing favourites, each tap saves the picture URL
 * into the chosen omnibus with the trimmed remark. A successful save ends through the inherited
 * showAdded.
 */
package com.bravatro.deepfashion.fragment.ui;

import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

/**
 * PopFragmentActivity case 1: the same omnibus picker for a picture known only by its URL
 * ("picUrl"), which is saved into the chosen omnibus with the remark.
 */
public class AddUrlToOmnibusListFragment extends AddIdToOmnibusListFragment {

    @Override
    protected void onOmnibusClicked(final OmnibusResultBean omnibus) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The save answer is a list result, so requestList and BaseResultListBean are used instead
        // of the single-result forms. No favourite match is checked, so an omnibus is never
        // cancelled here.
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.saveUploadedPicture(RequestParams.urlsFolderParams(picUrl, omnibus.getId() + "", getRemark())), new BaseSubscriber<BaseResultListBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultListBean<String> result) {
                if (result.isSuccess()) {
                    showAdded(omnibus);
                } else {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                // A network failure leaves the screen open so the user can tap again.
                ToastUtils.showToastShort(R.string.rhNet_err);
            }
        });
    }
}
