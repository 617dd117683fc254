/*
 * Shows and edits the signed-in user's profile. On start, and again after each refresh event, the
 * profile is fetched, written into six labels and mirrored into UserPrefs. Residence is saved
 * through a province/city picker built lazily from a bundled JSON asset. Sex is saved through a
 * bottom dialog. Nickname, avatar, introduction and profession edits open other activities. After
 * a successful save a TagFilterState with index 1 is posted, which this fragment's own subscriber
 * receives and answers by reloading the profile. Fields provinceName, cityName, sex and the two
 * picker indices carry state between the load and the editors.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.CityBean;
import com.bravatro.deepfashion.bean.ProvinceBean;
import com.bravatro.deepfashion.bean.UserProfileBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.BottomEditSexDialog;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.EditDesActivity;
import com.bravatro.deepfashion.ui.ProfessActivity;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.StreamUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.CircleImageView;
import com.style.MobileStyle.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class UserInfoFragment extends BaseFragment {
    /**
     * These fields are package-visible rather than private because the binder in the same package
     * assigns them directly. They are null until bind runs and again after unbind.
     */
    @Bind(R.id.cv_s_head)
    CircleImageView mHeadPv;
    @Bind(R.id.tv_nickname)
    TextView mNickNameTv;
    @Bind(R.id.tv_sex)
    TextView mSexTv;
    @Bind(R.id.tv_live)
    TextView mLiveTv;
    @Bind(R.id.tv_introduction)
    TextView mIntroductionTv;
    @Bind(R.id.tv_profession)
    TextView mProfessTv;

    /**
     * Built on the first tap of the residence row and reused after that.
     */
    private OptionsPickerView pickerView;
    private Subscription subscription;
    private BottomEditSexDialog sexDialog;

    /**
     * provinceName and cityName are parsed from the profile's city string. The two indices start
     * at 0 and keep the last matched picker position. The field cityName is shadowed by a local in
     * handleUserProfile and by a parameter in saveCity.
     */
    private int provinceIndex, cityIndex;
    private String provinceName, cityName;
    /**
     * Last-known sex code from the server: 1, 2 or 3, with any other value shown as blank. saveSex
     * compares against it to skip a request that would change nothing.
     */
    private int sex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void initViews() {
        // Registration here is paired with unregister in onDestroy; without it neither @Subscribe
        // method fires. Because one subscriber is sticky, a matching sticky BaseEventBus posted
        // earlier is delivered right on registration.
        EventBus.getDefault().register(this);
        loadUserProfile();
    }

    private void loadUserProfile() {
        ApiService request = RetrofitClient.getRetrofit().create(ApiService.class);
        // The fetched profile fills the views and UserPrefs. Failures only log and toast, so the
        // labels keep whatever they showed before.
        RequestHelper.getInstance(getSubscriptions()).request(request.getUserProfile(), new BaseSubscriber<BaseResultBean>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean resultBean) {
                handleUserProfile(resultBean);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            /**
             * 加载用户信息
             * @param resultBean 用户信息
             */
            protected void handleUserProfile(BaseResultBean<UserProfileBean> resultBean) {
                // A response that is not a success only toasts its error description, leaving
                // views and prefs unchanged.
                if (resultBean.isSuccess()) {
                    UserProfileBean userProfileBean = resultBean.getResult();
                    UserProfileBean.UserBean userBean = userProfileBean.getUser();

                    //将从网络获取到的资料保存到app中
                    UserPrefs.setUserAvatar(userBean.getAvatar());
                    UserPrefs.setUserName(userBean.getName());

                    Glide.with(getActivity()).load(userBean.getAvatar()).skipMemoryCache(false).into(mHeadPv);
                    mNickNameTv.setText(userBean.getName());   //设置昵称

                    //设置居住地
                    String cityName = userBean.getCity();
                    // An empty city shows placeholder text and leaves UserPrefs, provinceName and
                    // cityName as they were.
                    if (TextUtils.isEmpty(cityName)) {
                        mLiveTv.setText("\u8bf7\u8f93\u5165\u5c45\u4f4f\u5730");
                    } else {
                        //将居住地保存到app中
                        UserPrefs.setLiveCity(cityName);

                        mLiveTv.setText(cityName);
                        // The city string is split on single spaces. "A B" gives provinceName A
                        // and cityName B. "A" sets only provinceName, so cityName keeps any
                        // earlier value. Three or more parts set neither. This mirrors the
                        // "province city" format that the picker sends to saveCity.
                        String[] split = cityName.split(" ");
                        if (split.length == 1) {
                            provinceName = split[0];
                        } else if (split.length == 2) {
                            // The qualified name is needed because the local cityName above hides
                            // the field.
                            UserInfoFragment.this.cityName = split[1];
                            provinceName = split[0];
                        }
                    }

                    //设置性别
                    sex = userBean.getSex();
                    // Codes 1, 2 and 3 each map to a fixed label that is shown and stored in
                    // UserPrefs. Any other code blanks the label and does not touch the stored
                    // value.
                    if (sex == 1) {
                        mSexTv.setText("\u7537");
                        UserPrefs.setSex("\u7537");
                    } else if (sex == 2) {
                        mSexTv.setText("\u5973");
                        UserPrefs.setSex("\u5973");
                    } else if (sex == 3) {
                        mSexTv.setText("\u4fdd\u5bc6");
                        UserPrefs.setSex("\u4fdd\u5bc6");
                    } else {
                        mSexTv.setText("");
                    }

                    //设置个人介绍
                    if (userBean.getIntro() != null) {
                        mIntroductionTv.setText(userBean.getIntro());
                        UserPrefs.setIntro(userBean.getIntro());
                    } else {
                        mIntroductionTv.setText("\u8bf7\u6dfb\u52a0\u4e2a\u4eba\u4ecb\u7ecd");
                    }

                    //设置职业
                    if (userBean.getProfession() != null) {
                        String profess = userBean.getProfession();
                        // Only the text before the first '#' is kept, e.g. "Designer#12" becomes
                        // "Designer". A null profession leaves the label unchanged.
                        int index = profess.indexOf("#");
                        if (index == -1) {
                            mProfessTv.setText(profess);
                            UserPrefs.setProfess(profess);
                        } else {
                            String substring = profess.substring(0, index);
                            mProfessTv.setText(substring);
                            UserPrefs.setProfess(substring);
                        }
                    }
                } else {
                    ToastUtils.showToastLongText(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 设置用户头像
     */
    @OnClick(R.id.rl_header)
    public void setUserPhoto() {
        // Uses startActivity, not startActivityForResult, so no result comes back here.
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        intent.putExtra("fragmentId", 15);
        startActivity(intent);
    }

    @OnClick(R.id.rl_nickname)
    public void setNickName() {
        Intent it = new Intent();
        it.setClass(getActivity(), SettingActivity.class);
        // Opens the same SettingActivity as the avatar row, but with fragmentId 1 and hideTitle
        // set.
        it.putExtra("hideTitle", true);
        it.putExtra("fragmentId", 1);
        startActivity(it);
    }

    /**
     * 设置居住地
     */
    @OnClick(R.id.rl_live)
    public void setLive() {
        // The first tap reads the asset and builds the picker. Later taps reuse it, so its
        // preselection is the one computed when it was built.
        if (pickerView == null) {
            loadProvinceData();
        } else {
            pickerView.show();
        }
    }

    /**
     * 读取Asset中的省份数据
     */
    private void loadProvinceData() {
        Type type = new TypeToken<List<ProvinceBean>>() {
        }.getType();
        try {
            // An IOException is only logged, and pickerView stays null, so the next tap tries
            // again.
            InputStream is = getResources().getAssets().open("province.json");
            String json = StreamUtils.readStream(is);
            List<ProvinceBean> provinceBeen = new Gson().fromJson(json, type);
            ArrayList<String> provinces = new ArrayList<>();
            ArrayList<List<String>> cities = new ArrayList<>();
            // provinces and cities are parallel lists: cities.get(i) holds the city names of
            // provinces.get(i). For example, a province with two cities adds one name to provinces
            // and a two-element list to cities.
            for (ProvinceBean provinceBean : provinceBeen) {
                ArrayList<CityBean> cityBeen = provinceBean.getCityBeans();
                List<String> tempCities = new ArrayList<>();
                for (CityBean c : cityBeen) {
                    tempCities.add(c.getCityName());
                }
                provinces.add(provinceBean.getProvinceName());
                cities.add(tempCities);
            }
            showCityPicker(provinces, cities);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示pickerView
     *
     * @param provinceNames 省份名称
     * @param cityNames     城市名称
     */
    private void showCityPicker(List<String> provinceNames, List<List<String>> cityNames) {
        // The indices are only changed on a match; with no saved province or no match they keep
        // their previous values, 0 at first. The outer loop does not stop after a match, so a
        // later duplicate province name would win.
        if (!TextUtils.isEmpty(provinceName)) {
            for (int i = 0; i < provinceNames.size(); i++) {
                //获取当前index的省份名称
                String pName = provinceNames.get(i);
                //判断当前省份名称和传入的名称是否一致
                if (provinceName.equals(pName)) {
                    provinceIndex = i;
                    /*获取当前省份下的城市名称集合*/
                    if (!TextUtils.isEmpty(cityName)) {
                        List<String> cities = cityNames.get(i);
                        // cityIndex changes only if the saved city is found under the matched
                        // province.
                        for (int j = 0; j < cities.size(); j++) {
                            String city = cities.get(j);
                            if (cityName.equals(city)) {
                                cityIndex = j;
                                break;
                            }
                        }
                    }
                }
            }
        }
        pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx;
                // options1 indexes the province and options2 the city within it. A province with
                // no cities yields its name alone; otherwise the result is "province city" joined
                // by one space.
                List<String> cities = cityNames.get(options1);
                if (cities == null || cities.size() == 0) {
                    tx = provinceNames.get(options1);
                } else {
                    tx = provinceNames.get(options1) + " " + cities.get(options2);
                }
                saveCity(tx);
            }
        }).setBgColor(Color.WHITE)
                .setContentTextSize(14)
                .build();
        pickerView.setPicker(provinceNames, cityNames);
        pickerView.setSelectOptions(provinceIndex, cityIndex);
        pickerView.show();
    }

    private void saveCity(final String cityName) {
        ApiService request = RetrofitClient.getRetrofit().create(ApiService.class);
        // profileParams takes positional fields, with the city in the fifth slot and empty strings
        // in the rest; saveSex uses the second slot.
        RequestHelper.getInstance(getSubscriptions()).request(request.editProfile(RequestParams.profileParams("", "", "", "", cityName, "")), new BaseSubscriber<BaseResultBean>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean resultBeen) {
                handleResult(resultBeen);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    //更新完数据后，发送刷新通知
                    TagFilterState t = new TagFilterState();
                    t.setTagIndex(1);
                    EventBus.getDefault().post(t);
                    //完成城市信息的修改
                    mLiveTv.setText(cityName);
                } else {
                    ToastUtils.showToastLongText(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 设置用户性别
     */
    @OnClick(R.id.rl_sex)
    public void setSex() {
        // A new dialog is created on each tap, seeded with the current code so it can reflect the
        // present choice. Each option saves and then dismisses; cancel only dismisses.
        sexDialog = new BottomEditSexDialog(getActivity(), sex);
        sexDialog.setListener(new BottomEditSexDialog.SexListener() {
            @Override
            public void onPrivate() {
                saveSex(3);//保密：3
                sexDialog.dismiss();
            }

            @Override
            public void onCancel() {
                sexDialog.dismiss();
            }

            @Override
            public void onMan() {
                saveSex(1);//男：1
                sexDialog.dismiss();
            }

            @Override
            public void onWoman() {
                saveSex(2);//女：2
                sexDialog.dismiss();
            }
        });
        sexDialog.show();
    }

    /**
     * 设置性别：1男 2女 3保密
     *
     * @param sexCode 性别
     */
    private void saveSex(final int sexCode) {
        // Choosing the current value sends nothing.
        if (sex == sexCode) return;
        ApiService request = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(request.editProfile(RequestParams.profileParams("", sexCode + "", "", "", "", "")), new BaseSubscriber<BaseResultBean>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean resultBean) {
                handleResult(resultBean);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    //设置性别后，发送刷新通知
                    TagFilterState state = new TagFilterState();
                    state.setTagIndex(1);
                    EventBus.getDefault().post(state);
                    // sex changes only after the server confirms, so a failed save keeps the old
                    // code and the same choice can be retried.
                    sex = sexCode;
                    mSexTv.setText(sexCode == 1 ? "\u7537" : (sexCode == 2 ? "\u5973" : (sexCode == 3 ? "\u4fdd\u5bc6" : "")));
                } else {
                    ToastUtils.showToastLongText(resultBean.getErrorDesc());
                }
            }
        });
    }

    @OnClick(R.id.rl_introduction)
    public void inTroductAct() {
        Intent it = new Intent(getActivity(), EditDesActivity.class);
        // Passes type 1 to EditDesActivity.
        it.putExtra("type", 1);
        startActivity(it);
    }

    @OnClick(R.id.rl_profession)
    public void professionAct() {
        Intent it = new Intent();
        it.setClass(getActivity(), ProfessActivity.class);
        startActivity(it);
    }

    /**
     * Only index 1 triggers a reload; other indexes are ignored. saveCity and saveSex post this
     * index after a successful save.
     */
    @Subscribe
    public void onEventMainThread(TagFilterState t) {
        if (t.getTagIndex() == 1) {
            loadUserProfile();
        }
    }

    /**
     * Sticky delivery means a code-153 event posted before this fragment registered still triggers
     * a reload as soon as initViews registers.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(BaseEventBus baseEventBus) {
        if (baseEventBus.getCode() == 153) {
            loadUserProfile();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events from reaching a destroyed fragment. A dialog still showing is
        // dismissed so its window is not left attached to a finishing activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        if (sexDialog != null && sexDialog.isShowing()) {
            sexDialog.dismiss();
        }
    }
}
