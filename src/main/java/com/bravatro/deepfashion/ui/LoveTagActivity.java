/*
 * Lets the user pick up to five preference tags from a sectioned grid and send the choice to the
 * server. initViews builds the three-column grid with a header and footer, installs the click
 * handler and calls loadTags. loadTags fetches the tag catalogue, rebuilds mData as
 * header-plus-item sections, then fetches the user's saved tags and marks the matching entries
 * checked. Clicks update both the check flags inside mData and the userLoves list. onSure
 * serialises userLoves and posts it through the apiService that loadTags created, then either
 * opens the next registration screen or closes.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.bravatro.deepfashion.adapter.LoveTagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.bean.LoveTagBean;
import com.bravatro.deepfashion.bean.UserLoveBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoveTagActivity extends BaseLayoutActivity {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_sure)
    TextView mTvSure;//设置保存

    private LoveTagAdapter adapter;
    private List<LoveTagBean.ShowTagBean> mData = new ArrayList<>();//rv的数据源
    private List<UserLoveBean> userLoves = new ArrayList<>();//已选的标签
    /**
     * Created in loadTags and reused by saveUserLoves, so saving relies on loadTags having run
     * first, which initViews ensures.
     */
    private ApiService apiService;
    /**
     * Read from the "isRegister" intent extra. When set, the save button shows a next-step label,
     * and a successful save opens the next screen instead of finishing.
     */
    private boolean isRegister;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_love_tag;
    }

    @Override
    public void initViews() {
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        /** 初始化rv*/
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new LoveTagAdapter(R.layout.item_setting_tag, R.layout.item_love_header
                , mData);
        mRecyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView but not attached to it, so the adapter decides where
        // the header and footer are placed.
        View headerView = getLayoutInflater().inflate(R.layout.header_love_tag, mRecyclerView, false);
        View footerView = getLayoutInflater().inflate(R.layout.footer_love_tag, mRecyclerView, false);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        if (isRegister) {
            mTvSure.setText("下一步");
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly, and section header entries carry no tag, so
                // clicks on them are ignored.
                LoveTagBean.ShowTagBean info = mData.get(position);
                if (info.isHeader) {
                    return;
                }
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_tag_check);
                // The checkbox's current state is taken as the new selection, while info.t still
                // holds the previous flag until setCheck further down.
                boolean isChecked = checkBox.isChecked();
                if (isChecked) {
                    // The count reads the model flags, which do not yet include this click. With
                    // five tags already checked, a sixth click is reverted on the checkbox and
                    // refused with a toast.
                    if (countCheckedTags() >= 5) {
                        checkBox.setChecked(!isChecked);
                        ToastUtils.showToastLongText("最多可设置5个标签");
                        return;
                    }
                    // Removes entries whose content matches this tag before deciding whether to
                    // add it again.
                    for (int i = 0; i < userLoves.size(); i++) {
                        if (userLoves.get(i).getContent().equals(info.t.getContent())) {
                            userLoves.remove(i);
                        }
                    }
                    // The tag, with its section name as type, is added only when the model flag
                    // shows it was unchecked before this click.
                    if (!info.t.isCheck()) {
                        UserLoveBean loveBean = new UserLoveBean();
                        loveBean.setType(info.t.getpContent());
                        loveBean.setContent(info.t.getContent());
                        userLoves.add(loveBean);
                    }
                } else {
                    // On uncheck, the entry also carries the tag id, which applySavedLoves copied
                    // from the server's saved list.
                    UserLoveBean loveBean = new UserLoveBean();
                    loveBean.setContent(info.t.getContent());
                    loveBean.setId(info.t.getId());
                    loveBean.setType(info.t.getpContent());
                    for (int i = 0; i < userLoves.size(); i++) {
                        if (userLoves.get(i).getContent().equals(info.t.getContent())) {
                            userLoves.remove(i);
                        }
                    }
                    // Whether the entry goes into userLoves depends on the flag from before this
                    // click.
                    if (info.t.isCheck()) {
                        userLoves.add(loveBean);
                    }
                }
                // Only now does the model record the new state, so the count below includes this
                // click. For example, unchecking the last checked tag gives zero and disables the
                // save button.
                info.t.setCheck(isChecked);
                mTvSure.setEnabled(countCheckedTags() > 0);
            }
        });

        loadTags();
    }

    /**
     * Counts checked tags across mData, skipping header entries, whose t is null.
     */
    private int countCheckedTags() {
        int count = 0;
        for (LoveTagBean.ShowTagBean tag : mData) {
            if (tag.t != null && tag.t.isCheck()) {
                count++;
            }
        }
        return count;
    }

    private void loadTags() {
        apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.getUserLoveTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseResultListBean<LoveTagBean>, Boolean>() {
                    @Override
                    public Boolean call(BaseResultListBean<LoveTagBean> response) {
                        // A failed catalogue response shows its error text and is dropped, so
                        // neither mData nor the saved-tags request is touched.
                        if (!response.isSuccess()) {
                            ToastUtils.showToastLongText(response.getErrorDesc());
                        }
                        return response.isSuccess();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<BaseResultListBean<LoveTagBean>, Observable<BaseResultListBean<UserLoveBean>>>() {
                    @Override
                    public Observable<BaseResultListBean<UserLoveBean>> call(BaseResultListBean<LoveTagBean> lovers) {
                        // Rebuilds the list in place because the adapter holds this same list
                        // object. The first four results are taken in fixed order as the four
                        // sections, so the response must contain at least four entries.
                        mData.clear();
                        addSection("设计方向", lovers.getResult().get(0).getChildList());
                        addSection("区域偏好", lovers.getResult().get(1).getChildList());
                        addSection("看图偏好", lovers.getResult().get(2).getChildList());
                        addSection("设计风格", lovers.getResult().get(3).getChildList());
                        // The saved-tags request is chained only after the catalogue is in mData,
                        // so there are entries to match against.
                        adapter.notifyDataSetChanged();
                        /** 获取用户保存的tag列表*/
                        return apiService.getUserTagList().subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResultListBean<UserLoveBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultListBean<UserLoveBean> bean) {
                        applySavedLoves(bean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    /**
                     * 对比用户保存的tag，设置选中没
                     */
                    protected void applySavedLoves(BaseResultListBean<UserLoveBean> bean) {
                        // The save button is enabled by the saved count: two saved tags enable it,
                        // zero disables it. Tags are matched by content text, and each match is
                        // checked and takes the saved id.
                        if (bean.isSuccess()) {
                            int size = bean.getResult().size();
                            /** 设置保存键是否可用*/
                            mTvSure.setEnabled(size > 0);
                            for (int i = 0; i < size; i++) {
                                String name = bean.getResult().get(i).getContent();
                                for (int j = 0; j < mData.size(); j++) {
                                    if (mData.get(j).t != null && mData.get(j).t.getContent().equals(name)) {
                                        mData.get(j).t.setCheck(true);
                                        mData.get(j).t.setId(bean.getResult().get(i).getId());
                                    }
                                }
                            }
                            // Hands the same mData list back to the adapter so the new check flags
                            // are drawn.
                            adapter.setNewData(mData);
                        }
                    }
                });
    }

    private void saveUserLoves() {
        /** 转为请求体*/
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(userLoves));
        // The request is run through RequestHelper together with the activity's subscriptions.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.modifyUserTags(requestBody), new BaseSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void onSuccess(BaseResultBean<String> bean) {
                handleSaveResult(bean);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void handleSaveResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    // In the registration flow the activity stays open and starts FragmentActivity
                    // with fragmentId 16. Otherwise it confirms the change and finishes.
                    if (isRegister) {
                        Intent intent = new Intent(LoveTagActivity.this, FragmentActivity.class);
                        intent.putExtra("fragmentId", 16);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToastLongText("修改成功");
                        finish();
                    }

                }
            }
        });
    }

    @OnClick(R.id.fl_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_sure)
    public void onSure() {
        saveUserLoves();
    }

    /**
     * RecyclerView分区API，先手动添加数据,item为头部的数据
     *
     * @param header 头部文字描述——种类
     * @param items  items
     */
    private void addSection(String header, List<LoveTagBean.TagBean> items) {
        // Each section starts with a header entry followed by its items. For example, header
        // "设计方向" with tags A and B adds three entries: the header, A, then B.
        mData.add(new LoveTagBean.ShowTagBean(true, header));
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LoveTagBean.TagBean tagBean = items.get(i);
                // The header text stored in pContent later becomes the type of the UserLoveBean
                // built when the tag is clicked.
                tagBean.setpContent(header);
                mData.add(new LoveTagBean.ShowTagBean(items.get(i)));
            }
        }
    }
}
