/*
 * initViews fills the editor with the current name and puts the cursor at its end. Saving trims
 * the text, drops an empty name and sends the rest with mId. A successful reply posts the reload
 * event and closes the screen; a rejected or failed one leaves the text for another try.
 */
package com.bravatro.deepfashion.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Renames an omnibus ("id", current name in "omnibusName") through update-alone type 0. On success
 * TagFilterState index 4 makes EditOmnibusFragment reload the omnibus.
 */
public class EditOmnibusNameActivity extends BaseLayoutActivity {

    @Bind(R.id.et_content)
    EditText mEtContent;

    /**
     * Omnibus id from the "id" extra, sent with every rename.
     */
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_omnibus_name;
    }

    @Override
    public void initViews() {
        mId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("omnibusName");
        // A missing name leaves the field empty.
        if (name != null) {
            mEtContent.setText(name);
            mEtContent.setSelection(name.length());
        }
    }

    @OnClick({R.id.fl_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_save:
                String name = mEtContent.getText().toString().trim();
                // An empty or all-space name is ignored: no request is sent and no message is
                // shown.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                saveName(name);
                break;
        }
    }

    private void saveName(String name) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.updateFolderAlone(RequestParams.feedbackParams("0", name, mId)),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> resultBean) {
                        // The reload event goes out only after the server accepts the name.
                        if (resultBean.isSuccess()) {
                            TagFilterState state = new TagFilterState();
                            state.setTagIndex(4);
                            EventBus.getDefault().post(state);
                            finish();
                        } else {
                            // Shows the server's reason; the screen stays open.
                            ToastUtils.showToastLongText(resultBean.getErrorDesc());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // A network failure shows the generic network error.
                        throwable.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }
}
