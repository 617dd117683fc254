/*
 * Lets the user pick a profession from a radio group and saves it to the server profile and to
 * UserPrefs. initViews reads the isRegister flag, and then initProfess preselects the button that
 * matches the stored profession. Clicking the selected button again clears it, with selectedViewId
 * tracking the choice, and Next is enabled only while a button is checked. onTvNextClicked sends
 * the checked button's text as the profession. On success the registration flow moves on to
 * LoveTagActivity, while the normal flow posts a TagFilterState event and closes.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.KhRadioGroup;
import com.style.MobileStyle.R;

public class ProfessActivity extends BaseLayoutActivity implements KhRadioGroup.OnCheckedChangeListener {

    @Bind(R.id.fl_back)
    FrameLayout mFlBack;
    @Bind(R.id.rb_designer)
    RadioButton mRbDesigner;
    @Bind(R.id.rb_designer_helper)
    RadioButton mRbDesignerHelper;
    @Bind(R.id.rb_stereotype)
    RadioButton mRbStereotype;
    @Bind(R.id.rb_buyer)
    RadioButton mRbBuyer;
    @Bind(R.id.rb_student)
    RadioButton mRbStudent;
    @Bind(R.id.rb_other)
    RadioButton mRbOther;
    @Bind(R.id.rg_profess)
    KhRadioGroup mRgProfess;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    /**
     * True when opened from registration. It changes the Next label, hides back, swallows key
     * presses and decides where a successful save leads.
     */
    private boolean isRegister;

    /**
     * Id of the button the user last selected, or -1 when none; onViewClicked compares against it
     * to turn a repeated click into a deselect.
     */
    private int selectedViewId;

    @Override
    public void initViews() {
        Intent intent = getIntent();
        isRegister = intent.getBooleanExtra("isRegister", false);
        if (isRegister) {
            mTvNext.setText("下一步");
            mFlBack.setVisibility(View.GONE);
        }
        mRgProfess.setOnCheckedChangeListener(this);

        initProfess();
    }



    /**
     * Maps the stored profession text to an index from 0 to 7 and then to a button id, in two
     * steps. Text that matches none of the eight names leaves pro at -1 and falls through to
     * clearCheck. An empty or null value returns early with nothing checked.
     */
    private void initProfess() {
        String profess = UserPrefs.getProfess();
        if (TextUtils.isEmpty(profess)) {
            mRgProfess.check(-1);
            selectedViewId = -1;
            return;
        }

        int pro = -1;
        switch (profess) {
            case "设计师":
                pro = 0;
                break;
            case "买手":
                pro = 1;
                break;
            case "搭配师":
                pro = 2;
                break;
            case "陈列师":
                pro = 3;
                break;
            case "学生":
                pro = 4;
                break;
            case "时尚编辑":
                pro = 5;
                break;
            case "模特":
                pro = 6;
                break;
            case "时尚爱好者":
                pro = 7;
                break;
        }

        switch (pro) {
            case 0:
                mRgProfess.check(R.id.rb_designer);
                break;
            case 1:
                mRgProfess.check(R.id.rb_designer_helper);
                break;
            case 2:
                mRgProfess.check(R.id.rb_stereotype);
                break;
            case 3:
                mRgProfess.check(R.id.rb_buyer);
                break;
            case 4:
                mRgProfess.check(R.id.rb_student);
                break;
            case 5:
                mRgProfess.check(R.id.rb_other);
                break;
            case 6:
                mRgProfess.check(R.id.rb_model);
                break;
            case 7:
                mRgProfess.check(R.id.rb_fashion);
                break;
            default:
                mRgProfess.clearCheck();
                break;
        }
        // Read back from the group so that selectedViewId agrees with whatever the group now
        // reports as checked.
        selectedViewId = mRgProfess.getCheckedRadioButtonId();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profess;
    }

    @OnClick(R.id.fl_back)
    public void onMFlBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_next)
    public void onTvNextClicked() {
        // Nothing is sent while no button is checked.
        int checkedRadioButtonId = mRgProfess.getCheckedRadioButtonId();
        if (checkedRadioButtonId == View.NO_ID) {
            return;
        }
        final RadioButton viewById = (RadioButton) findViewById(checkedRadioButtonId);
        // The profession sent is the button's trimmed label, so for the choice to be restored
        // later, that label must match one of the names initProfess recognises.
        final String profess = viewById.getText().toString().trim();

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        RequestHelper helper = RequestHelper.getInstance(getSubscriptions());

        // Only the profession argument is filled; the other profile fields are sent as empty
        // strings.
        helper.request(apiService.editProfile(RequestParams.profileParams("", "", "", profess, "", "")), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object t) {
                BaseResultBean<String> bean = (BaseResultBean<String>) t;
                handleResult(bean);

            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    // The preference is written only after the server accepts the change, so a
                    // failed request leaves the stored profession as it was.
                    if (isRegister) {
                        UserPrefs.setProfess(profess);
                        Intent intent = new Intent(ProfessActivity.this, LoveTagActivity.class);
                        intent.putExtra("isRegister", isRegister);
                        // This activity is not finished here; while isRegister is set, onKeyDown
                        // swallows back, so the user cannot return to it by key.
                        startActivity(intent);
                    } else {
                        UserPrefs.setProfess(profess);
                        TagFilterState state = new TagFilterState();
                        state.setTagIndex(1);
                        org.greenrobot.eventbus.EventBus.getDefault().post(state);
                        finish();
                    }
                } else {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });

    }

    @Override
    public void onCheckedChanged(KhRadioGroup group, int checkedId) {
        // A checkedId of -1 means nothing is checked, so Next stays disabled until a choice
        // exists.
        mTvNext.setEnabled(checkedId != -1);
    }

    @OnClick({R.id.rb_designer, R.id.rb_designer_helper, R.id.rb_stereotype, R.id.rb_buyer
            , R.id.rb_student, R.id.rb_other, R.id.rb_model, R.id.rb_fashion})
    public void onViewClicked(View view) {
        int id = view.getId();
        // A second click on the already selected button clears the group and forgets the
        // selection. Example: tap designer, and selectedViewId becomes rb_designer; tap it again,
        // and the group is cleared and selectedViewId goes back to -1.
        if (selectedViewId == id) {
            mRgProfess.check(-1);
            selectedViewId = -1;
            return;
        }
        selectedViewId = id;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so registration cannot be left from
        // this screen with key presses.
        if (isRegister) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
