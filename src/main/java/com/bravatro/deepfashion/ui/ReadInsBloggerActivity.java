/*
 * Shows the Ins blogger passed in as the "dataBean" parcelable and lets the user import that
 * account. initViews reads the bean and fills in the name, avatar, counts and account label; when
 * the bean is missing it shows only an error toast. The bind button sends the blogger id and
 * nickname to importInsBlogger. On success it opens MyInsFollowActivity, closes this screen and
 * records an analytics event. Back and retype both return RESULT_OK and close.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.InsBloggerBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadInsBloggerActivity extends BaseLayoutActivity {
    @Bind(R.id.iv_introduced_head)
    ImageView mIvIntroducedHead;
    @Bind(R.id.tv_introduced_name)
    TextView mTvIntroducedName;
    @Bind(R.id.tv_ins_introduced_id)
    TextView mTvInsIntroducedId;
    @Bind(R.id.tv_blog_count)
    TextView mTvBlogCount;
    @Bind(R.id.tv_fans_count)
    TextView mTvFansCount;
    @Bind(R.id.tv_follow_count)
    TextView mTvFollowCount;

    /**
     * Set in initViews; it stays null when the intent carries no dataBean.
     */
    private InsBloggerBean insBlogger;

    @Override
    public void initViews() {
        Intent intent = getIntent();
        insBlogger = intent.getParcelableExtra("dataBean");
        if (insBlogger == null) {
            ToastUtils.showToastLongText("信息异常，请稍后重试");
            return;
        }
        showBloggerInfo();

    }

    private void bindAccount() {
        // The loading indicator is stopped on both paths: in onFailure, and as the first step of
        // handleBindResult.
        startLoading();

        final long insBloggerId = insBlogger.getInsBloggerId();
        final String nickname = insBlogger.getNickname();

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        RequestHelper helper = RequestHelper.getInstance(getSubscriptions());

        // The numeric id is sent as its decimal string.
        helper.request(apiService.importInsBlogger(RequestParams.insBloggerParams(insBloggerId + "", nickname)), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object t) {
                BaseResultBean<String> bean = (BaseResultBean<String>) t;
                handleBindResult(bean);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
                stopLoading();
            }

            protected void handleBindResult(BaseResultBean<String> bean) {
                stopLoading();
                if (bean.isSuccess()) {
                    Intent intent = new Intent(ReadInsBloggerActivity.this, MyInsFollowActivity.class);
                    startActivity(intent);
                    finish();

                    // finish only schedules the close, so the activity is still a usable context
                    // for tracking after it.
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("ins用户名", nickname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(ReadInsBloggerActivity.this, "成功导入ins关系", properties);
                } else {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }

    private void showBloggerInfo() {
        mTvIntroducedName.setText(insBlogger.getDisplayName());
        // The avatar is fetched through the server's image endpoint, with the original URL
        // percent-encoded as the url query value.
        GlideUtils.loadImageWithTransform(this, ServerUrls.getBaseUrl() + "/android/owner/image?url=" + Uri.encode(insBlogger.getHeadImg()),
                mIvIntroducedHead, R.mipmap.blog_avager);

        mTvFansCount.setText(formatCount(insBlogger.getFansNum()));
        mTvFollowCount.setText(formatCount(insBlogger.getFollowNum()));
        mTvBlogCount.setText(formatCount(insBlogger.getBlogNum()));

        mTvInsIntroducedId.setText("INS账号:" + insBlogger.getNickname());

    }

    /**
     * Counts below 10000 are shown as they are. From 10000 up, they are divided by 10000, cut to
     * one decimal and given the 万 suffix. Example: 12345 gives 1.2345, cut to 1.2 and shown as
     * 1.2万; 10000 gives 1.0, trimmed to 1万; 9999 stays 9999.
     */
    private String formatCount(int count) {
        int i = count / 10000;
        if (i >= 1) {
            return formatDecimal(count / (float) 10000) + "万";
        }
        return count + "";
    }

    private String formatDecimal(float f) {
        // The float goes through its string form so that BigDecimal works on the printed digits.
        // ROUND_DOWN truncates toward zero, so 1.29 becomes 1.2 and never 1.3.
        String s = new BigDecimal(String.valueOf(f))
                .setScale(1, BigDecimal.ROUND_DOWN).floatValue() + "";
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_ins_blogger;
    }

    @OnClick(R.id.fl_back)
    public void onMFlBackClicked() {
        // Back and retype both return RESULT_OK, so the caller cannot tell them apart by result
        // code.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.tv_bind_account)
    public void onMTvBindAccountClicked() {
        bindAccount();
    }

    @OnClick(R.id.tv_retype)
    public void onMTvRetypeClicked() {
        setResult(RESULT_OK);
        finish();
    }

}
