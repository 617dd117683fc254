/*
 * Builds the key-value maps sent as request parameters for the app's list, search, folder,
 * favorite, comment, profile and login calls. Each static method makes a new HashMap, so callers
 * may add to or change it, and numeric arguments become strings through "" + value, e.g. start 20
 * becomes "20". Key names, and which argument goes under which key, are fixed here; some builders
 * drop empty filters while others always send the key.
 */
package com.bravatro.deepfashion.request;

import android.text.TextUtils;

import com.bravatro.deepfashion.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来绘制各个页面请求参数的构造
 */

public class RequestParams {

    /**
     * 只有start需要传递的请求参数
     *
     * @param start 分页起始位置
     * @return map
     */
    public static Map<String, String> startParams(int start) {
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        return params;
    }

    /**
     * Adds the sort key "order" next to start; a null orderType still creates the key, mapped to
     * null.
     */
    public static Map<String, String> startOrderParams(int start, String orderType) {
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("order", orderType);
        return params;
    }

    /**
     * Lets the caller name the second key, e.g. (0, "tagId", "5") gives start=0 and tagId=5; a key
     * of "start" would overwrite the page offset.
     */
    public static HashMap<String, String> startKeyParams(int start, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put(key, value);
        return params;
    }

    public static Map<String, String> seasonFilterParams(int start, String channelStr, String yearStr, String locationStr, String brandString, String order) {
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        // The page size is fixed at 24 here, unlike the other paging builders, which send only
        // start.
        params.put("pageSize", "24");
        // Arguments go out under other names: channelStr as seasonTitle, locationStr as city,
        // brandString as designerName and order as orderType.
        params.put("seasonTitle", channelStr);
        params.put("year", yearStr);
        params.put("city", locationStr);
        params.put("designerName", brandString);
        params.put("orderType", order);

        return params;
    }

    public static Map<String, String> userParams(int start, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("userId",id);
        return params;
    }

    public static Map<String, String> loginParams(String mobile, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", pwd);
        return params;
    }

    public static Map<String, String> resetPasswordParams(String pwd, String authCode, String action) {
        HashMap<String, String> params = new HashMap<>();
        // The mobile number comes from UserPrefs rather than the caller, so the stored phone must
        // be set before this is called.
        params.put("mobile", UserPrefs.getPhone());
        params.put("password",pwd);
        params.put("code",authCode);
        params.put("action",action);
        return params;
    }

    /**
     * proofession is sent as profession, url as avatar and local as city.
     */
    public static Map<String, String> profileParams(String nickName, String sex, String url, String proofession, String local, String signature) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname",nickName);
        params.put("sex", sex);
        params.put("avatar",url);
        params.put("profession",proofession);
        params.put("city",local);
        return params;
    }

    /**
     * The signature text is sent under intro, apart from the other profile fields.
     */
    public static Map<String, String> introParams(String signature) {
        HashMap<String, String> params = new HashMap<>();
        params.put("intro", signature);
        return params;
    }

    /**
     * Query for ApiUrls.wechatTokenUrl: fixed appid and secret entries, the authorization code,
     * and grant_type authorization_code for the OAuth code exchange. It returns a HashMap, the
     * type NetworkUtils.appendParams takes.
     */
    public static HashMap<String, String> wechatTokenParams(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        return params;
    }

    /**
     * Query for ApiUrls.wechatUserInfoUrl with lang fixed to zh_CN; being declared as Map, it
     * needs a cast or copy before NetworkUtils.appendParams will accept it.
     */
    public static Map<String, String> wechatUserInfoParams(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("openid", id);
        params.put("lang", "zh_CN");
        return params;
    }

    /**
     * Sends the whole paramStr string under a single key.
     */
    public static Map<String, String> paramStrParams(String paramStr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("paramStr", paramStr);
        return params;
    }

    /**
     * All five filters are always sent, even when null or empty; lineId goes under linesId.
     */
    public static HashMap<String, String> materialFilterParams(String categoryId, String materialId, String lineId, String colorId, String brandId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("materialId", materialId);
        params.put("linesId", lineId);
        params.put("colorId", colorId);
        params.put("brandId", brandId);
        return params;
    }

    /**
     * start and tagType are always sent, tagType as parentType; each other filter is added only
     * when non-null and non-empty, so (0, 2, "coat", "", null, ...) yields start=0, parentType=2
     * and clothingType=coat. Keys differ from argument names: person is identity, organi is
     * postType, aspect is region, texture is material, color is inspiration.
     */
    public static HashMap<String, String> searchParams(int start, int tagType, String cloth, String person, String organi, String aspect, String style, String texture, String color) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("parentType", "" + tagType);
        if (!TextUtils.isEmpty(cloth))
            params.put("clothingType", cloth);
        if (!TextUtils.isEmpty(person))
            params.put("identity", person);
        if (!TextUtils.isEmpty(organi))
            params.put("postType", organi);
        if (!TextUtils.isEmpty(style))
            params.put("style", style);
        if (!TextUtils.isEmpty(aspect))
            params.put("region", aspect);
        if (!TextUtils.isEmpty(texture))
            params.put("material", texture);
        if (!TextUtils.isEmpty(color))
            params.put("inspiration", color);
        return params;
    }

    public static HashMap<String, String> bloggerParams(int bloggerId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bloggerId", "" + bloggerId);
        return params;
    }

    /**
     * "" + postId leaves a non-null string unchanged but turns null into the text "null", whereas
     * a null start stays a null value.
     */
    public static HashMap<String, String> postIdParams(String start, String postId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postId", "" + postId);
        params.put("start", start);
        return params;
    }

    /**
     * Builds the same two keys as postIdParams.
     */
    public static HashMap<String, String> postPageParams(String start, String postId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postId", "" + postId);
        params.put("start", start);
        return params;
    }

    /**
     * The int id becomes decimal text under followId, e.g. 15 gives "15".
     */
    public static HashMap<String, String> followParams(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("followId", "" + id);
        return params;
    }

    public static Map<String, String> folderCreateParams(String name, String isPrivate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("isPrivate", isPrivate);
        return params;
    }

    /**
     * folderId is sent under the key name, next to isPrivate and blogId.
     */
    public static Map<String, String> blogFavoriteParams(String blogId, String folderId, String isPrivate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", folderId);
        params.put("isPrivate", isPrivate);
        params.put("blogId", blogId);
        return params;
    }

    public static HashMap<String, String> folderBlogParams(int start, String folderId, String order) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("folderId", folderId);
        params.put("order", order);
        return params;
    }

    /**
     * Each id is added only when non-empty, so with both empty only start is sent; designerId goes
     * out as showId and brandId as bloggerId.
     */
    public static HashMap<String, String> showParams(int start, String designerId, String brandId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        if(!TextUtils.isEmpty(designerId))
            params.put("showId", "" + designerId);
        if(!TextUtils.isEmpty(brandId))
            params.put("bloggerId", "" + brandId);
        return params;
    }

    /**
     * All four values are sent as given, nulls included.
     */
    public static HashMap<String, String> bloggerOrderParams(int start, String bloggerId, String orderType,String queryType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("bloggerId", bloggerId);
        params.put("orderType", orderType);
        params.put("queryType",queryType);
        return params;
    }

    /**
     * Unlike searchParams, a null or empty season or brand is still sent as an empty string, so
     * both keys are always present; order passes through as is.
     */
    public static HashMap<String, String> seasonBrandParams(int start, String season, String brand, String order) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("season", TextUtils.isEmpty(season) ? "": season);
        params.put("brand", TextUtils.isEmpty(brand) ? "" : brand);
        params.put("order", order);
        return params;
    }

    /**
     * Same empty-string treatment as seasonBrandParams, applied to brand and category.
     */
    public static HashMap<String, String> brandCategoryParams(int start, String brand, String category, String order) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("brand", TextUtils.isEmpty(brand)? "": brand);
        params.put("category", TextUtils.isEmpty(category)? "": category);
        params.put("order", order);
        return params;
    }

    /**
     * favoriteCollectId goes out as favoriteId.
     */
    public static HashMap<String, String> favoriteFolderParams( String favoriteCollectId,String folderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("favoriteId", favoriteCollectId);
        params.put("folderId", folderId);
        return params;
    }

    public static Map<String, String> favoriteRemarkParams(String blogId, String note) {
        HashMap<String, String> params = new HashMap<>();
        params.put("blogId", blogId);
        params.put("favoriteRemark", note);
        return params;
    }

    /**
     * The startStr argument carries the favoriteIdList value.
     */
    public static Map<String, String> favoriteIdListParams(String startStr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("favoriteIdList", startStr);
        return params;
    }

    public static Map<String, String> feedbackParams(String typeStr,String content,String folderId){
        HashMap<String, String> params = new HashMap<>();
        params.put("type", typeStr);
        params.put("content", content);
        params.put("folderId", folderId);
        return params;
    }

    /**
     * startStr is sent as folderId and url as coverUrl.
     */
    public static Map<String, String> folderCoverParams(String url, String startStr){
        HashMap<String, String> params = new HashMap<>();
        params.put("coverUrl", url);
        params.put("folderId", startStr);
        return params;
    }

    /**
     * posArr is sent as blogId and id as folderId.
     */
    public static Map<String, String> favoriteMoveParams(String id, String posArr){
        HashMap<String, String> params = new HashMap<>();
        params.put("blogId", posArr);
        params.put("folderId", id);
        return params;
    }

    /**
     * Same keys as favoriteMoveParams, plus favoriteRemark for the note.
     */
    public static Map<String, String> favoriteMoveRemarkParams(String id, String posArr, String note){
        HashMap<String, String> params = new HashMap<>();
        params.put("blogId", posArr);
        params.put("folderId", id);
        params.put("favoriteRemark", note);
        return params;
    }

    /**
     * desc is sent as folderId and title as signItem, with id as favoriteId and note as
     * favoriteRemark.
     */
    public static Map<String, String> favoriteEditParams(String id, String note, String title, String desc){
        HashMap<String, String> params = new HashMap<>();
        params.put("favoriteId", id);
        params.put("folderId", desc);
        params.put("signItem", title);
        params.put("favoriteRemark",note);
        return params;
    }

    /**
     * This builder and favoritesToFolderParams name the folder with folderName, while
     * postsToFolderParams uses name; each id list is one string sent under a single key.
     */
    public static Map<String, String> blogsToFolderParams(String idArr, String title, String isPrivate){
        HashMap<String, String> params = new HashMap<>();
        params.put("blogIdList", idArr);
        params.put("folderName",title);
        params.put("isPrivate",isPrivate);
        return params;
    }

    public static Map<String, String> postsToFolderParams(String idArr, String title, String isPrivate){
        HashMap<String, String> params = new HashMap<>();
        params.put("postIdList", idArr);
        params.put("name",title);
        params.put("isPrivate",isPrivate);
        return params;
    }

    public static Map<String, String> favoritesToFolderParams(String idArr, String title, String isPrivate){
        HashMap<String, String> params = new HashMap<>();
        params.put("favoriteIdList", idArr);
        params.put("folderName",title);
        params.put("isPrivate",isPrivate);
        return params;
    }

    /**
     * posArr is the favorite id list and folderId the target folder.
     */
    public static Map<String, String> idFolderParams(String folderId, String posArr){
        HashMap<String, String> params = new HashMap<>();
        params.put("favoriteIdList", posArr);
        params.put("folderId",folderId);
        return params;
    }

    /**
     * blogArr here and postArr in postIdsFolderParams are single strings, sent under blogIdList
     * and postIdList.
     */
    public static Map<String, String> blogIdsFolderParams(String folderId, String blogArr){
        HashMap<String, String> params = new HashMap<>();
        params.put("blogIdList", blogArr);
        params.put("folderId",folderId);
        return params;
    }

    public static Map<String, String> postIdsFolderParams(String folderId, String postArr){
        HashMap<String, String> params = new HashMap<>();
        params.put("postIdList", postArr);
        params.put("folderId",folderId);
        return params;
    }

    public static Map<String, String> insBloggerParams(String id, String accounts){
        HashMap<String, String> params = new HashMap<>();
        params.put("insBloggerId", id);
        params.put("account", accounts);
        return params;
    }


    /**
     * start is always sent as given, already a string; clothingType and region only when
     * non-empty.
     */
    public static Map<String, String> clothingRegionParams(String region, String type, String start){
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(type))
            params.put("clothingType", type);
        if(!TextUtils.isEmpty(region)) {
            params.put("region", region);
        }
        params.put("start", start);

        return params;
    }

    /**
     * tag is sent as folderId.
     */
    public static Map<String, String> inviteParams(String ids, String tag){
        HashMap<String, String> params = new HashMap<>();
        params.put("inviteIdList", ids);
        params.put("folderId", tag);
        return params;
    }

    public static Map<String, String> userFolderParams(int userId, String folderId){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("folderId", folderId);
        return params;
    }

    /**
     * The argument order is (tag, ids), but ids goes out as inviteId and tag as inviter.
     */
    public static Map<String, String> inviterParams(String tag, String ids){
        HashMap<String, String> params = new HashMap<>();
        params.put("inviteId", ids);
        params.put("inviter", tag);
        return params;
    }

    public static HashMap<String, String> postCommentParams(String postId, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postId", postId);
        params.put("content", content);
        return params;
    }

    /**
     * blogId is sent as bloggerId.
     */
    public static HashMap<String, String> bloggerCommentParams(String blogId, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bloggerId", blogId);
        params.put("content", content);
        return params;
    }

    /**
     * The first argument is sent as commentId and the second as content.
     */
    public static HashMap<String, String> commentReplyParams(String blogId, String commentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", blogId);
        params.put("content", commentId);
        return params;
    }

    /**
     * The key "urls[]" holds one value, the whole urlsStr, since a map keeps a single value per
     * key.
     */
    public static Map<String, String> urlsFolderParams(String urlsStr, String folderId,String remark){
        HashMap<String, String> params = new HashMap<>();
        params.put("urls[]", urlsStr);
        params.put("folderId", folderId);
        params.put("favoriteRemark", remark);
        return params;
    }

    public static HashMap<String, String> mobileCodeParams(String mobile,String code){
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        return params;
    }

    /**
     * start and both tag levels pass through as strings; tag1 is firstLevel and tag2 secondLevel.
     */
    public static HashMap<String, String> categoryFilterParams(String start, String tag1, String tag2,String orderType){
        HashMap<String, String> params = new HashMap<>();
        params.put("orderType", orderType);
        params.put("start", start);
        params.put("firstLevel", tag1);
        params.put("secondLevel", tag2);
        return params;
    }

    public static Map<String, String> queryParams(int start, String query, String order) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("start", "" + start);
        params.put("order", order);
        return params;
    }

    /**
     * Builds the same three keys as queryParams.
     */
    public static Map<String, String> queryPageParams(int start, String query, String order) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("start", "" + start);
        params.put("order", order);
        return params;
    }

    /**
     * orderingId is always sent; folderId is left out when posStr is null or empty.
     */
    public static Map<String, String> orderingParams(String tag, String posStr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderingId", tag);
        if(!TextUtils.isEmpty(posStr))
            params.put("folderId", posStr);
        return params;
    }

    /**
     * Same pattern: id is always sent, folderId only when posStr is non-empty.
     */
    public static Map<String, String> itemIdFolderParams(String text, String posStr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", text);
        if(!TextUtils.isEmpty(posStr))
            params.put("folderId", posStr);
        return params;
    }

    /**
     * markItem is sent as folderId and title as signItem.
     */
    public static HashMap<String, String> signPostParams(String postId, String title, String markItem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signItem", title);
        params.put("folderId", markItem);
        params.put("postId", postId);
        return params;
    }

    /**
     * markId is sent under start, e.g. markId "20" gives start=20 alongside postId and signItem.
     */
    public static HashMap<String, String> postSignParams(String markId, String postId, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postId", postId);
        params.put("start", markId);
        params.put("signItem", title);
        return params;
    }

    /**
     * title is sent as favoriteId.
     */
    public static HashMap<String, String> commentFavoriteParams(String commentId, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("favoriteId", title);
        return params;
    }

    /**
     * newName goes under name, the same key folderCreateParams uses.
     */
    public static Map<String, String> folderNameParams(String newName, String folderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("folderId", folderId);
        params.put("name", newName);
        return params;
    }
}
