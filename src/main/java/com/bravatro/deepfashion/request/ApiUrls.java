/*
 * Holds the request locations the app uses: a platform base built from ServerUrls at call time,
 * relative paths that begin with "/", and a few absolute addresses for WeChat login and OSS
 * uploads. Paths ending in "=" expect the caller to append one query value directly.
 */
package com.bravatro.deepfashion.request;

import com.bravatro.deepfashion.model.network.ServerUrls;

public class ApiUrls {

    /**
     * Rebuilt on every call, so it follows whatever ServerUrls.getBaseUrl() returns at that
     * moment; no separator is inserted before "android".
     */
    public static String platformBasePath() {
        return ServerUrls.getBaseUrl() + "android";
    }

    /**
     * These fields are public, static and not final, so any code can reassign them at run time.
     */
    public static String tagPath = "/gallery/tag";
    public static String styleCountPath = "/gallery/style-count?tagIdList=";
    //文章列表
    public static String articleListPath = "/article/list-data-all?start=";
    public static String slideSeasonPath = "/show/slide-season";
    public static String allDesignerPath = "/show/all-designer";
    //意见反馈
    public static String feedbackPath = "/feedback";
    //blog列表
    public static String blogListPath = "/blog/list-data";
    //关注
    public static String followBloggerPath = "/follow/blogger";
    //取消关注
    public static String followCancelPath = "/follow/cancel";
    //智能登录检测手机号
    public static String checkCodePath = "/register/checkCode";
    //重置密码
    public static String checkPwdResetPath = "/auth/check-pwd-reset";
    //退出登录
    public static String logoutPath = "/logout";
    //编辑资料
    public static String editProfilePath = "/user/edit-profile";

    //微信获取AccessToken
    public static String wechatTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    //微信获取用户信息
    public static String wechatUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
    //阿里云OSS上传地址
    public static String ossEndpoint = "http://oss-cn-hangzhou.aliyuncs.com";
    //获取基础标签
    public static String baseTagPath = "/gallery/base-tag?tagCategoryId=";
    //获取风格缩略图
    public static String styleDataPath = "/gallery/style-data";


}
