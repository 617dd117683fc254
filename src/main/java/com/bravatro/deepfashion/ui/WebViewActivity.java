/*
 * Shows a web page passed in the intent and bridges that page to native features. initViews tags
 * the URL with platform=APP, loads it and intercepts navigation: mailto, geo and tel links go to
 * other apps, dfapp:action links are split by parseParams and dispatched by handleAction, and all
 * other links stay in the WebView. The favorite action opens OmnibusListDialog, which pages
 * through the folder list via loadOmnibusList and, on a pick, either opens OmnibusPopActivity or
 * calls addToCollection. The subscribe action calls subscribeBlogger. blogId, pageOffset and
 * omnibusAdapter are shared between the action handler, the dialog and the loaders.
 */
package com.bravatro.deepfashion.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.DetailOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.BottomOmnibusDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.LogUtil;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用型的h5页面
 */
public class WebViewActivity extends BaseLayoutActivity {
    @Bind(R.id.webView)
    WebView mWebView;

    /**
     * url holds the loaded address with the platform parameter; blogId is set by each favorite
     * action and read by the dialog and addToCollection.
     */
    private String url, blogId;
    /**
     * pageOffset is the item offset sent to getFolderList. It moves by pageSize (24) for each
     * extra page and steps back when a page fails.
     */
    private int pageOffset = 0, pageSize = 24;
    /**
     * Created by each OmnibusListDialog and filled by loadOmnibusList responses.
     */
    private DetailOmnibusAdapter omnibusAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        // The intent must carry a url extra; without one url is null and the contains call below
        // throws.
        url = getIntent().getStringExtra("url");
        // Adds the parameter with the right separator: "page" becomes "page?platform=APP", and
        // "page?id=5" becomes "page?id=5&platform=APP".
        url += (url.contains("?") ? "&" : "?") + "platform=APP";
        // This placeholder title stays until onPageFinished replaces it with the page's own title.
        setTitle("加载中...");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("Url:" + url);
                // Every branch ends by returning true, so the WebView never follows a link by
                // itself. These three schemes go to whatever activity handles ACTION_VIEW for
                // them.
                if (url != null && url.startsWith("mailto:") ||
                        url.startsWith("geo:") ||
                        url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url != null && url.startsWith("dfapp:action")) {
                    //解析交互参数
                    handleAction(url);
                } else {
                    // Ordinary links are loaded into the same WebView, so browsing stays inside
                    // this activity.
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setTitle(view.getTitle());
                super.onPageFinished(view, url);
            }
        });

    }

    /**
     * 交互请求参数部分 dfapp:action?type=value&bloggerId=value
     */
    private void handleAction(String url) {
        String actionUrl = "dfapp:action";
        Map<String, String> paramMap = parseParams(url, actionUrl);
        String type = paramMap.get("type");
        // Only subscribe and favorite are acted on; any other type, or a missing one, is ignored.
        if ("subscribe".equals(type)) {
            String bloggerId = paramMap.get("bloggerId");
            subscribeBlogger(bloggerId);
        } else if ("favorite".equals(type)) {
            blogId = paramMap.get("blogId");
            // Resetting the offset makes the new dialog start from the first page, which carries
            // the add entry.
            pageOffset = 0;
            OmnibusListDialog omnibusListDialog = new OmnibusListDialog(this);
            omnibusListDialog.show();
        }
    }

    private Map<String, String> parseParams(String url, String keyword) {
        Map<String, String> paramMap = new HashMap<>();
        int markIndex = url.indexOf(keyword);
        // If the keyword is absent, the map comes back empty.
        if (url.contains(keyword)) {
            // Parsing starts one character past the keyword, skipping its separator. For example,
            // "dfapp:action?type=favorite&blogId=42" yields {type=favorite, blogId=42}.
            String params = url.substring(markIndex + keyword.length() + 1);
            String[] paramsArray = params.split("&");
            for (String keyValue : paramsArray) {
                // Only pieces that split into exactly two parts are kept. "flag", "k=" (split
                // drops the trailing empty part) and "a=b=c" are skipped. Values are not
                // URL-decoded, and a repeated key keeps its last value.
                String[] keyAndValue = keyValue.split("=");
                //key和value都为空时停止解析
                if (keyAndValue.length == 2) {
                    if (TextUtils.isEmpty(keyAndValue[0]) && TextUtils.isEmpty(keyAndValue[1])) {
                        return paramMap;
                    } else {
                        paramMap.put(keyAndValue[0], keyAndValue[1]);
                    }
                }
            }
        }
        return paramMap;
    }

    @OnClick({R.id.fl_back})
    public void actBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the WebView's child views and destroys it after the base class teardown.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }

    }

    /**
     * Supplies the list content for BottomOmnibusDialog: a three-column grid whose first cell
     * opens OmnibusPopActivity and whose other cells add blogId to the chosen collection.
     */
    private class OmnibusListDialog extends BottomOmnibusDialog {

        public OmnibusListDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void setupRecyclerView(RecyclerView recyclerView) {
            // Starts the first-page request at the offset that handleAction reset to 0.
            loadOmnibusList();
            omnibusAdapter = new DetailOmnibusAdapter(null);
            HashMap<String, Integer> decorations = new HashMap<>();
            // Cell spacing is 0dp top and 5dp left and right, converted to pixels; the bottom uses
            // 17 directly.
            decorations.put("top_decoration", ScreenUtils.dpToPx(WebViewActivity.this, 0));
            decorations.put("bottom_decoration", 17);
            decorations.put("left_decoration", ScreenUtils.dpToPx(WebViewActivity.this, 5));
            decorations.put("right_decoration", ScreenUtils.dpToPx(WebViewActivity.this, 5));
            recyclerView.addItemDecoration(new SpacingItemDecoration2(decorations));
            recyclerView.setLayoutManager(new GridLayoutManager(WebViewActivity.this, 3));
            recyclerView.setAdapter(omnibusAdapter);

            omnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position 0 is the add entry that handleList puts at the head of the first
                    // page, so it opens OmnibusPopActivity for the current blogId instead of
                    // adding.
                    if (position == 0) {
                        OmnibusListDialog.this.dismiss();
                        Intent intent = new Intent(WebViewActivity.this, OmnibusPopActivity.class);
                        intent.putExtra("id", "" + blogId);
                        startActivity(intent);
                        WebViewActivity.this.overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                    } else {
                        OmnibusListDialog.this.dismiss();
                        // Any other cell is a real collection; the dialog closes before the add
                        // request starts.
                        OmnibusResultBean item = (OmnibusResultBean) adapter.getData().get(position);
                        addToCollection(item);
                    }
                }
            });
            omnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Advances by one page before requesting; loadOmnibusList rolls this back if
                    // the page fails. For example, 24 returns to 0, so the next load-more asks for
                    // 24 again.
                    pageOffset += pageSize;
                    loadOmnibusList();
                }
            });
        }
    }

    /**
     * Records a start tracking event, shows the loading indicator and sends addFavorite with the
     * collection id and blogId; both result paths stop the indicator.
     */
    private void addToCollection(OmnibusResultBean item) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("图片ID", blogId);
            properties.put("来源页面", "文章内");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(WebViewActivity.this, "开始精选", properties);
        startLoading();
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.addFavorite(RequestParams.favoriteMoveParams(item.getId() + "", blogId + "")),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> data) {
                        handleAddResult(data);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                        stopLoading();
                    }

                    protected void handleAddResult(BaseResultBean<String> data) {
                        stopLoading();
                        if (data.isSuccess()) {
                            ToastUtils.showToastLongText("添加成功");
                            // After a successful add, a TagFilterState with index 2 is posted on
                            // the default EventBus, followed by a success tracking event with the
                            // collection name.
                            TagFilterState event = new TagFilterState();
                            event.setTagIndex(2);
                            EventBus.getDefault().post(event);
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("精选方式", "创建精选集");
                                properties.put("保存精选集名称", item.getName());
                                properties.put("图片ID", blogId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(getContext(), "成功精选", properties);
                        } else {
                            // When the server refuses the request, its error description is shown.
                            ToastUtils.showToastLongText(data.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Fetches one page at pageOffset and feeds omnibusAdapter; offset 0 replaces the data, and any
     * other offset appends to it.
     */
    private void loadOmnibusList() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.getFolderList(pageOffset + ""),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> data) {
                        handleList(data);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                        // Only load-more pages roll back the offset and mark the adapter failed; a
                        // failed first page leaves the list as it was.
                        if (pageOffset > 0) {
                            pageOffset -= pageSize;
                            omnibusAdapter.loadMoreFail();
                        }
                    }

                    protected void handleList(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> data) {
                        if (!data.isSuccess()) {
                            if (pageOffset > 0) {
                                pageOffset -= pageSize;
                                omnibusAdapter.loadMoreFail();
                            }
                            return;
                        }
                        List<OmnibusResultBean> list = data.getResult().getResultList();
                        // Offset 0 means the first page, which gets the add entry.
                        boolean isRefresh = pageOffset == 0;
                        if (list != null && list.size() != 0) {
                            if (isRefresh) {
                                // A type-1 entry at index 0 is the add cell that the click handler
                                // treats specially.
                                OmnibusResultBean omnibusAdd = new OmnibusResultBean();
                                omnibusAdd.setType(1);
                                list.add(0, omnibusAdd);
                                omnibusAdapter.setNewData(list);
                            } else {
                                omnibusAdapter.addData(list);
                                // A full first page does not end loading more; paging continues
                                // until a page comes back empty.
                                omnibusAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty or null first page still shows the add cell on its own.
                            if (isRefresh) {
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                OmnibusResultBean omnibusAdd = new OmnibusResultBean();
                                omnibusAdd.setType(1);
                                list.add(0, omnibusAdd);
                                omnibusAdapter.setNewData(list);
                            }
                            // An empty page ends loading more whether or not it was the first
                            // page.
                            omnibusAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * 关注博主
     */
    public void subscribeBlogger(final String bloggerId) {
        // Sends followBlogger for the id taken from the page's action link. On success it tracks
        // an event with the blogger id and shows a toast; otherwise it shows the server's error
        // description, or a network toast on failure.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.followBlogger(bloggerId),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> data) {
                        handleSubscribeResult(data);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void handleSubscribeResult(BaseResultBean<String> data) {
                        if (data.isSuccess()) {
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("来源页面", "文章");
                                properties.put("博主ID", bloggerId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(WebViewActivity.this, "关注", properties);
                            ToastUtils.showToastLongText("关注成功");
                        } else {
                            ToastUtils.showToastLongText(data.getErrorDesc());
                        }
                    }
                });
    }
}
