package com.bravatro.deepfashion.model.network;

import com.bravatro.deepfashion.bean.BlogDetailsBean;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.BlogPictureBean;
import com.bravatro.deepfashion.bean.BloggerFollowBean;
import com.bravatro.deepfashion.bean.CategoryByBrandBean;
import com.bravatro.deepfashion.bean.ClothingTagBean;
import com.bravatro.deepfashion.bean.EditorTagBean;
import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.FollowInsStatusBean;
import com.bravatro.deepfashion.bean.HNewBean;
import com.bravatro.deepfashion.bean.HomePictureTagBean;
import com.bravatro.deepfashion.bean.HotInsPictureBean;
import com.bravatro.deepfashion.bean.HotShowBean;
import com.bravatro.deepfashion.bean.InsBloggerBean;
import com.bravatro.deepfashion.bean.InviteListBean;
import com.bravatro.deepfashion.bean.InviteUserBean;
import com.bravatro.deepfashion.bean.InvitedUserListBean;
import com.bravatro.deepfashion.bean.LoginSuccessBean;
import com.bravatro.deepfashion.bean.LoveTagBean;
import com.bravatro.deepfashion.bean.MarkConditionsBean;
import com.bravatro.deepfashion.bean.MarketBean;
import com.bravatro.deepfashion.bean.MarketDetailPicBean;
import com.bravatro.deepfashion.bean.MyInsFollowCountBean;
import com.bravatro.deepfashion.bean.MyInsFollowListBean;
import com.bravatro.deepfashion.bean.NewBlogBean;
import com.bravatro.deepfashion.bean.NotifiPictureBean;
import com.bravatro.deepfashion.bean.NotifiShareBean;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.OmnibusTagBean;
import com.bravatro.deepfashion.bean.OmnibusWithPictureBean;
import com.bravatro.deepfashion.bean.OrderBrandDetailBean;
import com.bravatro.deepfashion.bean.OrderConditionBean;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.PictureDetailsBean;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.bean.PictureSignListBean;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.bean.RecommendBlog;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.bean.RemarkNotifiBean;
import com.bravatro.deepfashion.bean.SearchHistoryBean;
import com.bravatro.deepfashion.bean.SearchUserBean;
import com.bravatro.deepfashion.bean.ShareInviteBean;
import com.bravatro.deepfashion.bean.ShowDetailBean;
import com.bravatro.deepfashion.bean.ShowListBean;
import com.bravatro.deepfashion.bean.ShowNewBean;
import com.bravatro.deepfashion.bean.ShowPictureBean;
import com.bravatro.deepfashion.bean.ShowPictureDetailsBean;
import com.bravatro.deepfashion.bean.SubscriBean;
import com.bravatro.deepfashion.bean.TagBean;
import com.bravatro.deepfashion.bean.UnreadMessageBean;
import com.bravatro.deepfashion.bean.UpdateBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.UserBindBean;
import com.bravatro.deepfashion.bean.UserIdBean;
import com.bravatro.deepfashion.bean.UserLoveBean;
import com.bravatro.deepfashion.bean.UserNameBean;
import com.bravatro.deepfashion.bean.UserProfileBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.wxapi.WXLoginBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.b_2;

/**
 * Retrofit endpoint declarations. Every path is relative with no leading slash, so it resolves
 * against the base URL, which must end in "/". Each call returns a b_2 wrapping the converted
 * result envelope. The type argument alone decides how the body is parsed.
 */
public interface ApiService {

    @POST("android/login")
    @FormUrlEncoded
    b_2<BaseResultBean<WXLoginBean>> login(@FieldMap Map<String, String> params);

    @POST("android/auth/build-wechat")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> buildWechatLogin(@FieldMap Map<String, String> map);

    @POST("android/user/unbind-wechat")
    b_2<BaseResultBean<String>> unbindWechat();

    @GET("android/user/account-info")
    b_2<BaseResultBean<UserBindBean>> getUserAccountInfo();

    @GET("android/auth/bind-phone-remind")
    b_2<BaseResultBean<Boolean>> checkBindPhoneRemind();

    @POST("android/auth/phone-quick-login")
    @FormUrlEncoded
    b_2<BaseResultBean<LoginSuccessBean>> quickPhoneLogin(@FieldMap Map<String, String> params);

    @POST("android/auth/phone-login")
    @FormUrlEncoded
    b_2<BaseResultBean<LoginSuccessBean>> phoneLogin(@FieldMap Map<String, String> params);

    @GET("android/auth/check-bind-code")
    b_2<BaseResultBean<String>> checkBindCode(@Query("mobile") String mobile,@Query("code") String code);

    @GET("android/auth/bind-mobile")
    b_2<BaseResultBean<String>> bindMobile(@Query("mobile") String mobile);

    @GET("android/auth/send-bind-code")
    b_2<BaseResultBean<String>> sendBindCode(@Query("mobile") String mobile);

    @GET("android/auth/check-unbind")
    b_2<BaseResultBean<String>> checkUnbindStatus(@Query("mobile") String mobile, @Query("code") String code);

    @GET("android/auth/send-unbind-code")
    b_2<BaseResultBean<String>> sendUnbindCode(@Query("mobile") String mobile);

    @GET("android/auth/send-reset-code")
    b_2<BaseResultBean<String>> sendResetCode(@Query("mobile") String mobile);


    @FormUrlEncoded
    @POST("android/auth/check-pwd-reset")
    b_2<BaseResultBean<String>> checkPasswordReset(@FieldMap Map<String, String> params);

    @GET("android/login/sendCode")
    b_2<BaseResultBean<String>> sendLoginCode(@Query("mobile") String mobile);

    @POST("android/user/edit-profile")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> editProfile(@FieldMap Map<String, String> params);

    @GET("android/user/profile")
    b_2<BaseResultBean<UserProfileBean>> getUserProfile();


    @GET("android/userCenter/alias")
    b_2<BaseResultBean<String>> getUserAlias();

    @GET("android/v1/folder/list")
    b_2<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getFolderListByQuery(@Query("start") String start, @Query("queryStr") String queryStr);

    @POST("android/v1/favorite/add/default")
    @FormUrlEncoded
    b_2<BaseResultBean<PictureBean.FavoriteBean>> addDefaultFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/create-copy")
    @FormUrlEncoded
    b_2<BaseResultListBean<PictureBean.FavoriteBean>> createFavoriteCopy(@FieldMap Map<String, String> map);

    @POST("android/favorite/create-move")
    @FormUrlEncoded
    b_2<BaseResultListBean<PictureBean.FavoriteBean>> createFavoriteMove(@FieldMap Map<String, String> map);

    @POST("android/favorite/move")
    @FormUrlEncoded
    b_2<BaseResultListBean<PictureBean.FavoriteBean>> moveFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/copy")
    @FormUrlEncoded
    b_2<BaseResultListBean<PictureBean.FavoriteBean>> copyFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/batch-add")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> batchAddFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/add")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> addFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/update")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> updateFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/create/batch-add")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> batchAddFavoriteCreate(@FieldMap Map<String, String> map);

    /**
     * This path is also declared by cancelFavoriteBatch as a GET with a query string. This one
     * POSTs the map as a form body. The two are separate requests, so keep each caller on the one
     * it was built for.
     */
    @POST("android/favorite/batch-cancel")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> batchCancelFavoritesByForm(@FieldMap Map<String, String> map);

    @GET("android/v1/owner/subscribe")
    b_2<BaseResultBean<BloggerFollowBean>> subscribeBlogger(@Query("nickname") String nickname);

    /**
     * This path is shared with getRecommendedBloggersPage. The two differ only in the second query
     * key (region or pageSize). Each sends only the keys it declares.
     */
    @GET("android/owner/recommond-list")
    b_2<BaseResultBean<BaseResultPageBean<NewBlogBean>>> getRecommendedBloggersByRegion(@Query("start") String start, @Query("region") String region);

    @GET("android/owner/recommond-list")
    b_2<BaseResultBean<BaseResultPageBean<NewBlogBean>>> getRecommendedBloggersPage(@Query("start") String start, @Query("pageSize") String pageSize);

    /**
     * This path is shared with getFollowBloggerList, but the two parse the same endpoint into
     * different bean types. Changing one result type does not affect the other.
     */
    @GET("android/follow/v1/blogger-list")
    b_2<BaseResultBean<BaseResultPageBean<BlogFollowBean>>> getFollowedBloggerList(@QueryMap Map<String, String> params);

    @GET("android/follow/v1/blogger-list")
    b_2<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> getFollowBloggerList(@Query("start") String start);

    /**
     * This is a POST with no body parameter, so Retrofit sends an empty body and the argument
     * travels in the URL. The whole list goes as one query value, so the caller must already have
     * joined it into a single string.
     */
    @POST("android/follow/batch-follow")
    b_2<BaseResultListBean<String>> batchFollowBloggers(@Query("bloggerIdList") String bloggerIdList);

    /**
     * A null bloggerId omits the query parameter entirely. A non-null Long is written with its
     * toString value, for example 42 becomes "bloggerId=42".
     */
    @POST("android/owner/update-time")
    b_2<BaseResultBean<String>> updateBloggerTime(@Query("bloggerId") Long bloggerId);

    /**
     * This is a POST whose only input is a query parameter. The request body is empty.
     */
    @POST("android/blog/list-data")
    b_2<BaseResultBean<BlogPictureBean>> getBlogListData(@Query("start") String start);

    @GET("android/v1/blog/owner/{ownerId}")
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> getOwnerBlogs(@Path("ownerId") String ownerId, @Query("start") String start,@Query("orderType") String orderType);

    @GET("android/blog/{id}")
    b_2<BaseResultBean<PictureDetailsBean>> getBlogDetail(@Path("id") String id, @Query("folderId") String folderId);

    @GET("android/user/info/{userId}")
    b_2<BaseResultBean<UserIdBean>> getUserInfo(@Path("userId") String userId);

    @GET("android/owner/detail/{bloggerId}")
    b_2<BaseResultBean<BlogDetailsBean>> getBloggerDetail(@Path("bloggerId") String bloggerId);

    @GET("android/folder/list")
    b_2<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getFolderList(@Query("start") String start);

    @POST("android/folder/list-recent")
    b_2<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getRecentFolders();

    @POST("android/favorite/create-add")
    @FormUrlEncoded
    b_2<BaseResultBean<Integer>> createAndAddFavorite(@FieldMap Map<String, String> map);

    @GET("android/v1/folder/work/list")
    b_2<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getWorkFolderList(@Query("start") String start, @Query("query") String query);

    @GET("android/v1/folder/collect/list")
    b_2<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getCollectedFolderList(@Query("start") String start, @Query("query") String query);

    @GET("android/folder/other/public/list")
    b_2<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getOtherPublicFolderList(@Query("userId") String userId, @Query("start") String start);

    @GET("android/folder/other/collect/list")
    b_2<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getOtherCollectFolderList(@Query("userId") String userId, @Query("start") String start);

    @GET("android/folder/get-or-add-default-folder")
    b_2<BaseResultBean<String>> getOrAddDefaultFolder();

    /**
     * The path placeholder is "id", and the Java parameter name does not matter. Only the
     * annotation value must match the "{id}" in the path.
     */
    @GET("android/folder/detail/{id}")
    b_2<BaseResultBean<OmnibusDetailBean>> getFolderDetail(@Path("id") String folderId);

    /**
     * These methods take HashMap rather than Map, so callers must pass a HashMap. Parameter order
     * on the wire follows HashMap iteration order and is not fixed.
     */
    @POST("android/folder/list-img")
    @FormUrlEncoded
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> getFolderImages(@FieldMap HashMap<String, String> map);

    @GET("android/recommend/personal-post-list")
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> getPersonalRecommendPosts(@QueryMap Map<String, String> map);

    @GET("android/recommend/show-post-list")
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> getShowRecommendPosts(@QueryMap Map<String, String> map);

    @GET("android/recommend/ordering-post-list")
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> getOrderingRecommendPosts(@QueryMap Map<String, String> map);

    @GET("android/folder/public/rank/list")
    b_2<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> getPublicFolderRankList(@Query("start") String start, @Query("tag") String tag);

    @GET("android/gallery/style-data")
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> getGalleryStyleData(@QueryMap HashMap<String, String> map);

    @GET("android/v1/gallery/post/list")
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> getGalleryPostList(@QueryMap Map<String, String> map);

    @GET("android/blog/follow-list")
    b_2<BaseResultBean<BaseResultPageBean<SubscriBean>>> getBlogFollowList(@QueryMap Map<String, String> map);

    @GET("android/v1/owner/query")
    b_2<BaseResultBean<BaseResultPageBean<FindBloggerBean>>> searchBloggers(@Query("q") String query, @Query("pageSize") String pageSize);

    @GET("android/user/userCenter/inviteList")
    b_2<BaseResultBean<InviteListBean>> getInviteList(@Query("start") String start);

    @GET("android/users/invite/generate-code")
    b_2<BaseResultBean<ShareInviteBean>> generateInviteCode();

    @GET("android/recommend/post-list")
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> getRecommendPosts(@QueryMap Map<String, String> map);

    /**
     * A primitive boolean is sent as "true" or "false". It can never be omitted the way a null
     * String would be.
     */
    @GET("android/folder/public/recom/list")
    b_2<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> getPublicRecommendFolders(@Query("start") String start, @Query("tag") String tag, @Query("needOrder") boolean needOrder);

    /**
     * The declared LinkedHashMap keeps entries in the order the converter inserts them. Callers
     * that iterate the groups rely on that order rather than on sorted keys.
     */
    @GET("android/gallery/get-editorTag")
    b_2<BaseResultBean<LinkedHashMap<String, List<HomePictureTagBean>>>> getEditorTags();

    @GET("android/v1/gallery/get-editor-tag")
    b_2<BaseResultListBean<EditorTagBean>> getEditorTagList();

    @GET("android/v1/gallery/tag")
    b_2<BaseResultListBean<EditorTagBean>> getGalleryTags();

    @GET("android/search/user/query")
    b_2<BaseResultBean<BaseResultPageBean<SearchUserBean>>> searchUsers(@Query("query") String query, @Query("pageSize") String pageSize);

    @GET("android/search/user/post")
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> searchUserPosts(@QueryMap Map<String, String> map);

    @GET("android/search/user/folder")
    b_2<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> searchUserFolders(@QueryMap Map<String, String> map);

    @GET("android/market/get-images")
    b_2<BaseResultBean<BaseResultPageBean<MarketBean>>> getMarketImages(@QueryMap Map<String, String> map);

    @GET("android/market/get-collections")
    b_2<BaseResultBean<BaseResultPageBean<MarketBean>>> getMarketCollections(@QueryMap Map<String, String> map);

    @GET("android/ordering/get-ordering-image")
    b_2<BaseResultBean<BaseResultPageBean<OrderPicBean>>> getOrderingImage(@QueryMap Map<String, String> map);

    @GET("android/ordering/get-ordering-collections")
    b_2<BaseResultBean<BaseResultPageBean<OrderPicBean>>> getOrderingCollections(@QueryMap Map<String, String> map);

    @POST("android/ordering/get-ordering-filter-conditions")
    b_2<BaseResultBean<OrderConditionBean>> getOrderingFilterConditions();

    @POST("android/market/get-filter-conditions")
    b_2<BaseResultBean<MarkConditionsBean>> getMarketFilterConditions();

    @POST("android/market/image-detail")
    @FormUrlEncoded
    b_2<BaseResultBean<MarketDetailPicBean>> getMarketImageDetail(@FieldMap Map<String, String> params);

    @GET("android/market/get-categories-by-brand")
    b_2<BaseResultBean<CategoryByBrandBean>> getCategoriesByBrand(@Query("brand") String brand);

    @POST("android/ordering/image-detail")
    @FormUrlEncoded
    b_2<BaseResultBean<OrderBrandDetailBean>> getOrderingImageDetail(@FieldMap Map<String, String> params);

    @GET("android/show/detail")
    b_2<BaseResultBean<ShowDetailBean>> getShowDetail(@Query("showId") String showId);

    @POST("android/show/img/{id}")
    @FormUrlEncoded
    b_2<BaseResultBean<ShowPictureDetailsBean>> getShowImageDetail(@Path("id") String showId, @Field("folderId") String folderId);

    /**
     * This is the GET counterpart of batchCancelFavoritesByForm on the same path. The id list goes
     * in the query string as one pre-joined value.
     */
    @GET("android/favorite/batch-cancel")
    b_2<BaseResultBean<String>> cancelFavoriteBatch(@Query("favoriteIdList") String favoriteIdList);

    @POST("android/favorite/cancel")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> cancelFavorite(@FieldMap Map<String, String> map);

    @POST("android/follow/blogger")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> followBlogger(@Field("bloggerId") String bloggerId);

    @POST("android/follow/cancel")
    @FormUrlEncoded
    b_2<BaseResultBean<Integer>> cancelFollow(@Field("followId") String followId);

    @GET("android/version/new-info")
    b_2<BaseResultBean<UpdateBean>> getNewVersionInfo(@Query("version") String version);

    @GET("android/search/history-hot")
    b_2<BaseResultListBean<SearchHistoryBean>> getHotSearchHistory();

    @GET("android/search/history-list")
    b_2<BaseResultListBean<SearchHistoryBean>> getSearchHistory();

    @GET("android/search/history-clear-all")
    b_2<BaseResultBean<String>> clearSearchHistory();

    @GET("android/search/history-add")
    b_2<BaseResultBean<String>> addSearchHistory(@Query("q") String query);

    @GET("android/search/auto")
    b_2<BaseResultListBean<String>> getSearchAutoComplete(@Query("query") String query);

    @GET("android/show/search-shows")
    b_2<BaseResultBean<BaseResultPageBean<ShowNewBean>>> searchShows(@QueryMap Map<String, String> map);

    @GET("android/show/query-tag")
    b_2<BaseResultBean<TagBean>> getShowTags();

    @GET("android/recommend/blogger")
    b_2<BaseResultListBean<RecommendBlog>> getRecommendBlogs(@Query("bloggerId") String bloggerId);

    @GET("android/owner/recom/list")
    b_2<BaseResultBean<BaseResultPageBean<NewBlogBean>>> getRecommendBloggerList(@QueryMap HashMap<String, String> params);

    @GET("android/user/tag/list")
    b_2<BaseResultListBean<UserLoveBean>> getUserTagList();

    @GET("android/user/upload/get-oss-upload-token")
    b_2<BaseResultBean<UploadPhotoTokenBean>> getOssUploadToken();

    @GET("android/ordering/auth-check")
    b_2<BaseResultBean<Boolean>> orderingAuthCheck();

    @GET("android/market/auth-check")
    b_2<BaseResultBean<Boolean>> marketAuthCheck();


    @GET("android/follow/v1/blogger-list/query")
    b_2<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> queryFollowBloggers(@Query("start") String start, @Query("queryStr") String queryStr,@Query("platformId") String platformId);


    @GET("android/owner/popularity-list")
    b_2<BaseResultBean<BaseResultPageBean<NewBlogBean>>> getPopularityBloggerList(@Query("start") String start);

    @GET("android/blog/comment/commentList")
    b_2<BaseResultBean<BaseResultPageBean<PictureRemarkListBean>>> getCommentList(@Query("postId") String postId, @Query("favoriteId") String favoriteId, @Query("pageSize") String pageSize, @Query("start") String start);

    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("android/blog/comment/addComment")
    b_2<BaseResultBean<String>> addComment(@Body RequestBody addComment);

    @FormUrlEncoded
    @POST("android/blog/comment/delComment")
    b_2<BaseResultBean<String>> deleteComment(@FieldMap HashMap<String, String> params);

    @GET("android/report-post")
    b_2<BaseResultBean<String>> reportPost(@QueryMap HashMap<String, String> params);

    @GET("android/report-comment")
    b_2<BaseResultBean<String>> reportComment(@QueryMap HashMap<String, String> params);

    @GET("android/report-blogger")
    b_2<BaseResultBean<String>> reportBlogger(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("android/suggest/add")
    b_2<BaseResultBean<String>> addSuggestion(@FieldMap Map<String, String> params);

    @GET("android/ins/blogger/list")
    b_2<BaseResultBean<BaseResultPageBean<MyInsFollowListBean>>> getInsBloggerList(@Query("start") String start);

    @GET("android/ins/blogger/detail")
    b_2<BaseResultBean<InsBloggerBean>> getInsBloggerDetail(@Query("account") String account);

    /**
     * Both list methods hit the same endpoint with the same keys. The caller picks the method by
     * the "type" it sends, and each parses into its own bean.
     */
    @GET("android/v4/user/notify/list")
    b_2<BaseResultBean<BaseResultPageBean<NotificationBean>>> getNotificationList(@Query("start") String start, @Query("type") String type);
    @GET("android/v4/user/notify/list")
    b_2<BaseResultBean<BaseResultPageBean<RemarkNotifiBean>>> getRemarkNotificationList(@Query("start") String start, @Query("type") String type);

    @FormUrlEncoded
    @POST("android/v4/user/notify/v1/set-read")
    b_2<BaseResultBean<String>> setNotificationRead(@Field("type") String type);

    @GET("android/folder/invite/leave")
    b_2<BaseResultBean<String>> leaveFolderInvite(@Query("inviteId") String inviteId);
    @GET("android/folder/invite/leave-and-refuse")
    b_2<BaseResultBean<String>> leaveAndRefuseFolderInvite(@Query("inviteId") String inviteId);

    /**
     * A null hotSize drops the query parameter, leaving the endpoint to apply its own default.
     */
    @GET("android/show/hot-list")
    b_2<BaseResultBean<BaseResultPageBean<HotShowBean>>> getHotShowList(@Query("hotSize") Integer hotSize);


    @POST("android/user/userCenter/uploadAvatar")
    @Multipart
    b_2<BaseResultBean<String>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * This is the same rule as addComment: the declared JSON Content-Type replaces the
     * RequestBody's own media type.
     */
    @POST("android/user/tag/modify")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    b_2<BaseResultBean<String>> modifyUserTags(@Body RequestBody olvePicBean);

    @FormUrlEncoded
    @POST("android/pinterest/post-add")
    b_2<BaseResultBean<String>> pinterestPostAdd(@Field("url") String url);

    @FormUrlEncoded
    @POST("android/track-log")
    b_2<BaseResultBean<String>> uploadTrackLog(@Field("logStr") String logStr);

    @FormUrlEncoded
    @POST("android/folder/update-alone")
    b_2<BaseResultBean<String>> updateFolderAlone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("android/folder/create")
    b_2<BaseResultBean<String>> createFolder(@FieldMap Map<String, String> params);

    @GET("android/folder/public/get-tags")
    b_2<BaseResultListBean<String>> getPublicFolderTags();

    @GET("android/folder/remove/{folderId}")
    b_2<BaseResultBean<String>> removeFolder(@Path("folderId") String folderId);


    @GET("android/label/list/folder")
    b_2<BaseResultListBean<OmnibusTagBean>> getFolderLabels();

    @FormUrlEncoded
    @POST("android/folder/collect")
    b_2<BaseResultBean<String>> collectFolder(@Field("folderId") String folderId);

    @FormUrlEncoded
    @POST("android/folder/collect/cancel")
    b_2<BaseResultBean<String>> cancelFolderCollect(@Field("folderId") String folderId);

    @POST("android/ins/blogger/get-new-relation")
    b_2<BaseResultBean<Boolean>> checkNewInsRelation();

    @GET("android/blog/ins-trend")
    b_2<BaseResultBean<BaseResultPageBean<HotInsPictureBean>>> getInsTrendPosts(@Query("trendFilder") String trendFilter,@Query("start") String start,@Query("pageSize") String pageSize);

    @GET("android/tag/list/user")
    b_2<BaseResultListBean<LoveTagBean>> getUserLoveTags();


    @POST("android/blog/sign")
    @FormUrlEncoded
    b_2<BaseResultBean<String>> signBlog(@FieldMap HashMap<String, String> map);

    @GET("android/blog/sign-list")
    b_2<BaseResultBean<PictureSignListBean>> getBlogSignList(@QueryMap HashMap<String, String> map);



    @GET("android/show/img/list")
    b_2<BaseResultBean<BaseResultPageBean<ShowPictureBean>>> getShowImages(@QueryMap HashMap<String, String> params);

    /**
     * This path is shared with getShowListWithImages. The same query map can come back as either
     * ShowPictureBean or ShowListBean pages, depending on which method the caller uses.
     */
    @GET("android/show/img/list-show-or-img")
    b_2<BaseResultBean<BaseResultPageBean<ShowPictureBean>>> getShowImagesOrShows(@QueryMap HashMap<String, String> params);

    @GET("android/show/img/list-show-or-img")
    b_2<BaseResultBean<BaseResultPageBean<ShowListBean>>> getShowListWithImages(@QueryMap HashMap<String, String> params);

    @GET("android/folder/public/rel-folder-with-post")
    b_2<BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>>> getRelatedPublicFolders(@Query("postId") String postId,@Query("start") String start,@Query("pageSize") String pageSize);

    @GET("android/ins/blogger/import")
    b_2<BaseResultBean<String>> importInsBlogger(@QueryMap Map<String, String> params);

    @GET("android/v4/user/notify/v2/unread-num")
    b_2<BaseResultBean<UnreadMessageBean>> getUnreadMessageCount();


    @GET("android/owner/recom/user-mode")
    b_2<BaseResultListBean<RecommendBloggerBean>> getRecommendedBloggers(@Query("number") String number);

    @GET("android/follow/public/list")
    b_2<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> getPublicFollowList(@Query("start") String start,@Query("creator") String creator);

    @GET("android/blog/user/folder-post")
    b_2<BaseResultBean<BaseResultPageBean<PictureBean>>> getUserFolderPosts(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("android/user/upload/save-uploaded-picture")
    b_2<BaseResultListBean<String>> saveUploadedPicture(@FieldMap Map<String, String> map);


    @GET("android/owner/recom/tag/clothing")
    b_2<BaseResultListBean<ClothingTagBean>> getRecommendClothingList();

    @GET("android/owner/recom/tag/inspiration")
    b_2<BaseResultListBean<String>> getRecommendInspirationTags();

    @GET("android/owner/recom/tag/material")
    b_2<BaseResultListBean<String>> getRecommendMaterialTags();

    @GET("android/owner/img-num")
    b_2<BaseResultBean<Integer>> getBloggerImageCount();

    @GET("android/owner/update-attention-num")
    b_2<BaseResultBean<Boolean>> checkAttentionUpdate();


    @GET("android/blog/hot/search")
    b_2<BaseResultBean<HNewBean.ResultBean>> getHotBlogSearch(@QueryMap Map<String, String> params);

    @GET("android/folder/invite/detail/{folderId}")
    b_2<BaseResultListBean<InvitedUserListBean>> getFolderInviteDetail(@Path("folderId") String folderId);

    /**
     * The folderId query is dropped when null, so the request then carries no folder filter.
     */
    @GET("android/folder/latest/post")
    b_2<BaseResultListBean<NotifiPictureBean>> getLatestPost(@Query("folderId") String folderId);

    @FormUrlEncoded
    @POST("android/v1/folder/invite/user")
    b_2<BaseResultBean<String>> inviteUser(@FieldMap Map<String, String> params);

    @GET("android/folder/invite/agree")
    b_2<BaseResultBean<String>> agreeInvite(@Query("inviteId") String inviteId);

    @GET("android/folder/invite/refuse")
    b_2<BaseResultBean<String>> refuseInvite(@Query("inviteId") String inviteId);

    @GET("android/folder/invite/remove")
    b_2<BaseResultBean<String>> removeInvite(@QueryMap Map<String, String> params);
    @GET("android/folder/invite/confirm/detail")
    b_2<BaseResultBean<NotifiShareBean>> getFolderInviteConfirmDetail(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("android/user/folder/auto")
    b_2<BaseResultListBean<InviteUserBean>> autoInviteUser(@FieldMap Map<String, String> params);
    /**
     * A null name drops the only query parameter and sends a bare request.
     */
    @GET("android/user/auto")
    b_2<BaseResultListBean<UserNameBean>> autoInviteUserName(@Query("name") String name);

    @GET("android/user/ins/follow/user-blogger-ins-info")
    b_2<BaseResultBean<MyInsFollowCountBean>> getMyInsFollowCount();

    @GET("android/user/ins/account-state")
    b_2<BaseResultBean<FollowInsStatusBean>> getInsAccountState();

    @FormUrlEncoded
    @POST("android/folder/add-cover")
    b_2<BaseResultBean<String>> getFolderAddCover(@FieldMap Map<String, String> map);

}
