/*
 * Lets the user name a new collection and mark it private, then sends one of five create requests.
 * initViews reads a "type" and an "id" from the arguments, picks the button label and keeps
 * isPrivate in step with the switch. It enables the right-hand button only while the name field
 * holds text. On click, a non-empty id lets mType choose one of four combined requests; without an
 * id a plain folder is created. Each success posts a TagFilterState event, hides the keyboard and
 * finishes the activity, while a failure leaves the screen open with a toast.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EventCreateAddOmnibusBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.SwitchButton;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOmnibusFragment extends BaseFragment {

    /**
     * These four views are filled by the generated binder and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.tv_omnibus_name)
    RhEditText mTvOmnibusName;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.sb_private)
    SwitchButton mSbPrivate;

    /**
     * isPrivate tracks the switch. hasOmnibusId is true only when the "id" argument is non-empty,
     * and it chooses between the combined requests and a plain create.
     */
    private boolean isPrivate, hasOmnibusId;
    //类型 0 创建+添加  1 移动 2复制+粘贴  3 批量添加
    private int mType;
    /**
     * Passed unchanged to every combined request and to the analytics events, but never sent by
     * the plain create.
     */
    private String mId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_omnibus;
    }

    @Override
    public void initViews() {
        // The keyboard is opened on the name field right away, so the user can type without
        // tapping it first.
        KeyboardUtils.showKeyboard(mTvOmnibusName, getActivity());

        Bundle bundle = getArguments();
        // With no arguments, mType stays 0 and mId stays null, so hasOmnibusId is false and the
        // button does a plain create labelled accordingly.
        if (bundle != null) {
            mType = bundle.getInt("type");
            mId = bundle.getString("id");
            hasOmnibusId = !TextUtils.isEmpty(mId);
        }

        // The listener below fires only on changes, so the starting value has to be read from the
        // switch here.
        isPrivate = mSbPrivate.isChecked();
        mTvTitle.setText("创建精选集");
        if (hasOmnibusId) {
            mTvRight.setText("创建并加入");
        } else {
            mTvRight.setText("创建");
        }

        mSbPrivate.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                isPrivate = isChecked;
            }
        });

        mTvOmnibusName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs only when the text changes, so before the first keystroke the button
                // keeps whatever enabled state the layout gives it.
                int length = charSequence.toString().length();
                if (length == 0) {
                    if (mTvRight.isEnabled()) {
                        mTvRight.setEnabled(false);
                    }
                } else {
                    if (!mTvRight.isEnabled()) {
                        mTvRight.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_right, R.id.fl_back})
    public void onViewClicked(View view) {
        // Both bound ids end up here through the binder's debounced listeners.
        switch (view.getId()) {
            case R.id.tv_right:
                // An id with an mType outside 0 to 3 matches no branch, so with type 5 and id "12"
                // a click sends nothing.
                if (hasOmnibusId) {
                    if (mType == 0) {
                        //创建精选集并加入
                        createAndAddOmnibus();
                    } else if (mType == 2) {
                        //复制并创建精选集
                        copyAndCreateOmnibus();
                    } else if (mType == 1) {
                        //移动并创建精选集
                        moveToNewOmnibus();
                    } else if (mType == 3) {
                        //批量添加并创建精选集
                        batchAddAndCreateOmnibus();
                    }
                } else {
                    createOmnibus();
                }
                break;
            case R.id.fl_back:
                // The keyboard is hidden after finish is requested, using the activity that is
                // still attached at this point.
                getActivity().finish();
                KeyboardUtils.hideKeyboard(getActivity(), mTvOmnibusName);
                break;
        }
    }

    /**
     * 移动到精选集
     */
    private void moveToNewOmnibus() {
        // The name is trimmed before it is sent, so " Summer " goes out as "Summer".
        String blogName = mTvOmnibusName.getText().toString().trim();
        // Every request here encodes privacy the same way: "1" when the switch is on, "0" when it
        // is off.
        String blogType = isPrivate ? "1" : "0";
        // A fresh ApiService proxy is built on each call from the shared Retrofit instance.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Move and copy go through requestList, so the raw result is cast to BaseResultListBean in
        // onSuccess. The request is registered with the fragment's subscriptions.
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.createFavoriteMove(RequestParams.favoritesToFolderParams(mId, blogName, blogType)), new BaseSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultListBean) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                // Every request here logs a failure and shows the network error toast.
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultListBean<PictureBean.FavoriteBean> baseResultListBean) {
                if (baseResultListBean.isSuccess()) {
                    TagFilterState tagFilterState = new TagFilterState();
                    // Move, copy and batch add post tag index 4, while both create paths post
                    // index 2; what an index means is decided by the subscribers.
                    tagFilterState.setTagIndex(4);
                    EventBus.getDefault().post(tagFilterState);
                    ToastUtils.showToastLongText("移动成功");
                    KeyboardUtils.hideKeyboard(getActivity(), mTvOmnibusName);
                    // An analytics event is built only on success. A JSONException from put is
                    // printed, and the event is still tracked with the keys added before it.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("精选方式", "移动创建精选集");
                        jsonObject.put("保存精选集名称", blogName);
                        jsonObject.put("图片ID", mId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getContext(), "成功精选", jsonObject);
                    // In this branch the activity finishes after tracking; copy and batch add call
                    // finish before they track.
                    getActivity().finish();
                } else {
                    ToastUtils.showToastLongText(baseResultListBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 复制并创建精选集
     */
    private void copyAndCreateOmnibus() {
        String blogName = mTvOmnibusName.getText().toString().trim();
        String blogType = isPrivate ? "1" : "0";
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Copy builds its body with blogsToFolderParams, while move uses favoritesToFolderParams,
        // and both send the same three values.
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.createFavoriteCopy(RequestParams.blogsToFolderParams(mId, blogName, blogType))
                , new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultListBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultListBean<PictureBean.FavoriteBean> baseResultListBean) {
                        if (baseResultListBean.isSuccess()) {

                            TagFilterState tagFilterState = new TagFilterState();
                            tagFilterState.setTagIndex(4);
                            EventBus.getDefault().post(tagFilterState);

                            KeyboardUtils.hideKeyboard(getActivity(), mTvOmnibusName);
                            ToastUtils.showToastLongText("复制成功");
                            getActivity().finish();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("精选方式", "复制并创建精选集");
                                jsonObject.put("保存精选集名称", blogName);
                                jsonObject.put("图片ID", mId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(getContext(), "成功精选", jsonObject);
                        } else {
                            ToastUtils.showToastLongText(baseResultListBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * 批量添加并创建精选集
     */
    private void batchAddAndCreateOmnibus() {
        String blogName = mTvOmnibusName.getText().toString().trim();
        String blogType = isPrivate ? "1" : "0";
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Batch add goes through request rather than requestList, so its result is read as a
        // BaseResultBean with a String payload.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.batchAddFavoriteCreate(RequestParams.postsToFolderParams(mId, blogName, blogType))
                , new BaseSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> baseResultBean) {
                        if (baseResultBean.isSuccess()) {

                            TagFilterState tagFilterState = new TagFilterState();
                            tagFilterState.setTagIndex(4);
                            EventBus.getDefault().post(tagFilterState);

                            KeyboardUtils.hideKeyboard(getActivity(), mTvOmnibusName);
                            ToastUtils.showToastLongText("批量添加成功");
                            getActivity().finish();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("精选方式", "批量添加并创建精选集");
                                jsonObject.put("保存精选集名称", blogName);
                                jsonObject.put("图片ID", mId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(getContext(), "成功精选", jsonObject);
                        } else {
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * 创建并添加
     */
    private void createAndAddOmnibus() {
        String blogName = mTvOmnibusName.getText().toString().trim();
        String blogType = isPrivate ? "1" : "0";
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Create-and-add passes getContext() to its subscriber, while move, copy and batch add
        // pass getActivity().
        RequestHelper.getInstance(getSubscriptions()).request(apiService.createAndAddFavorite(RequestParams.blogFavoriteParams(mId, blogName, blogType))
                , new BaseSubscriber(getContext()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    // The Integer result is taken as the new collection's id.
                    protected void handleResult(BaseResultBean<Integer> baseResultBean) {
                        if (baseResultBean.isSuccess()) {

                            TagFilterState tagFilterState = new TagFilterState();
                            tagFilterState.setTagIndex(2);
                            EventBus.getDefault().post(tagFilterState);

                            PictureBean.FavoriteBean favoriteBean = new PictureBean.FavoriteBean();
                            // intValue() unboxes the result, so a successful response whose result
                            // is null would throw a NullPointerException here.
                            favoriteBean.setId(baseResultBean.getResult().intValue());
                            // Two events follow: one pairs mId with the new favorite, then the
                            // favorite is posted on its own.
                            EventCreateAddOmnibusBean eventCreateAddOmnibusBean = new EventCreateAddOmnibusBean(mId, favoriteBean);
                            EventBus.getDefault().post(eventCreateAddOmnibusBean);
                            EventBus.getDefault().post(favoriteBean);
                            KeyboardUtils.hideKeyboard(getActivity(), mTvOmnibusName);
                            getActivity().finish();
                        } else {
                            // Every branch shows the server's error text.
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                        }
                    }
                });

    }

    //创建精选集
    private void createOmnibus() {
        // The plain create sends only the name and the privacy flag, with no id.
        String blogName = mTvOmnibusName.getText().toString().trim();
        String blogType = isPrivate ? "1" : "0";
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.createFolder(RequestParams.folderCreateParams(blogName, blogType))
                , new BaseSubscriber(getContext()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> baseResultBean) {
                        if (baseResultBean.isSuccess()) {

                            TagFilterState tagFilterState = new TagFilterState();
                            // The plain create posts the same index 2 as create-and-add, but sends
                            // no favorite events.
                            tagFilterState.setTagIndex(2);
                            EventBus.getDefault().post(tagFilterState);

                            KeyboardUtils.hideKeyboard(getActivity(), mTvOmnibusName);
                            getActivity().finish();
                        } else {
                            ToastUtils.showToastLongText(baseResultBean.getErrorDesc());
                        }
                    }
                });

    }
}
