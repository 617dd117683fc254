/*
 * Builds WeChat share requests from app content and sends them through the IWXAPI handle taken
 * from RhApp. Callers get the single instance with getInstance and create a ShareContent through
 * one of the getShareContent factory methods. They then pass it, with a scene constant, to
 * shareByWebchat, which picks a private share method by the content's getShareWay value. Each
 * share method wraps the content in the matching SDK media object. Where an image is involved, it
 * attaches a JPEG thumbnail shrunk by compressImage. It then tags the request with a timestamped
 * transaction string and calls sendReq.
 */
package com.bravatro.deepfashion.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.bravatro.deepfashion.base.RhApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class WechatShareManager {

    /**
     * 分享到好友会话
     * share to chatting
     */
    public static final int WECHAT_SHARE_TYPE_TALK = SendMessageToWX.Req.WXSceneSession;
    /**
     * 分享到朋友圈
     * share to WeChat moments
     */
    public static final int WECHAT_SHARE_TYPE_FRENDS = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * 文字
     * text
     */
    public final static int WECHAT_SHARE_WAY_TEXT = 1;
    /**
     * 图片
     * picture
     */
    public final static int WECHAT_SHARE_WAY_PICTURE = 2;
    /**
     * 网页
     * webpage
     */
    public final static int WECHAT_SHARE_WAY_WEBPAGE = 3;

    /**
     * Shares the value 4 with WECHAT_SHARE_WAY_VIDEO, so a getShareWay result of 4 alone does not
     * tell the two content types apart; shareByWebchat adds an instanceof check for that.
     */
    public final static int WECHAT_SHARE_WAY_MINI = 4;
    /**
     * 视频
     * video
     */
    public final static int WECHAT_SHARE_WAY_VIDEO = 4;

    private Context mContext;
    /**
     * Static, copied from RhApp.mWxApi only when the first instance is created, and used by every
     * share method to send its request.
     */
    private static IWXAPI mWXApi;

    private ShareContent mShareContentText;
    private ShareContent mShareContentPicture;
    private ShareContent mShareContentWebpag;
    private ShareContent mShareContentVideo;


    /**
     * Edge length in pixels of the square thumbnail that sharePicture makes before compressing it.
     */
    private static final int THUMB_SIZE = 150;
    private static WechatShareManager mInstance;

    private WechatShareManager(Context context) {
        mContext = context;
    }

    /**
     * Lazy singleton: the Context from the first call is kept and contexts passed in later calls
     * are ignored.
     */
    public static WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
            mWXApi = RhApp.mWxApi;
        }
        return mInstance;
    }


    /**
     * 通过微信向微信好友分享内容，内容形式见protected ShareContent
     */
    public void shareByWebchat(ShareContent content, int shareScene) {
        // Dispatches on the declared share way. A value with no case sends nothing, and so does a
        // video content, whose way is 4 but which fails the instanceof check.
        switch (content.getShareWay()) {
            case WECHAT_SHARE_WAY_PICTURE:
                sharePicture(content, shareScene);
                break;
            case WECHAT_SHARE_WAY_WEBPAGE:
                shareWebPage(content, shareScene);
                break;
            case WECHAT_SHARE_WAY_TEXT:
                shareText(content, shareScene);
                break;
            case WECHAT_SHARE_WAY_MINI:
                if (content instanceof ShareContentMiniProgram) shareMini(content, shareScene);
                break;
        }
    }

    /**
     * 生成可向好友分享的文字内容
     */
    public ShareContent getShareContentText(String content) {
        // A new text content is built and kept on each call.
        mShareContentText = new ShareContentText(content);
        return (ShareContentText) mShareContentText;
    }

    /**
     * 生成可向好友分享的图片内容
     */
    public ShareContent getShareContentPicture(Bitmap bitmap) {
        // Unlike text and video, picture, webpage and mini program contents are returned without
        // being stored in a field.
        return new ShareContentPicture(bitmap);
    }

    /**
     * 生成可向好友分享的网页内容
     */
    public ShareContent getShareContentWebpag(String title, String content, String url, Bitmap bitmap) {
        return new ShareContentWebpage(title, content, url, bitmap);
    }

    /**
     * 生成可向好友分享的小程序内容
     */
    public ShareContent getShareContentMiniProgram(String title, String content, String url, Bitmap miniBackGro, String miniUserName, String miniPath, int miniVersionCode) {
        // The argument order differs from the constructor's: the thumbnail bitmap moves to the
        // last position.
        return new ShareContentMiniProgram(title, content, url, miniUserName, miniPath, miniVersionCode, miniBackGro);
    }

    public ShareContent getShareContentVideo(String url) {
        // Rebuilt on each call like the text content, so the latest URL is kept.
        mShareContentVideo = new ShareContentVideo(url);
        return (ShareContentVideo) mShareContentVideo;
    }


    /**
     * 向微信好友分享文字内容
     */
    private void shareText(ShareContent content, int shareType) {
        // The same string becomes both the text object's text and the message description.
        String text = content.getContent();
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("textshare");
        req.message = msg;
        req.scene = shareType;

        // 调用api接口发送数据到微信
        mWXApi.sendReq(req);
    }

    /**
     * 向微信好友分享图片内容
     */
    private void sharePicture(ShareContent content, int shareType) {
        Bitmap bitmap = content.getPictureResource();
        // The full bitmap goes into the image object; only the thumbnail below is size-limited.
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // Scaled to 150 by 150 whatever the aspect ratio, so a non-square picture is stretched in
        // the thumbnail; it is then compressed toward a 100 KB limit.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);

        msg.thumbData = bitmap2Bytes(thumb, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = shareType;

        mWXApi.sendReq(req);
    }

    /**
     * 向微信好友分享网页内容
     */
    private void shareWebPage(ShareContent content, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.getURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.getTitle();
        msg.description = content.getContent();
        // The thumbnail is compressed toward a 30 KB limit, and getPictureResource() must return a
        // bitmap, since compressImage calls compress on it directly.
        msg.thumbData = bitmap2Bytes(content.getPictureResource(), 30);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareType;

        mWXApi.sendReq(req);
    }

    private void shareMini(ShareContent content, int shareType) {

        // Cast without a check; on the shareByWebchat path, the instanceof test there is what
        // guarantees the type.
        ShareContentMiniProgram mShareContent = (ShareContentMiniProgram)content;

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = mShareContent.getURL();
        // The stored versionCode is used as the mini program type.
        miniProgramObj.miniprogramType = mShareContent.getVersionCode();
        miniProgramObj.userName = mShareContent.getUserName();
        miniProgramObj.path = mShareContent.getPath();

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mShareContent.getTitle();
        msg.description = mShareContent.getContent();
        // The thumbnail limit here is 120 KB, the largest of the share methods.
        msg.thumbData = bitmap2Bytes(mShareContent.getPictureResource(), 120);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The scene is fixed to a chat session, so this method does not use its shareType
        // argument.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        mWXApi.sendReq(req);
    }

    private String buildTransaction(String type) {
        // Appends System.currentTimeMillis() to the type, for example "textshare" followed by the
        // current millisecond count; a null type yields the count alone. Two calls with the same
        // type in the same millisecond give equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns the JPEG bytes produced by compressImage; an exception from closing the stream is
     * printed and the bytes are still returned.
     */
    public static byte[] bitmap2Bytes(Bitmap bm, int maxKb) {
        ByteArrayOutputStream baos;
        baos = compressImage(bm, maxKb);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * return 图片压缩到规定大小以下
     */
    public static ByteArrayOutputStream compressImage(Bitmap image, int maxKb) {
        ByteArrayOutputStream baos;
        baos = new ByteArrayOutputStream();

        // The first try is quality 100. Later passes use 90, 80 and so on, down 10 each time,
        // until the size fits or quality 0 has been tried.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Size is compared in whole kilobytes by integer division. With maxKb 30, a 31,000-byte
        // result gives 30 and ends the loop, and anything under 31,744 bytes passes. If quality 0
        // is still too large, that last output is returned anyway.
        while (options >= 0 && baos.toByteArray().length / 1024 > maxKb) { // 循环判断如果压缩后图片是否大于maxKb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        return baos;
    }


    /**
     * The common shape of shareable content; subclasses return null for the parts they do not
     * carry. The private constructor limits subclasses to the nested classes here. As inner
     * classes, those need an enclosing WechatShareManager, which the factory methods supply.
     */
    public abstract class ShareContent {

        private ShareContent() {
        }

        /**
         * 内容
         */
        protected abstract String getContent();

        /**
         * 标题
         */
        protected abstract String getTitle();

        /**
         * 链接
         */
        protected abstract String getURL();

        /**
         * 图片
         */
        protected abstract Bitmap getPictureResource();

        /**
         * 分享类型
         */
        protected abstract int getShareWay();
    }

    /**
     * Holds everything shareMini copies into the WXMiniProgramObject and the message.
     */
    public class ShareContentMiniProgram extends ShareContent {

        private String userName;//原始ID
        private String path;//小程序页面路径
        private int versionCode;//小程序版本类型
        private String title;//标题
        private String content;//内容
        private String url;//链接
        private Bitmap pictureResource;//缩略图

        public ShareContentMiniProgram(String tle, String con, String ur, String userName, String path, int mVersionCode, Bitmap v) {
            this.title = tle;
            this.content = con;
            this.url = ur;
            this.userName = userName;
            this.path = path;
            this.versionCode = mVersionCode;
            pictureResource = v;
        }

        public String getUserName() {
            return userName;
        }

        public String getPath() {
            return path;
        }

        public int getVersionCode() {
            return versionCode;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected Bitmap getPictureResource() {
            return pictureResource;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_MINI;
        }
    }

    /**
     * Text-only content; getContent is its only non-null part.
     */
    public class ShareContentText extends ShareContent {

        private String content;

        public ShareContentText(String s) {
            content = s;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

        @Override
        protected Bitmap getPictureResource() {
            return null;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_TEXT;
        }


    }

    /**
     * Only the bitmap is set, so sharePicture reads nothing else from it.
     */
    public class ShareContentPicture extends ShareContent {
        private Bitmap pictureResource;

        public ShareContentPicture(Bitmap v) {
            pictureResource = v;
        }

        @Override
        protected Bitmap getPictureResource() {
            return pictureResource;
        }

        @Override
        protected String getContent() {
            return null;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_PICTURE;
        }

    }

    public class ShareContentWebpage extends ShareContent {
        private String title;//标题
        private String content;//内容
        private String url;//链接
        private Bitmap pictureResource;//缩略图

        public ShareContentWebpage(String tle, String con, String ur, Bitmap v) {
            this.title = tle;
            this.content = con;
            this.url = ur;
            pictureResource = v;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected Bitmap getPictureResource() {
            return pictureResource;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_WEBPAGE;
        }

    }

    /**
     * Carries only a URL. Its share way is 4, the same as the mini program way, but it is not a
     * ShareContentMiniProgram.
     */
    public class ShareContentVideo extends ShareContent {


        private String url;//链接

        public ShareContentVideo(String ur) {
            url = ur;
        }

        @Override
        protected String getContent() {
            return null;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected Bitmap getPictureResource() {
            return null;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_VIDEO;
        }


    }
}
