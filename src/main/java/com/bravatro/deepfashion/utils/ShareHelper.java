/*
 * Builds the share dialogs for five kinds of content and sends the chosen share to WeChat, QQ or
 * Weibo, or opens a report dialog or a picture-making screen. Each show method stores its
 * arguments in instance fields and creates a dialog whose item callback sets mType and registers
 * this object as the click listener for the rows it keeps visible. onClick then uses mType and the
 * clicked row's id to pick a share method. That method reads the same fields, logs an analytics
 * event and hands the content to the matching SDK, often after Glide loads the cover image
 * asynchronously. A show method must run on an instance before its rows are clicked, and a later
 * show call on the same instance overwrites the stored fields.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.PictureDetailsBean;
import com.bravatro.deepfashion.dialog.ReportDialog;
import com.bravatro.deepfashion.dialog.ShareBloggerDialog;
import com.bravatro.deepfashion.dialog.ShareDialog;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.ui.SharePictureActivity;
import com.bravatro.deepfashion.wxapi.BaseUIListener;
import com.bravatro.deepfashion.wxapi.WechatShareManager;
import com.bravatro.deepfashion.wxapi.WxUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享助手
 */

public class ShareHelper implements View.OnClickListener {

    /**
     * 构造方法私有，获取方法直接返回一个新的实例。
     */
    public static ShareHelper getInstance() {
        // Each call returns a new object with its own fields and its own Tencent instance, so
        // state stored by one caller's show method never reaches another caller's instance.
        return new ShareHelper();
    }

    private ShareHelper() {
    }

    /**
     * Assigned in the instance initializer below; it drives the QQ row visibility checks in every
     * dialog and both QQ share methods.
     */
    private final com.tencent.tauth.Tencent tencentAuth;
    /**
     * The fields from here down to weiboShareHandler are written by the show methods and read
     * later by onClick and the share methods. None is ever cleared, so a field that a show method
     * skips keeps whatever an earlier call on this instance left.
     */
    private Activity mActivity;

    private ShareDialog bottomShareDialog;
    private ShareBloggerDialog bloggerShareDialog;

    private String imageUrl;
    private PictureDetailsBean.PostBean postBean;
    private Bitmap mPicture; //单张图片分享时用的
    private String mTitle;
    private String mId;  //分享博主、精选集或者图片时的ID
    private String mPath;  //分享邀请等模块时的路径
    private String shareEventName;
    private int mType; //用来记录当前的状态，分别是Post 的 1 ；Folder的 2；单图的 3；博主的 4；邀请入群的 5
    private WbShareHandler weiboShareHandler;  //外部传入，用于分享到微博

    {
        // An instance initializer runs before the constructor body, so the final tencentAuth is
        // set on every instance, including each one made by getInstance.
        tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", RhApp.getInstance());
    }

    // ------------------------------功能使用 start


    /**
     * 显示邀请好友的分享弹窗
     *
     * @param activity     Activity 对象
     * @param title        标题
     * @param imageUrl     分享封面图
     * @param path         分享网页路径
     * @param eventName    分享事件名
     */
    public void showInviteShareDialog(Activity activity, String title, String imageUrl, String path,
                                      String eventName) {
        mActivity = activity;
        mTitle = title;
        this.imageUrl = imageUrl;
        mPath = path;
        shareEventName = eventName;

        // The callback, not this method, assigns mType, so the routing in onClick depends on the
        // dialog having invoked addBasicShareItems before a row is clicked.
        bottomShareDialog = new ShareDialog(activity, 5) {
            @Override
            protected void addBasicShareItems(LinearLayout llShareSession, LinearLayout llShareTime, LinearLayout llShareQQZone, LinearLayout llShareQQ) {
                ShareHelper.this.mType = 5;
                // When wxCheck fails, both WeChat rows are hidden and get no listener, so neither
                // WeChat branch of onClick can be reached from this dialog.
                if (!WxUtils.wxCheck()) {
                    llShareSession.setVisibility(View.GONE);
                    llShareTime.setVisibility(View.GONE);
                } else {
                    llShareSession.setOnClickListener(ShareHelper.this);
                    llShareTime.setOnClickListener(ShareHelper.this);
                }
                // The QQ rows stay visible and clickable when the session is not valid or getOpenId() is
                // non-null. They are hidden only when both checks fail.
                if (!tencentAuth.isSessionValid() || tencentAuth.getOpenId() != null) {
                    llShareQQZone.setOnClickListener(ShareHelper.this);
                    llShareQQ.setOnClickListener(ShareHelper.this);
                } else {
                    llShareQQZone.setVisibility(View.GONE);
                    llShareQQ.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onCancelClick(ShareDialog dialog) {
                // Cancel only dismisses the dialog; the fields stored above stay on this instance
                // for the next call.
                dismiss();
            }
        };
        bottomShareDialog.show();
    }

    /**
     * 显示精选集的分享弹窗
     *
     * @param activity     Activity 对象
     * @param title        标题
     * @param imageUrl     分享封面图
     * @param id           精选集ID
     * @param path         小程序路径
     */
    public void showFolderShareDialog(Activity activity, String title, String imageUrl, String id,
                                      String path) {
        // Sets no shareEventName, because that field is read only for mType 5 (invites).
        mActivity = activity;
        mTitle = title;
        this.imageUrl = imageUrl;
        mId = id;
        mPath = path;

        bottomShareDialog = new ShareDialog(activity, 2) {
            @Override
            protected void addBasicShareItems(LinearLayout llShareSession, LinearLayout llShareTime, LinearLayout llShareQQZone, LinearLayout llShareQQ) {
                ShareHelper.this.mType = 2;
                if (!WxUtils.wxCheck()) {
                    llShareSession.setVisibility(View.GONE);
                    llShareTime.setVisibility(View.GONE);
                } else {
                    llShareSession.setOnClickListener(ShareHelper.this);
                    llShareTime.setOnClickListener(ShareHelper.this);
                }
                if (!tencentAuth.isSessionValid() || tencentAuth.getOpenId() != null) {
                    llShareQQZone.setOnClickListener(ShareHelper.this);
                    llShareQQ.setOnClickListener(ShareHelper.this);
                } else {
                    llShareQQZone.setVisibility(View.GONE);
                    llShareQQ.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onCancelClick(ShareDialog dialog) {
                dismiss();
            }
        };
        bottomShareDialog.show();
    }

    /**
     * 显示单张图片的分享弹窗（带生成分享图片功能）
     *
     * @param activity Activity 对象
     * @param title    标题
     * @param imageUrl 分享封面图
     * @param id       帖子ID
     * @param dataBean 帖子数据
     */
    public void showPostShareDialog(Activity activity, String title, String imageUrl, String id,
                                    PictureDetailsBean.PostBean dataBean) {
        mActivity = activity;
        mTitle = title;
        this.imageUrl = imageUrl;
        mId = id;
        postBean = dataBean;

        // This is the mini program page sent with a chat share. For example, a post with id 12 and
        // blogger 7 gives pages/detail/detail?blogId=12&bloggerId=7&fromApp=true. dataBean must be
        // non-null because its getters run here.
        mPath = "pages/detail/detail?blogId=" + postBean.getId() + "&bloggerId=" + postBean.getBloggerId() +
                "&fromApp=true";

        bottomShareDialog = new ShareDialog(activity, 1) {
            @Override
            protected void addShareItemsWithCreate(LinearLayout llShareSession, LinearLayout llShareTime,
                                                   LinearLayout llShareQQZone, LinearLayout llShareQQ, LinearLayout llCreatePicture) {
                ShareHelper.this.mType = 1;
                if (!WxUtils.wxCheck()) {
                    llShareSession.setVisibility(View.GONE);
                    llShareTime.setVisibility(View.GONE);
                } else {
                    llShareSession.setOnClickListener(ShareHelper.this);
                    llShareTime.setOnClickListener(ShareHelper.this);
                }
                if (!tencentAuth.isSessionValid() || tencentAuth.getOpenId() != null) {
                    llShareQQZone.setOnClickListener(ShareHelper.this);
                    llShareQQ.setOnClickListener(ShareHelper.this);
                } else {
                    llShareQQZone.setVisibility(View.GONE);
                    llShareQQ.setVisibility(View.GONE);
                }
                // Only the post dialog wires the create-picture row, and onClick answers it by
                // opening SharePictureActivity with postBean.
                llCreatePicture.setOnClickListener(ShareHelper.this);
            }

            @Override
            protected void onCancelClick(ShareDialog dialog) {
                dismiss();
            }
        };
        bottomShareDialog.show();
    }

    /**
     * 显示分享弹窗，主页的博主分享都用这个方法
     *
     * @param activity       Activity 对象
     * @param imgUrl         图片路径
     * @param id             ID信息
     * @param path           路径信息，传给小程序
     * @param handler        微博分享 SDK
     */
    public void showBloggerShareDialog(Activity activity, String title, String imgUrl, String id,
                                       String path, WbShareHandler handler) {
        // A second call while the blogger dialog is still showing is ignored entirely, so every
        // field keeps the values from the first call.
        if (bloggerShareDialog != null && bloggerShareDialog.isShowing()) return;
        mActivity = activity;
        mTitle = title;
        imageUrl = imgUrl;
        mId = id;
        mPath = path;
        // Only this method sets weiboShareHandler, and the Weibo row is wired only in this dialog,
        // so shareToWeibo relies on this assignment.
        weiboShareHandler = handler;

        bloggerShareDialog = new ShareBloggerDialog(activity) {
            @Override
            protected void onCancelClick(ShareBloggerDialog dialog) {
                dismiss();
            }

            @Override
            protected void addShareItems(LinearLayout llShareSession, LinearLayout llShareTime, LinearLayout llShareQQZone,
                                         LinearLayout llShareQQ, LinearLayout llShareSine, LinearLayout llReport) {

                ShareHelper.this.mType = 4;
                if (!WxUtils.wxCheck()) {
                    llShareSession.setVisibility(View.GONE);
                    llShareTime.setVisibility(View.GONE);
                } else {
                    llShareSession.setOnClickListener(ShareHelper.this);
                    llShareTime.setOnClickListener(ShareHelper.this);
                }
                if (!tencentAuth.isSessionValid() || tencentAuth.getOpenId() != null) {
                    llShareQQZone.setOnClickListener(ShareHelper.this);
                    llShareQQ.setOnClickListener(ShareHelper.this);
                } else {
                    llShareQQZone.setVisibility(View.GONE);
                    llShareQQ.setVisibility(View.GONE);
                }
                // The report and Weibo rows are wired unconditionally, unlike the WeChat and QQ
                // rows above, which depend on the installation and session checks.
                llReport.setOnClickListener(ShareHelper.this);
                llShareSine.setOnClickListener(ShareHelper.this);
            }
        };
        bloggerShareDialog.show();
    }

    /**
     * 显示单张图片的的分享弹窗
     *
     * @param activity Activity 对象
     * @param picture  图片
     * @param id       图片ID
     */
    public void showPictureShareDialog(Activity activity, Bitmap picture, String id) {
        // Stores only the bitmap and id. Every share for mType 3 uses the bitmap, so any imageUrl
        // or mTitle left by an earlier call is not read.
        mActivity = activity;
        mPicture = picture;
        mId = id;

        bottomShareDialog = new ShareDialog(activity, 3) {
            @Override
            protected void addBasicShareItems(LinearLayout llShareSession, LinearLayout llShareTime, LinearLayout llShareQQZone, LinearLayout llShareQQ) {
                ShareHelper.this.mType = 3;
                if (!WxUtils.wxCheck()) {
                    llShareSession.setVisibility(View.GONE);
                    llShareTime.setVisibility(View.GONE);
                } else {
                    llShareSession.setOnClickListener(ShareHelper.this);
                    llShareTime.setOnClickListener(ShareHelper.this);
                }
                if (!tencentAuth.isSessionValid() || tencentAuth.getOpenId() != null) {
                    llShareQQZone.setOnClickListener(ShareHelper.this);
                    llShareQQ.setOnClickListener(ShareHelper.this);
                } else {
                    llShareQQZone.setVisibility(View.GONE);
                    llShareQQ.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onCancelClick(ShareDialog dialog) {
                dismiss();
            }
        };
        bottomShareDialog.show();
    }
    // ---- 功能使用 end

    // ---- 分享按钮的点击事件 start

    @Override
    @Instrumented
    public void onClick(View view) {
        // Every branch first dismisses both dialogs, then dispatches on the row id and mType.
        // Single pictures (3) go as a bitmap and invites (5) go as a webpage. Posts, folders and
        // bloggers (1, 2, 4) go as a mini program to chat but as a webpage to moments.
        int viewId = view.getId();
        if (viewId == R.id.ll_chat) {
            dismissShareDialogs();
            if (mType == 3) {
                sharePictureToWechat(0);
            } else if (mType == 5) {
                shareWebpageToWechat(0);
            } else {
                shareMiniProgramToWechat(0);
            }
        } else if (viewId == R.id.ll_moments) {
            dismissShareDialogs();
            if (mType == 3) {
                sharePictureToWechat(1);
            } else {
                shareWebpageToWechat(1);
            }
        } else if (viewId == R.id.ll_qq) {
            dismissShareDialogs();
            if (mType == 3) {
                // For QQ the in-memory bitmap is first written to a file. That path is stored on
                // the application object and also passed as the local image to share.
                String path = ImageUtils.saveBitmapToFolder(mActivity, mPicture);
                RhApp.getInstance().setShareQQPictureFile(path);
                shareImageToQQ(path, false);
            } else {
                shareToQQ(false);
            }
        } else if (viewId == R.id.ll_zone) {
            dismissShareDialogs();
            if (mType == 3) {
                String path = ImageUtils.saveBitmapToFolder(mActivity, mPicture);
                RhApp.getInstance().setShareQQPictureFile(path);
                shareImageToQQ(path, true);
            } else {
                shareToQQ(true);
            }
        } else if (viewId == R.id.ll_sine) {
            dismissShareDialogs();
            shareToWeibo();
        } else if (viewId == R.id.ll_report) {
            dismissShareDialogs();
            // Reports the id stored by the show method, which here is the blogger dialog's mId,
            // since only that dialog wires the report row.
            ReportDialog reportDialog = new ReportDialog(mActivity, 1, mId);
            reportDialog.show();
        } else if (viewId == R.id.ll_create_picture) {
            dismissShareDialogs();
            // Passes the stored postBean under the key dataBean; it is set only by
            // showPostShareDialog, which is also the only dialog that wires this row.
            Intent intent = new Intent(mActivity, SharePictureActivity.class);
            intent.putExtra("dataBean", postBean);
            mActivity.startActivity(intent);
        }
    }
    // ---- 分享按钮的点击事件 end


    // ---- 分享事件的具体实现 start

    /**
     * 分享到微博，先获取分享的文字和图片，再封装到多消息实体类 WeiboMultiMessage
     */
    private void shareToWeibo() {
        // Loads imageUrl at 500 by 500, and the Weibo message is built and sent only when Glide
        // delivers the bitmap in onResourceReady.
        GlideUtils.loadIntoTarget(mActivity, imageUrl, new SimpleTarget<Bitmap>(500, 500) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
                weiboMessage.textObject = createTextObject();
                weiboMessage.imageObject = createImageObject(resource);
                weiboShareHandler.shareMessage(weiboMessage, false);
            }
        });
    }

    /**
     * 创建多媒体（图片）消息用于分享到微博
     */
    @NonNull
    private ImageObject createImageObject(Bitmap reBitmap) {
        // A null bitmap falls back to the bundled login_logo resource, so compression always has
        // an image to work on.
        if (reBitmap == null)
            reBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.login_logo);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        reBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Quality drops by 10 per pass, starting at 100 and then 90, 80 and so on, until the size
        // in whole KB is at most 30 or quality 0 has been tried. Integer division lets up to
        // 31743 bytes pass. For example, 120 KB at 100, then 60 KB at 90, then 28 KB at 80 stops
        // the loop with options already at 70.
        while (options >= 0 && baos.toByteArray().length / 1024 > 30) {    //压缩bitmap直到不超过30kb
            baos.reset();
            reBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        byte[] byteArray = baos.toByteArray();
        // The compressed bytes are decoded back into a new Bitmap, so the Weibo image carries the
        // reduced JPEG quality rather than the original pixels.
        Bitmap bit = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        ImageObject immageObj = new ImageObject();
        immageObj.setImageObject(bit);
        return immageObj;
    }

    /**
     * 为新浪分享获得分享的字符串
     */
    private String buildShareText() {
        // share_sine is a format string whose placeholders receive, in order, the title, an app
        // download link and the blogger share page, which is built from mId plus a trailing dash.
        String sineShare = mActivity.getResources().getString(R.string.share_sine);
        return String.format(sineShare, mTitle, "http://a.app.qq.com/o/simple.jsp?pkgname=com.bravatro.deepfashion",
                "https://www.shop.example/mobile/owner/share/" + mId + "-");
    }

    /**
     * 创建文本消息用于分享到微博
     */
    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = buildShareText();
        return textObject;
    }


    /**
     * 分享图片给微信好友，分朋友圈和朋友两面
     */
    private void sharePictureToWechat(int mode) {
        // Sends the stored bitmap directly, with no Glide load, and then logs the event; mode 0 is
        // recorded as chat and any other value as moments.
        WechatShareManager wechatShareManager = WechatShareManager.getInstance(mActivity);
        WechatShareManager.ShareContentPicture picObj = (WechatShareManager.ShareContentPicture) wechatShareManager.getShareContentPicture(mPicture);
        wechatShareManager.shareByWebchat(picObj, mode);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("分享途径", mode == 0 ? "微信好友" : "朋友圈");
            jsonObject.put("图片ID", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mActivity, "分享图片单图", jsonObject);
    }

    /**
     * 相关的窗口都要关闭
     */
    private void dismissShareDialogs() {
        // Both dialogs are dismissed whichever one is open; the null checks cover a dialog this
        // instance never created.
        if (bottomShareDialog != null) bottomShareDialog.dismiss();
        if (bloggerShareDialog != null) bloggerShareDialog.dismiss();
    }


    /**
     * 使用微信分享，分享到朋友圈和聊天
     *
     * @param mode 聊天还是朋友圈
     */
    private void shareWebpageToWechat(int mode) {
        // Only types 1, 2, 4 and 5 produce a share, and any other mType returns before the image
        // load. For 1, 2 and 4 the event always records moments, which matches onClick, since
        // those types reach here only from the moments row with mode 1.
        String imgUrl = imageUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            final String shareTitle;
            final String shareUrl;
            final String shareDescription;
            if (mType == 1) {   //博文分享
                jsonObject.put("分享途径", "朋友圈");
                jsonObject.put("图片ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享图片网页", jsonObject);

                shareTitle = mTitle + "的时尚图片";
                // For mId 42, for example, this gives the web base URL followed by
                // mobile/blog/share/42.
                shareUrl = ServerUrls.getWebUrl() + "mobile/blog/share/" + mId;
                shareDescription = "DeepFashion-每天都想刷的时尚";
            } else if (mType == 2) {  //文件夹分享
                jsonObject.put("分享途径", "朋友圈");
                jsonObject.put("精选集ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享精选集网页", jsonObject);

                shareUrl = ServerUrls.getWebUrl() + "mobile/folder/public/" + mId;
                shareTitle = "精选集 " + mTitle;
                shareDescription = "DeepFashion-每天都想刷的时尚";
            } else if (mType == 4) {  //用户主页
                jsonObject.put("分享途径", "朋友圈");
                jsonObject.put("博主ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享博主网页", jsonObject);

                shareTitle = "博主 " + mTitle;
                // Blogger URLs end with a dash after the id, the same form that buildShareText
                // uses for Weibo.
                shareUrl = ServerUrls.getWebUrl() + "mobile/owner/share/" + mId + "-";
                shareDescription = "DeepFashion-每天都想刷的时尚";
            } else if (mType == 5) {  //邀请好友
                jsonObject.put("分享途径", mode == 0 ? "微信好友" : "朋友圈");
                ZhugeSDK.getInstance().track(mActivity, shareEventName, jsonObject);

                shareTitle = mTitle + " 邀请您加入DeepFashion";
                shareUrl = ServerUrls.getWebUrl() + mPath;
                shareDescription = "最新最时尚的大牌订货会图片可以免费看啦";
            } else {
                return;
            }
            // A 50 by 50 thumbnail is requested. The title, description, URL and mode are captured
            // by the callback, which runs after this method has returned.
            GlideUtils.loadIntoTarget(mActivity, imgUrl, new SimpleTarget<Bitmap>(50, 50) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    WechatShareManager wechatShareManager = WechatShareManager.getInstance(mActivity);
                    WechatShareManager.ShareContentWebpage shareContentWebpage = (WechatShareManager.ShareContentWebpage) wechatShareManager.getShareContentWebpag(shareTitle, shareDescription, shareUrl, resource);
                    wechatShareManager.shareByWebchat(shareContentWebpage, mode);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享微信小程序，只分享到聊天
     *
     * @param mode 分享类型
     */
    private void shareMiniProgramToWechat(int mode) {
        // Only types 1, 2 and 4 are handled, because onClick sends 3 and 5 elsewhere; the else
        // return is reached only when mType still holds its default.
        String imgUrl = imageUrl;
        try {
            final String shareTitle;
            final String userName = "YOUR_MINI_PROGRAM_ID";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("分享途径", "微信好友");

            final String shareDescription = "DeepFashion-每天都想刷的时尚";
            final String shareUrl;
            if (mType == 1) {   //博文分享
                shareTitle = mTitle + "的时尚图片";
                shareUrl = ServerUrls.getWebUrl() + "mobile/blog/share/" + mId;
                jsonObject.put("图片ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享图片小程序", jsonObject);
            } else if (mType == 2) {  //文件夹分享
                shareUrl = ServerUrls.getWebUrl() + "mobile/folder/public/" + mId;
                shareTitle = "精选集 " + mTitle;
                jsonObject.put("精选集ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享精选集小程序", jsonObject);
            } else if (mType == 4) {  //用户主页
                shareTitle = "博主 " + mTitle;
                shareUrl = ServerUrls.getWebUrl() + "mobile/owner/share/" + mId + "-";
                jsonObject.put("博主ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享博主小程序", jsonObject);
            } else {
                return;
            }

            // Loaded at 400 by 400, larger than the webpage thumbnail, and sent together with
            // mPath as the mini program page to open.
            GlideUtils.loadIntoTarget(mActivity, imgUrl, new SimpleTarget<Bitmap>(400, 400) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    WechatShareManager wechatShareManager = WechatShareManager.getInstance(mActivity);
                    WechatShareManager.ShareContentMiniProgram contentMiniProgram = (WechatShareManager.ShareContentMiniProgram) wechatShareManager.getShareContentMiniProgram(shareTitle,
                            shareDescription, shareUrl, resource, userName, mPath, 0);
                    wechatShareManager.shareByWebchat(contentMiniProgram, mode);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享到QQ或者是QQ空间，分享网页，分享路径可以是博主的主页，可以是图片的展示页面，可以是精选集页面
     */

    public void shareToQQ(boolean isToZone) {
        // Public, so it can be called outside onClick, but it still reads the fields a show method
        // stored and returns silently for mType 3 or an unset type.
        JSONObject jsonObject = new JSONObject();
        try {
            final Bundle bundle = new Bundle();
            final String shareTitle;
            final String shareUrl;
            final String shareDescription;
            final String shareImgUrl = imageUrl;

            if (mType == 1) {   //博文分享
                jsonObject.put("图片ID", mId);
                jsonObject.put("分享途径", isToZone ? "QQ空间" : "QQ好友");
                ZhugeSDK.getInstance().track(mActivity, "分享图片网页", jsonObject);

                shareTitle = mTitle + "的时尚图片";
                shareUrl = ServerUrls.getWebUrl() + "mobile/blog/share/" + mId;
                shareDescription = "DeepFashion-每天都想刷的时尚";
            } else if (mType == 2) {  //文件夹分享
                jsonObject.put("精选集ID", mId);
                jsonObject.put("分享途径", isToZone ? "QQ空间" : "QQ好友");
                ZhugeSDK.getInstance().track(mActivity, "分享网页精选集", jsonObject);

                shareUrl = ServerUrls.getWebUrl() + "mobile/folder/public/" + mId;
                shareTitle = "精选集 " + mTitle;
                shareDescription = "DeepFashion-每天都想刷的时尚";
            } else if (mType == 4) {  //用户主页
                jsonObject.put("博主ID", mId);
                jsonObject.put("分享途径", isToZone ? "QQ空间" : "QQ好友");
                ZhugeSDK.getInstance().track(mActivity, "分享博主网页", jsonObject);

                shareTitle = "博主 " + mTitle;
                shareUrl = ServerUrls.getWebUrl() + "mobile/owner/share/" + mId + "-";
                shareDescription = "DeepFashion-每天都想刷的时尚";
            } else if (mType == 5) {  //邀请好友
                jsonObject.put("分享途径", isToZone ? "QQ空间" : "QQ好友");
                ZhugeSDK.getInstance().track(mActivity, shareEventName, jsonObject);

                shareTitle = mTitle + " 邀请您加入DeepFashion";
                shareUrl = ServerUrls.getWebUrl() + mPath;
                shareDescription = "最新最时尚的大牌订货会图片可以免费看啦";
            } else {
                return;
            }
            // The friend and zone variants use the same keys, and the zone one only adds cflag.
            // The image goes as the remote imageUrl here, unlike shareImageToQQ, which passes a
            // local file path.
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareTitle);
            bundle.putString("summary", shareDescription);
            bundle.putString("targetUrl", shareUrl);
            bundle.putString("imageUrl", shareImgUrl);
            if (isToZone) {
                bundle.putInt("cflag", 1);// 设置同时分享到QZone的标志
            }
            // A new listener is created for each share and bound to the stored activity.
            BaseUIListener baseUIListener = new BaseUIListener(mActivity);
            tencentAuth.shareToQQ(mActivity, bundle, baseUIListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片到QQ
     */
    public void shareImageToQQ(String imageLocal, boolean isToZone) {
        // Unlike shareToQQ, the event is tracked even if building the JSON fails, because the
        // track call sits outside the try block.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("分享途径", isToZone ? "QQ空间" : "QQ好友");
            jsonObject.put("图片ID", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mActivity, "分享图片单图", jsonObject);

        final Bundle bundle = new Bundle();
        // Uses a different req_type and only imageLocalUrl, so no title, summary or target URL is
        // sent for a single picture.
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", imageLocal);
        if (isToZone) {
            bundle.putInt("cflag", 1);// 设置同时分享到QZone的标志
        }
        BaseUIListener iUiListener = new BaseUIListener(mActivity);
        tencentAuth.shareToQQ(mActivity, bundle, iUiListener);
    }

    // ------------------------------分享事件的具体实现 end
}
