/*
 * Declares the Retrofit contract the app uses to reach its backend, covering accounts and login,
 * favorites and folders, bloggers and follows, gallery, market and ordering feeds, shows, search,
 * comments, reports, notifications and folder invites. Retrofit builds the implementation at
 * runtime from the annotations, and each method becomes one HTTP request. That request takes its
 * inputs from query strings, form fields, path segments, a JSON body or a multipart part. No
 * request is sent until the returned RxJava 1 Observable is subscribed, so an RxJava 1 call
 * adapter must be registered with the Retrofit instance. The declared envelope (single result,
 * list or paged result) sets the shape the converter parses.
 */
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

import rx.Observable;

/**
 * Retrofit endpoint declarations. Every path is relative with no leading slash, so it resolves
 * against the base URL, which must end in "/". Each call returns an Observable wrapping the converted
 * result envelope. The type argument alone decides how the body is parsed.
 */
public interface ApiService {

    /**
     * Every map entry becomes one form field in the body. Retrofit throws on a null key or null
     * value in a FieldMap rather than skipping it, so callers must remove absent values before
     * calling.
     */
    @POST("android/login")
    @FormUrlEncoded
    Observable<BaseResultBean<WXLoginBean>> login(@FieldMap Map<String, String> params);

    @POST("android/auth/build-wechat")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> buildWechatLogin(@FieldMap Map<String, String> map);

    /**
     * A POST with no parameters and no form marker, so Retrofit sends an empty request body. The
     * server sees only the path and the client's headers.
     */
    @POST("android/user/unbind-wechat")
    Observable<BaseResultBean<String>> unbindWechat();

    @GET("android/user/account-info")
    Observable<BaseResultBean<UserBindBean>> getUserAccountInfo();

    /**
     * The result is a boxed Boolean, so a missing or null result field parses to null, and
     * unboxing it directly in a caller would throw.
     */
    @GET("android/auth/bind-phone-remind")
    Observable<BaseResultBean<Boolean>> checkBindPhoneRemind();

    @POST("android/auth/phone-quick-login")
    @FormUrlEncoded
    Observable<BaseResultBean<LoginSuccessBean>> quickPhoneLogin(@FieldMap Map<String, String> params);

    @POST("android/auth/phone-login")
    @FormUrlEncoded
    Observable<BaseResultBean<LoginSuccessBean>> phoneLogin(@FieldMap Map<String, String> params);

    /**
     * Both values go into the URL query string, URL-encoded. A null argument makes Retrofit leave
     * that parameter out entirely, so checkBindCode("123", null) sends only mobile=123.
     */
    @GET("android/auth/check-bind-code")
    Observable<BaseResultBean<String>> checkBindCode(@Query("mobile") String mobile,@Query("code") String code);

    @GET("android/auth/bind-mobile")
    Observable<BaseResultBean<String>> bindMobile(@Query("mobile") String mobile);

    @GET("android/auth/send-bind-code")
    Observable<BaseResultBean<String>> sendBindCode(@Query("mobile") String mobile);

    @GET("android/auth/check-unbind")
    Observable<BaseResultBean<String>> checkUnbindStatus(@Query("mobile") String mobile, @Query("code") String code);

    @GET("android/auth/send-unbind-code")
    Observable<BaseResultBean<String>> sendUnbindCode(@Query("mobile") String mobile);

    @GET("android/auth/send-reset-code")
    Observable<BaseResultBean<String>> sendResetCode(@Query("mobile") String mobile);


    /**
     * Retrofit ignores annotation order, so putting FormUrlEncoded before POST gives the same form
     * request as the other form methods.
     */
    @FormUrlEncoded
    @POST("android/auth/check-pwd-reset")
    Observable<BaseResultBean<String>> checkPasswordReset(@FieldMap Map<String, String> params);

    @GET("android/login/sendCode")
    Observable<BaseResultBean<String>> sendLoginCode(@Query("mobile") String mobile);

    @POST("android/user/edit-profile")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> editProfile(@FieldMap Map<String, String> params);

    @GET("android/user/profile")
    Observable<BaseResultBean<UserProfileBean>> getUserProfile();


    @GET("android/userCenter/alias")
    Observable<BaseResultBean<String>> getUserAlias();

    /**
     * Across the paged calls start is a String, so whatever value the caller holds is sent
     * verbatim. A null start or queryStr drops that parameter, not the request.
     */
    @GET("android/v1/folder/list")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getFolderListByQuery(@Query("start") String start, @Query("queryStr") String queryStr);

    /**
     * This call uses the single-result envelope around one favorite, while the copy and move calls
     * below wrap favorites in the list envelope. The response shape therefore depends on which
     * endpoint is called.
     */
    @POST("android/v1/favorite/add/default")
    @FormUrlEncoded
    Observable<BaseResultBean<PictureBean.FavoriteBean>> addDefaultFavorite(@FieldMap Map<String, String> map);

    /**
     * This call and the three after it share one signature and one list result and differ only in
     * path. Calling the wrong method silently changes the server operation with no compile-time
     * signal.
     */
    @POST("android/favorite/create-copy")
    @FormUrlEncoded
    Observable<BaseResultListBean<PictureBean.FavoriteBean>> createFavoriteCopy(@FieldMap Map<String, String> map);

    @POST("android/favorite/create-move")
    @FormUrlEncoded
    Observable<BaseResultListBean<PictureBean.FavoriteBean>> createFavoriteMove(@FieldMap Map<String, String> map);

    @POST("android/favorite/move")
    @FormUrlEncoded
    Observable<BaseResultListBean<PictureBean.FavoriteBean>> moveFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/copy")
    @FormUrlEncoded
    Observable<BaseResultListBean<PictureBean.FavoriteBean>> copyFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/batch-add")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> batchAddFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/add")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> addFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/update")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> updateFavorite(@FieldMap Map<String, String> map);

    @POST("android/favorite/create/batch-add")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> batchAddFavoriteCreate(@FieldMap Map<String, String> map);

    /**
     * Batch cancel sent as a form POST with a map. cancelFavoriteBatch reaches the same path with
     * GET and one pre-joined query value instead.
     */
    @POST("android/favorite/batch-cancel")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> batchCancelFavoritesByForm(@FieldMap Map<String, String> map);

    /**
     * The nickname is URL-encoded into the query string, so spaces and non-ASCII characters arrive
     * escaped. A null nickname sends the request with no parameter.
     */
    @GET("android/v1/owner/subscribe")
    Observable<BaseResultBean<BloggerFollowBean>> subscribeBlogger(@Query("nickname") String nickname);

    /**
     * This method and the next share a path and a result type and differ only in the second query
     * parameter, region versus pageSize. Each sends only what it declares, so no single call can
     * send both.
     */
    @GET("android/owner/recommond-list")
    Observable<BaseResultBean<BaseResultPageBean<NewBlogBean>>> getRecommendedBloggersByRegion(@Query("start") String start, @Query("region") String region);

    @GET("android/owner/recommond-list")
    Observable<BaseResultBean<BaseResultPageBean<NewBlogBean>>> getRecommendedBloggersPage(@Query("start") String start, @Query("pageSize") String pageSize);

    /**
     * Same path as getFollowBloggerList, but it takes an arbitrary query map and parses into
     * BlogFollowBean rather than FollowBlogBean. Which bean's fields get filled depends on which
     * method the caller picks.
     */
    @GET("android/follow/v1/blogger-list")
    Observable<BaseResultBean<BaseResultPageBean<BlogFollowBean>>> getFollowedBloggerList(@QueryMap Map<String, String> params);

    @GET("android/follow/v1/blogger-list")
    Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> getFollowBloggerList(@Query("start") String start);

    /**
     * The id list travels in the query string, not a body, so the caller must join the ids into
     * one string. No request body is sent.
     */
    @POST("android/follow/batch-follow")
    Observable<BaseResultListBean<String>> batchFollowBloggers(@Query("bloggerIdList") String bloggerIdList);

    /**
     * bloggerId is a boxed Long, so null omits the parameter instead of sending a value. A
     * non-null id is sent as its decimal text.
     */
    @POST("android/owner/update-time")
    Observable<BaseResultBean<String>> updateBloggerTime(@Query("bloggerId") Long bloggerId);

    /**
     * A POST whose only input is a query value, so the request has no body.
     */
    @POST("android/blog/list-data")
    Observable<BaseResultBean<BlogPictureBean>> getBlogListData(@Query("start") String start);

    /**
     * Retrofit URL-encodes ownerId into the path segment and throws when it is null. The query
     * parameters beside it are simply dropped when null.
     */
    @GET("android/v1/blog/owner/{ownerId}")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getOwnerBlogs(@Path("ownerId") String ownerId, @Query("start") String start,@Query("orderType") String orderType);

    /**
     * A null folderId leaves only the blog id in the path, so the same method serves requests with
     * and without a folder.
     */
    @GET("android/blog/{id}")
    Observable<BaseResultBean<PictureDetailsBean>> getBlogDetail(@Path("id") String id, @Query("folderId") String folderId);

    @GET("android/user/info/{userId}")
    Observable<BaseResultBean<UserIdBean>> getUserInfo(@Path("userId") String userId);

    @GET("android/owner/detail/{bloggerId}")
    Observable<BaseResultBean<BlogDetailsBean>> getBloggerDetail(@Path("bloggerId") String bloggerId);

    @GET("android/folder/list")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getFolderList(@Query("start") String start);

    /**
     * A bodiless POST with no start value, so the server alone decides which page of folders comes
     * back.
     */
    @POST("android/folder/list-recent")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getRecentFolders();

    /**
     * Integer result, boxed, so an absent result field yields null rather than zero.
     */
    @POST("android/favorite/create-add")
    @FormUrlEncoded
    Observable<BaseResultBean<Integer>> createAndAddFavorite(@FieldMap Map<String, String> map);

    @GET("android/v1/folder/work/list")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getWorkFolderList(@Query("start") String start, @Query("query") String query);

    @GET("android/v1/folder/collect/list")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getCollectedFolderList(@Query("start") String start, @Query("query") String query);

    @GET("android/folder/other/public/list")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getOtherPublicFolderList(@Query("userId") String userId, @Query("start") String start);

    @GET("android/folder/other/collect/list")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> getOtherCollectFolderList(@Query("userId") String userId, @Query("start") String start);

    @GET("android/folder/get-or-add-default-folder")
    Observable<BaseResultBean<String>> getOrAddDefaultFolder();

    @GET("android/folder/detail/{id}")
    Observable<BaseResultBean<OmnibusDetailBean>> getFolderDetail(@Path("id") String folderId);

    /**
     * The parameter is typed as HashMap, not Map. A LinkedHashMap works because it extends
     * HashMap, but a TreeMap or Map.of result will not compile here.
     */
    @POST("android/folder/list-img")
    @FormUrlEncoded
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getFolderImages(@FieldMap HashMap<String, String> map);

    /**
     * QueryMap entries are appended in the map's iteration order, and Retrofit throws on a null
     * key or value. Optional filters must be removed from the map, not set to null.
     */
    @GET("android/recommend/personal-post-list")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getPersonalRecommendPosts(@QueryMap Map<String, String> map);

    @GET("android/recommend/show-post-list")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getShowRecommendPosts(@QueryMap Map<String, String> map);

    @GET("android/recommend/ordering-post-list")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getOrderingRecommendPosts(@QueryMap Map<String, String> map);

    @GET("android/folder/public/rank/list")
    Observable<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> getPublicFolderRankList(@Query("start") String start, @Query("tag") String tag);

    /**
     * This call takes a HashMap, unlike the neighbouring feed calls that accept any Map, so
     * callers building filters generically must create a HashMap for it.
     */
    @GET("android/gallery/style-data")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getGalleryStyleData(@QueryMap HashMap<String, String> map);

    @GET("android/v1/gallery/post/list")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getGalleryPostList(@QueryMap Map<String, String> map);

    @GET("android/blog/follow-list")
    Observable<BaseResultBean<BaseResultPageBean<SubscriBean>>> getBlogFollowList(@QueryMap Map<String, String> map);

    @GET("android/v1/owner/query")
    Observable<BaseResultBean<BaseResultPageBean<FindBloggerBean>>> searchBloggers(@Query("q") String query, @Query("pageSize") String pageSize);

    @GET("android/user/userCenter/inviteList")
    Observable<BaseResultBean<InviteListBean>> getInviteList(@Query("start") String start);

    @GET("android/users/invite/generate-code")
    Observable<BaseResultBean<ShareInviteBean>> generateInviteCode();

    @GET("android/recommend/post-list")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getRecommendPosts(@QueryMap Map<String, String> map);

    /**
     * needOrder is a primitive boolean, so it is always sent as needOrder=true or needOrder=false.
     * Unlike the String parameters, it can never be left out.
     */
    @GET("android/folder/public/recom/list")
    Observable<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> getPublicRecommendFolders(@Query("start") String start, @Query("tag") String tag, @Query("needOrder") boolean needOrder);

    /**
     * The declared LinkedHashMap keeps the groups in the order the converter reads them from the
     * JSON object. Switching the type to a plain Map could lose that order for any code that shows
     * groups as the server lists them.
     */
    @GET("android/gallery/get-editorTag")
    Observable<BaseResultBean<LinkedHashMap<String, List<HomePictureTagBean>>>> getEditorTags();

    /**
     * This call and getGalleryTags hit different paths but parse into the same EditorTagBean list
     * envelope. getEditorTags above returns the grouped map form instead.
     */
    @GET("android/v1/gallery/get-editor-tag")
    Observable<BaseResultListBean<EditorTagBean>> getEditorTagList();

    @GET("android/v1/gallery/tag")
    Observable<BaseResultListBean<EditorTagBean>> getGalleryTags();

    @GET("android/search/user/query")
    Observable<BaseResultBean<BaseResultPageBean<SearchUserBean>>> searchUsers(@Query("query") String query, @Query("pageSize") String pageSize);

    @GET("android/search/user/post")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> searchUserPosts(@QueryMap Map<String, String> map);

    @GET("android/search/user/folder")
    Observable<BaseResultBean<BaseResultPageBean<PublicOmnibusBean>>> searchUserFolders(@QueryMap Map<String, String> map);

    /**
     * The market and ordering feed calls each take a free-form query map and differ only in path
     * and bean. Filter keys are not checked here, so a misspelled key is just sent as an extra
     * parameter.
     */
    @GET("android/market/get-images")
    Observable<BaseResultBean<BaseResultPageBean<MarketBean>>> getMarketImages(@QueryMap Map<String, String> map);

    @GET("android/market/get-collections")
    Observable<BaseResultBean<BaseResultPageBean<MarketBean>>> getMarketCollections(@QueryMap Map<String, String> map);

    @GET("android/ordering/get-ordering-image")
    Observable<BaseResultBean<BaseResultPageBean<OrderPicBean>>> getOrderingImage(@QueryMap Map<String, String> map);

    @GET("android/ordering/get-ordering-collections")
    Observable<BaseResultBean<BaseResultPageBean<OrderPicBean>>> getOrderingCollections(@QueryMap Map<String, String> map);

    /**
     * A bodiless POST with no inputs. It and getMarketFilterConditions return different condition
     * beans even though their signatures otherwise match.
     */
    @POST("android/ordering/get-ordering-filter-conditions")
    Observable<BaseResultBean<OrderConditionBean>> getOrderingFilterConditions();

    @POST("android/market/get-filter-conditions")
    Observable<BaseResultBean<MarkConditionsBean>> getMarketFilterConditions();

    /**
     * Form POST. The detail is chosen by the fields in the map, since no id appears in the path.
     */
    @POST("android/market/image-detail")
    @FormUrlEncoded
    Observable<BaseResultBean<MarketDetailPicBean>> getMarketImageDetail(@FieldMap Map<String, String> params);

    @GET("android/market/get-categories-by-brand")
    Observable<BaseResultBean<CategoryByBrandBean>> getCategoriesByBrand(@Query("brand") String brand);

    @POST("android/ordering/image-detail")
    @FormUrlEncoded
    Observable<BaseResultBean<OrderBrandDetailBean>> getOrderingImageDetail(@FieldMap Map<String, String> params);

    @GET("android/show/detail")
    Observable<BaseResultBean<ShowDetailBean>> getShowDetail(@Query("showId") String showId);

    /**
     * This call mixes a path segment and a form field: the show id goes into the URL, folderId
     * into the form body. A null folderId is left out of the body, while a null showId makes
     * Retrofit throw.
     */
    @POST("android/show/img/{id}")
    @FormUrlEncoded
    Observable<BaseResultBean<ShowPictureDetailsBean>> getShowImageDetail(@Path("id") String showId, @Field("folderId") String folderId);

    /**
     * GET counterpart to batchCancelFavoritesByForm at the same path. The ids travel as one query
     * value, so the caller must join them first.
     */
    @GET("android/favorite/batch-cancel")
    Observable<BaseResultBean<String>> cancelFavoriteBatch(@Query("favoriteIdList") String favoriteIdList);

    @POST("android/favorite/cancel")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> cancelFavorite(@FieldMap Map<String, String> map);

    /**
     * A null bloggerId is skipped, so the request goes out as a form POST carrying no fields.
     */
    @POST("android/follow/blogger")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> followBlogger(@Field("bloggerId") String bloggerId);

    /**
     * Returns an Integer envelope while followBlogger returns a String envelope. Callers handle
     * the two follow results with different types.
     */
    @POST("android/follow/cancel")
    @FormUrlEncoded
    Observable<BaseResultBean<Integer>> cancelFollow(@Field("followId") String followId);

    @GET("android/version/new-info")
    Observable<BaseResultBean<UpdateBean>> getNewVersionInfo(@Query("version") String version);

    /**
     * Both history reads use the list envelope of SearchHistoryBean. Clearing and adding below use
     * the String envelope.
     */
    @GET("android/search/history-hot")
    Observable<BaseResultListBean<SearchHistoryBean>> getHotSearchHistory();

    @GET("android/search/history-list")
    Observable<BaseResultListBean<SearchHistoryBean>> getSearchHistory();

    @GET("android/search/history-clear-all")
    Observable<BaseResultBean<String>> clearSearchHistory();

    /**
     * The term is sent as the q parameter and URL-encoded. A null query sends the request without
     * it.
     */
    @GET("android/search/history-add")
    Observable<BaseResultBean<String>> addSearchHistory(@Query("q") String query);

    /**
     * Returns plain strings inside the list envelope, so no bean mapping is involved.
     */
    @GET("android/search/auto")
    Observable<BaseResultListBean<String>> getSearchAutoComplete(@Query("query") String query);

    @GET("android/show/search-shows")
    Observable<BaseResultBean<BaseResultPageBean<ShowNewBean>>> searchShows(@QueryMap Map<String, String> map);

    @GET("android/show/query-tag")
    Observable<BaseResultBean<TagBean>> getShowTags();

    @GET("android/recommend/blogger")
    Observable<BaseResultListBean<RecommendBlog>> getRecommendBlogs(@Query("bloggerId") String bloggerId);

    /**
     * HashMap-typed QueryMap. As with the other maps, null values throw instead of being omitted.
     */
    @GET("android/owner/recom/list")
    Observable<BaseResultBean<BaseResultPageBean<NewBlogBean>>> getRecommendBloggerList(@QueryMap HashMap<String, String> params);

    @GET("android/user/tag/list")
    Observable<BaseResultListBean<UserLoveBean>> getUserTagList();

    @GET("android/user/upload/get-oss-upload-token")
    Observable<BaseResultBean<UploadPhotoTokenBean>> getOssUploadToken();

    /**
     * This check and marketAuthCheck return boxed Booleans, so a null result must be handled
     * before unboxing.
     */
    @GET("android/ordering/auth-check")
    Observable<BaseResultBean<Boolean>> orderingAuthCheck();

    @GET("android/market/auth-check")
    Observable<BaseResultBean<Boolean>> marketAuthCheck();


    /**
     * Three independent query values. Any null one is dropped, so the same call serves plain
     * paging, text filtering and platform filtering.
     */
    @GET("android/follow/v1/blogger-list/query")
    Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> queryFollowBloggers(@Query("start") String start, @Query("queryStr") String queryStr,@Query("platformId") String platformId);


    @GET("android/owner/popularity-list")
    Observable<BaseResultBean<BaseResultPageBean<NewBlogBean>>> getPopularityBloggerList(@Query("start") String start);

    /**
     * postId and favoriteId are both optional on the wire: whichever is null is omitted, and the
     * server receives only the other.
     */
    @GET("android/blog/comment/commentList")
    Observable<BaseResultBean<BaseResultPageBean<PictureRemarkListBean>>> getCommentList(@Query("postId") String postId, @Query("favoriteId") String favoriteId, @Query("pageSize") String pageSize, @Query("start") String start);

    /**
     * The caller must build the RequestBody itself, since a RequestBody skips the converter. When
     * an annotation sets Content-Type, Retrofit applies that header in place of the body's own
     * media type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("android/blog/comment/addComment")
    Observable<BaseResultBean<String>> addComment(@Body RequestBody addComment);

    /**
     * Form POST with a HashMap. Null entries throw, so the caller must build the map with only
     * present values.
     */
    @FormUrlEncoded
    @POST("android/blog/comment/delComment")
    Observable<BaseResultBean<String>> deleteComment(@FieldMap HashMap<String, String> params);

    /**
     * This report call and the two that follow are GETs that take a HashMap of query values and
     * differ only in path.
     */
    @GET("android/report-post")
    Observable<BaseResultBean<String>> reportPost(@QueryMap HashMap<String, String> params);

    @GET("android/report-comment")
    Observable<BaseResultBean<String>> reportComment(@QueryMap HashMap<String, String> params);

    @GET("android/report-blogger")
    Observable<BaseResultBean<String>> reportBlogger(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("android/suggest/add")
    Observable<BaseResultBean<String>> addSuggestion(@FieldMap Map<String, String> params);

    @GET("android/ins/blogger/list")
    Observable<BaseResultBean<BaseResultPageBean<MyInsFollowListBean>>> getInsBloggerList(@Query("start") String start);

    @GET("android/ins/blogger/detail")
    Observable<BaseResultBean<InsBloggerBean>> getInsBloggerDetail(@Query("account") String account);

    /**
     * This method and the next share a path and query parameters but parse into different beans.
     * The caller must pick the method whose bean matches the type value it sends.
     */
    @GET("android/v4/user/notify/list")
    Observable<BaseResultBean<BaseResultPageBean<NotificationBean>>> getNotificationList(@Query("start") String start, @Query("type") String type);
    @GET("android/v4/user/notify/list")
    Observable<BaseResultBean<BaseResultPageBean<RemarkNotifiBean>>> getRemarkNotificationList(@Query("start") String start, @Query("type") String type);

    /**
     * A single form field. A null type is skipped, leaving the form POST with no fields.
     */
    @FormUrlEncoded
    @POST("android/v4/user/notify/v1/set-read")
    Observable<BaseResultBean<String>> setNotificationRead(@Field("type") String type);

    /**
     * This call and the next take the same single inviteId query value and differ only in path.
     */
    @GET("android/folder/invite/leave")
    Observable<BaseResultBean<String>> leaveFolderInvite(@Query("inviteId") String inviteId);
    @GET("android/folder/invite/leave-and-refuse")
    Observable<BaseResultBean<String>> leaveAndRefuseFolderInvite(@Query("inviteId") String inviteId);

    /**
     * hotSize is a boxed Integer, so null omits it and the server's own default applies.
     */
    @GET("android/show/hot-list")
    Observable<BaseResultBean<BaseResultPageBean<HotShowBean>>> getHotShowList(@Query("hotSize") Integer hotSize);


    /**
     * The Part annotation names no field, which Retrofit requires for MultipartBody.Part
     * parameters. The caller builds the part with its form name, file name and media type.
     */
    @POST("android/user/userCenter/uploadAvatar")
    @Multipart
    Observable<BaseResultBean<String>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * The Headers annotation comes after POST here, with the same effect, and the caller again
     * supplies the prebuilt JSON RequestBody.
     */
    @POST("android/user/tag/modify")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<BaseResultBean<String>> modifyUserTags(@Body RequestBody olvePicBean);

    /**
     * The url value is form-encoded into the body, so its own reserved characters are escaped on
     * the wire.
     */
    @FormUrlEncoded
    @POST("android/pinterest/post-add")
    Observable<BaseResultBean<String>> pinterestPostAdd(@Field("url") String url);

    /**
     * The log string goes in a form body, not the URL, so a long log is not limited by URL length.
     */
    @FormUrlEncoded
    @POST("android/track-log")
    Observable<BaseResultBean<String>> uploadTrackLog(@Field("logStr") String logStr);

    @FormUrlEncoded
    @POST("android/folder/update-alone")
    Observable<BaseResultBean<String>> updateFolderAlone(@FieldMap Map<String, String> params);

    /**
     * Form POST of the caller's map. The result is the String envelope, not a folder bean.
     */
    @FormUrlEncoded
    @POST("android/folder/create")
    Observable<BaseResultBean<String>> createFolder(@FieldMap Map<String, String> params);

    @GET("android/folder/public/get-tags")
    Observable<BaseResultListBean<String>> getPublicFolderTags();

    /**
     * The folderId is URL-encoded into the path, and a null value throws before any request is
     * made.
     */
    @GET("android/folder/remove/{folderId}")
    Observable<BaseResultBean<String>> removeFolder(@Path("folderId") String folderId);


    @GET("android/label/list/folder")
    Observable<BaseResultListBean<OmnibusTagBean>> getFolderLabels();

    /**
     * This call and cancelFolderCollect each post the same single folderId field to different
     * paths.
     */
    @FormUrlEncoded
    @POST("android/folder/collect")
    Observable<BaseResultBean<String>> collectFolder(@Field("folderId") String folderId);

    @FormUrlEncoded
    @POST("android/folder/collect/cancel")
    Observable<BaseResultBean<String>> cancelFolderCollect(@Field("folderId") String folderId);

    /**
     * A bodiless POST returning a boxed Boolean that may be null.
     */
    @POST("android/ins/blogger/get-new-relation")
    Observable<BaseResultBean<Boolean>> checkNewInsRelation();

    /**
     * The query key is the annotation string, not the Java parameter name, so the server receives
     * trendFilder exactly as spelled. Renaming the parameter changes nothing on the wire.
     */
    @GET("android/blog/ins-trend")
    Observable<BaseResultBean<BaseResultPageBean<HotInsPictureBean>>> getInsTrendPosts(@Query("trendFilder") String trendFilter,@Query("start") String start,@Query("pageSize") String pageSize);

    @GET("android/tag/list/user")
    Observable<BaseResultListBean<LoveTagBean>> getUserLoveTags();


    /**
     * Form POST from a HashMap, while getBlogSignList below reads through a HashMap QueryMap.
     */
    @POST("android/blog/sign")
    @FormUrlEncoded
    Observable<BaseResultBean<String>> signBlog(@FieldMap HashMap<String, String> map);

    @GET("android/blog/sign-list")
    Observable<BaseResultBean<PictureSignListBean>> getBlogSignList(@QueryMap HashMap<String, String> map);



    @GET("android/show/img/list")
    Observable<BaseResultBean<BaseResultPageBean<ShowPictureBean>>> getShowImages(@QueryMap HashMap<String, String> params);

    /**
     * This method and the next share a path and a map type but parse into ShowPictureBean and
     * ShowListBean respectively. The caller's map decides what the server returns, so it must
     * match the method chosen.
     */
    @GET("android/show/img/list-show-or-img")
    Observable<BaseResultBean<BaseResultPageBean<ShowPictureBean>>> getShowImagesOrShows(@QueryMap HashMap<String, String> params);

    @GET("android/show/img/list-show-or-img")
    Observable<BaseResultBean<BaseResultPageBean<ShowListBean>>> getShowListWithImages(@QueryMap HashMap<String, String> params);

    /**
     * Three query values for paging related folders. A null pageSize drops the parameter.
     */
    @GET("android/folder/public/rel-folder-with-post")
    Observable<BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>>> getRelatedPublicFolders(@Query("postId") String postId,@Query("start") String start,@Query("pageSize") String pageSize);

    @GET("android/ins/blogger/import")
    Observable<BaseResultBean<String>> importInsBlogger(@QueryMap Map<String, String> params);

    @GET("android/v4/user/notify/v2/unread-num")
    Observable<BaseResultBean<UnreadMessageBean>> getUnreadMessageCount();


    /**
     * number is sent as text, so the caller formats the count itself.
     */
    @GET("android/owner/recom/user-mode")
    Observable<BaseResultListBean<RecommendBloggerBean>> getRecommendedBloggers(@Query("number") String number);

    @GET("android/follow/public/list")
    Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> getPublicFollowList(@Query("start") String start,@Query("creator") String creator);

    @GET("android/blog/user/folder-post")
    Observable<BaseResultBean<BaseResultPageBean<PictureBean>>> getUserFolderPosts(@QueryMap Map<String, String> map);

    /**
     * Form POST returning a list of strings in the list envelope rather than a single result.
     */
    @FormUrlEncoded
    @POST("android/user/upload/save-uploaded-picture")
    Observable<BaseResultListBean<String>> saveUploadedPicture(@FieldMap Map<String, String> map);


    /**
     * Clothing tags come back as beans, while the inspiration and material tag calls below return
     * plain strings.
     */
    @GET("android/owner/recom/tag/clothing")
    Observable<BaseResultListBean<ClothingTagBean>> getRecommendClothingList();

    @GET("android/owner/recom/tag/inspiration")
    Observable<BaseResultListBean<String>> getRecommendInspirationTags();

    @GET("android/owner/recom/tag/material")
    Observable<BaseResultListBean<String>> getRecommendMaterialTags();

    /**
     * Boxed Integer result, so a null must be handled before arithmetic.
     */
    @GET("android/owner/img-num")
    Observable<BaseResultBean<Integer>> getBloggerImageCount();

    @GET("android/owner/update-attention-num")
    Observable<BaseResultBean<Boolean>> checkAttentionUpdate();


    /**
     * The envelope wraps the nested ResultBean type of HNewBean directly, not the outer bean.
     */
    @GET("android/blog/hot/search")
    Observable<BaseResultBean<HNewBean.ResultBean>> getHotBlogSearch(@QueryMap Map<String, String> params);

    /**
     * folderId fills the path segment. The result is a list of invited users, not a paged
     * envelope.
     */
    @GET("android/folder/invite/detail/{folderId}")
    Observable<BaseResultListBean<InvitedUserListBean>> getFolderInviteDetail(@Path("folderId") String folderId);

    @GET("android/folder/latest/post")
    Observable<BaseResultListBean<NotifiPictureBean>> getLatestPost(@Query("folderId") String folderId);

    /**
     * Form POST of the caller's map to the versioned invite path.
     */
    @FormUrlEncoded
    @POST("android/v1/folder/invite/user")
    Observable<BaseResultBean<String>> inviteUser(@FieldMap Map<String, String> params);

    @GET("android/folder/invite/agree")
    Observable<BaseResultBean<String>> agreeInvite(@Query("inviteId") String inviteId);

    @GET("android/folder/invite/refuse")
    Observable<BaseResultBean<String>> refuseInvite(@Query("inviteId") String inviteId);

    /**
     * Unlike agree and refuse, which take one inviteId, removal takes a query map of arbitrary
     * keys.
     */
    @GET("android/folder/invite/remove")
    Observable<BaseResultBean<String>> removeInvite(@QueryMap Map<String, String> params);
    @GET("android/folder/invite/confirm/detail")
    Observable<BaseResultBean<NotifiShareBean>> getFolderInviteConfirmDetail(@QueryMap Map<String, String> params);

    /**
     * Suggestions for folder invites use a form POST, while autoInviteUserName below uses a GET
     * with one name value.
     */
    @FormUrlEncoded
    @POST("android/user/folder/auto")
    Observable<BaseResultListBean<InviteUserBean>> autoInviteUser(@FieldMap Map<String, String> params);
    @GET("android/user/auto")
    Observable<BaseResultListBean<UserNameBean>> autoInviteUserName(@Query("name") String name);

    @GET("android/user/ins/follow/user-blogger-ins-info")
    Observable<BaseResultBean<MyInsFollowCountBean>> getMyInsFollowCount();

    /**
     * A single-result envelope with no inputs, parsed into FollowInsStatusBean.
     */
    @GET("android/user/ins/account-state")
    Observable<BaseResultBean<FollowInsStatusBean>> getInsAccountState();

    /**
     * Despite the get prefix, this is a form POST of the caller's map, and it returns only the
     * String envelope.
     */
    @FormUrlEncoded
    @POST("android/folder/add-cover")
    Observable<BaseResultBean<String>> getFolderAddCover(@FieldMap Map<String, String> map);

}
