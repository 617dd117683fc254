/*
 * Bottom sheet that lets the user pick one of five report reasons and sends it to the server for
 * the item given by id. The type chosen at construction sets the heading and the endpoint: 1 calls
 * reportBlogger, 2 calls reportPicture and 3 calls reportComment. A reason tap dismisses the
 * sheet, URL-encodes the reason as UTF-8 and builds the params from id and that reason. It then
 * issues the request through RequestHelper with this dialog's getSubscriptions(). The outcome is
 * always shown as a toast: a success message, the server's error text, or a generic network error.
 */
package com.bravatro.deepfashion.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReportDialog extends SubscriptionDialog implements View.OnClickListener {

    /**
     * Only 1, 2 and 3 have meaning; any other value keeps the layout's heading text, and
     * submitReport then sends nothing.
     */
    private int mType;

    /**
     * Server id of the reported item, passed unchanged into every request's params.
     */
    private String id;

    public ReportDialog(@NonNull Context context, int type, String id) {
        super(context, R.style.my_dialog);

        this.mType = type;
        this.id = id;

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_report, null);

        TextView contentText = (TextView) contentView.findViewById(R.id.tv_content);
        // Types 1 and 2 replace the heading text. Type 3 clears it and hides it, and any other
        // type leaves the layout text as it is.
        if (mType == 1) {
            contentText.setText("该博主涉及");
        } else if (mType == 2) {
            contentText.setText("该图片涉及");
        } else if (mType == 3) {
            contentText.setText("");
            contentText.setVisibility(View.GONE);
        }

        // The five reasons and cancel all go to this dialog's onClick, which switches on the view
        // id.
        contentView.findViewById(R.id.tv_adv).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sexy).setOnClickListener(this);
        contentView.findViewById(R.id.tv_attack).setOnClickListener(this);
        contentView.findViewById(R.id.tv_message).setOnClickListener(this);
        contentView.findViewById(R.id.tv_harass).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each reason id maps to a fixed reason string for submitReport, and cancel only
        // dismisses.
        switch (v.getId()) {
            case R.id.tv_adv:
                submitReport("垃圾广告");
                break;
            case R.id.tv_sexy:
                submitReport("淫秽色情");
                break;
            case R.id.tv_attack:
                submitReport("人身攻击");
                break;
            case R.id.tv_message:
                submitReport("敏感信息");
                break;
            case R.id.tv_harass:
                submitReport("骚扰他人");
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }


    private void submitReport(String content) {

        // Dismiss is called before the request starts, and the result is reported through toasts
        // rather than the dialog.
        dismiss();

        // Types outside 1 to 3 send no request.
        if (mType == 1) {
            reportBlogger(content);
        } else if (mType == 2) {
            reportPicture(content);
        } else if (mType == 3) {
            reportComment(content);
        }

    }

    private void reportComment(String content) {

        // Stays empty only if UTF-8 were unsupported, but Java requires every platform to provide
        // UTF-8. Each Chinese character becomes three %XX escapes, so a four-character reason
        // turns into 36 characters.
        String encode = "";
        try {
            encode = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Creates a fresh ApiService proxy from the shared Retrofit instance for each report.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        // commentReplyParams pairs id with the encoded reason, and the call is registered with
        // this dialog's subscriptions.
        RequestHelper.getInstance(getSubscriptions()).request(apiService.reportComment(RequestParams.commentReplyParams(id, encode)), new BaseSubscriber(getContext()) {
            @Override
            protected void onSuccess(Object o) {
                // Treats the response body as a BaseResultBean<String>, and the bean's own flag
                // decides which toast appears.
                showResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                // A transport failure shows a fixed string resource, not the exception's message.
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void showResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    ToastUtils.showToastLongText("举报成功，感谢你的支持");
                } else {
                    // A server-side failure shows the description returned by the server.
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Same flow as reportComment, but it calls reportPost with postCommentParams and shows a
     * picture-specific success toast.
     */
    private void reportPicture(String content) {

        String encode = "";
        try {
            encode = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        RequestHelper.getInstance(getSubscriptions()).request(apiService.reportPost(RequestParams.postCommentParams(id, encode)), new BaseSubscriber(getContext()) {
            @Override
            protected void onSuccess(Object o) {
                showResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void showResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    ToastUtils.showToastLongText("成功举报图片，感谢你的支持");
                } else {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Same flow again, calling reportBlogger with bloggerCommentParams and showing a
     * blogger-specific success toast.
     */
    private void reportBlogger(String content) {

        String encode = "";
        try {
            encode = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        RequestHelper.getInstance(getSubscriptions()).request(apiService.reportBlogger(RequestParams.bloggerCommentParams(id, encode)), new BaseSubscriber(getContext()) {
            @Override
            protected void onSuccess(Object o) {
                showResult((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
            }

            protected void showResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    ToastUtils.showToastLongText("成功举报博主，感谢你的支持");
                } else {
                    ToastUtils.showToastLongText(bean.getErrorDesc());
                }
            }
        });
    }
}
