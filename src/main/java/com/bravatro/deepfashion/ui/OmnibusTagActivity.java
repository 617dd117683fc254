/*
 * Lets the user choose category tags for the folder given by the "id" extra. Grouped labels from
 * getFolderLabels are flattened into a three-column grid of header entries each followed by their
 * children, and children whose content appears in the "tagList" extra start checked. Item clicks
 * toggle a child against a limit tracked in checkedCount, reset clears every check, and save joins
 * the checked contents with "#" and sends them via updateFolderAlone. When the limit blocks a
 * check, tvMaxSelect is slid by its own height and a TagHandler message two seconds later slides
 * it back. A footer view opens SettingActivity.
 */
package com.bravatro.deepfashion.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.OmnibusClassTagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.OmnibusTagBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹分类
 */
public class OmnibusTagActivity extends BaseLayoutActivity implements View.OnClickListener {

    @Bind(R.id.rv_tag)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_reset)
    TextView mResetTv;
    @Bind(R.id.tv_save)
    TextView mSaveTv;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.tv_max_select)
    TextView tvMaxSelect;

    private OmnibusClassTagAdapter tagAdapter;
    /**
     * Flattened header-plus-children list shared by the click listener, reset and save; it stays
     * null until a load succeeds, and reset and save do nothing until then.
     */
    private ArrayList<OmnibusTagBean> tagItems;
    private ArrayList<String> tagList; //默认填进来的历史选中标签

    private String mId;
    private int checkedCount; //当前选中的个数
    private int topBarHeight;
    private int maxSelectHeight;

    /**
     * Delivers the delayed message that moves the limit tip back; it holds the activity only
     * weakly.
     */
    private TagHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_omnibus_tag;
    }

    @Override
    public void initViews() {
        handler = new TagHandler(this);
        tagList = getIntent().getStringArrayListExtra("tagList");
        mId = getIntent().getStringExtra("id");

        // The result reaches buildTagList through the subscriber, which hands the built list to
        // tagAdapter with setNewData.
        loadTags();

        View footer = LayoutInflater.from(this).inflate(R.layout.item_tag_bottom, null);
        footer.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with tagItems as it stands at this point; its data is replaced once
        // buildTagList runs.
        tagAdapter = new OmnibusClassTagAdapter(R.layout.item_omnibus_tag, R.layout.item_screen_header, tagItems);
        tagAdapter.addFooterView(footer);
        mRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions map straight into tagItems because the adapter's data is that same
                // list; header entries carry no checkbox and are ignored.
                OmnibusTagBean bean = tagItems.get(position);
                if (bean.isHeader) {
                    return;
                }
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_tag_check);
                // Limit of 5: with 5 already counted, a box that reads checked is unchecked again.
                // Unchecking one when 5 are checked passes through and drops the count to 4.
                if (checkedCount >= 5 && checkBox.isChecked()) {
                    hideMaxSelectTip();
                    // Hides the tip at once, and after 2000 ms TagHandler shows it again.
                    handler.sendEmptyMessageDelayed(1, 2000);
                    checkBox.setChecked(false);
                }
                view.findViewById(R.id.iv_close).setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
                // The count is rebuilt from every entry instead of adjusted by one, so it always
                // matches the beans after a toggle or a blocked check.
                checkedCount = 0;
                bean.t.setCheck(checkBox.isChecked());
                for (OmnibusTagBean item : tagItems) {
                    if (null != item.t && item.t.isCheck()) {
                        checkedCount++;
                    }
                }
            }
        });
    }

    private void loadTags() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestList(
                apiService.getFolderLabels(),
                new BaseSubscriber<BaseResultListBean<OmnibusTagBean>>(this) {
                    @Override
                    protected void onSuccess(BaseResultListBean<OmnibusTagBean> resultListBean) {
                        handleResult(resultListBean);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void handleResult(BaseResultListBean<OmnibusTagBean> resultListBean) {
                        if (resultListBean.isSuccess()) {
                            List<OmnibusTagBean> categoryList = resultListBean.getResult();
                            buildTagList(categoryList);
                        } else {
                            ToastUtils.showToastLongText(resultListBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Builds a new tagItems on each call. Categories A with children x and y, and B with z, become
     * [A header, x, y, B header, z].
     */
    private void buildTagList(List<OmnibusTagBean> categoryList) {
        tagItems = new ArrayList<>();
        for (OmnibusTagBean bean : categoryList) {
            tagItems.add(new OmnibusTagBean(true, bean.getContent()));
            for (OmnibusTagBean.ChildListBean child : bean.getChildList()) {
                //先根据之前选中历史标签，进行对应标签选中状态的设置
                if (tagList != null) {
                    for (String item : tagList) {
                        // A child is checked once for each matching history entry, and
                        // checkedCount grows on top of its current value rather than being reset
                        // here.
                        if (child.getContent().equals(item)) {
                            child.setCheck(true);
                            checkedCount++;
                        }
                    }
                }
                tagItems.add(new OmnibusTagBean(child));
            }
        }
        tagAdapter.setNewData(tagItems);
    }

    @OnClick({R.id.fl_back, R.id.tv_reset, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            // Unchecks every child, zeroes the count and redraws the whole grid so boxes and close
            // icons match.
            case R.id.tv_reset:
                if (tagItems == null) {
                    break;
                }
                checkedCount = 0;
                for (OmnibusTagBean item : tagItems) {
                    if (null != item.t && item.t.isCheck()) {
                        item.t.setCheck(false);
                    }
                }
                tagAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_save:
                if (tagItems == null) {
                    break;
                }
                ArrayList<String> newTagList = new ArrayList<>();
                for (OmnibusTagBean item : tagItems) {
                    if (null != item.t && item.t.isCheck()) {
                        newTagList.add(item.t.getContent());
                    }
                }
                // Checked contents are joined in list order: ["a", "b", "c"] becomes "a#b#c", and
                // with nothing checked an empty string is sent.
                StringBuilder builder = new StringBuilder(100);
                if (newTagList != null) {
                    for (int i = 0; i < newTagList.size(); i++) {
                        if (i == 0) {
                            builder.append(newTagList.get(0));
                        } else {
                            builder.append("#");
                            builder.append(newTagList.get(i));
                        }
                    }
                }
                saveTags(builder.toString());
                break;
        }
    }

    /**
     * Sends the joined tags together with the folder id. On success it posts a TagFilterState with
     * index 4 and then closes the screen.
     */
    private void saveTags(String tags) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.updateFolderAlone(RequestParams.feedbackParams("2", tags, mId)),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> resultBean) {
                        handleResult(resultBean);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastLong(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> resultBean) {
                        if (resultBean.isSuccess()) {
                            ToastUtils.showToastLongText("保存成功");
                            TagFilterState state = new TagFilterState();
                            state.setTagIndex(4);
                            EventBus.getDefault().post(state);
                            finish();
                        } else {
                            ToastUtils.showToastLongText(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        intent.setClass(this, SettingActivity.class);
        intent.putExtra("fragmentId", 7);
        startActivity(intent);
    }

    /**
     * Heights are re-measured on each run, so the tip must have been laid out. It moves from its
     * own height back to 0 over 250 ms.
     */
    private void showMaxSelectTip() {
        topBarHeight = rlTop.getMeasuredHeight();
        maxSelectHeight = tvMaxSelect.getMeasuredHeight();
        ObjectAnimator flmenuanimator = ObjectAnimator.ofFloat(tvMaxSelect, "translationY", maxSelectHeight, 0f);
        flmenuanimator.setDuration(250);
        flmenuanimator.setInterpolator(new LinearInterpolator());
        flmenuanimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        flmenuanimator.start();
    }

    /**
     * Moves the tip from 0 down by its own measured height over 80 ms.
     */
    private void hideMaxSelectTip() {
        topBarHeight = rlTop.getMeasuredHeight();
        maxSelectHeight = tvMaxSelect.getMeasuredHeight();
        ObjectAnimator flmenuanimator = ObjectAnimator.ofFloat(tvMaxSelect, "translationY", 0, maxSelectHeight);
        flmenuanimator.setDuration(80);
        flmenuanimator.setInterpolator(new LinearInterpolator());
        flmenuanimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });
        flmenuanimator.start();
    }

    /**
     * Static with a WeakReference so a pending delayed message does not keep the activity alive.
     * If the activity has been collected, the message is simply dropped.
     */
    private static class TagHandler extends Handler {
        private WeakReference<OmnibusTagActivity> mActivity;

        TagHandler(OmnibusTagActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OmnibusTagActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            activity.showMaxSelectTip();
        }
    }

}
