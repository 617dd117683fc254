/*
 * initViews either hands the intro case to the settings screen or fills the editor with the
 * current description. The save button sends the trimmed text for mId. Once the server accepts it,
 * the screen posts the reload event and closes.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.SettingActivity;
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
 * Edits an omnibus's description ("id", current text in "omnibusDes") through update-alone type 1.
 * On success TagFilterState index 4 makes EditOmnibusFragment reload the omnibus. With "type" 1
 * it edits the user's intro instead: SettingActivity's IntroFragment (id 4) does that and posts
 * the event 153 UserInfoFragment reloads on.
 */
public class EditDesActivity extends BaseLayoutActivity {

    @Bind(R.id.et_content)
    EditText mEtContent;

    /**
     * Omnibus id, read in initViews and sent by saveDes; it is null if the "id" extra is absent.
     */
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_des;
    }

    @Override
    public void initViews() {
        // Returns before reading the extras, so the intro case never sets up the editor.
        if (getIntent().getIntExtra("type", 0) == 1) {
            startActivity(new Intent(this, SettingActivity.class).putExtra("hideTitle", true).putExtra("fragmentId", 4));
            finish();
            return;
        }
        mId = getIntent().getStringExtra("id");
        String des = getIntent().getStringExtra("omnibusDes");
        // Without a description the field stays empty; otherwise the cursor goes to the end of the
        // text.
        if (des != null) {
            mEtContent.setText(des);
            mEtContent.setSelection(des.length());
        }
    }

    @OnClick({R.id.fl_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_save:
                // Unlike the name editor, an empty result is not blocked and is still sent.
                String des = mEtContent.getText().toString().trim();
                saveDes(des);
                break;
        }
    }

    private void saveDes(String des) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The leading "1" is the update type; EditOmnibusNameActivity sends "0" through the same
        // call.
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.updateFolderAlone(RequestParams.feedbackParams("1", des, mId)),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> resultBean) {
                        if (resultBean.isSuccess()) {
                            // Only a successful save posts the event, so a failed one triggers no
                            // reload.
                            TagFilterState state = new TagFilterState();
                            state.setTagIndex(4);
                            EventBus.getDefault().post(state);
                            finish();
                        } else {
                            // A rejected save keeps the screen open with the text for another try.
                            ToastUtils.showToastLongText(resultBean.getErrorDesc());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        // A network failure also leaves the text in place.
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }
                });
    }
}
