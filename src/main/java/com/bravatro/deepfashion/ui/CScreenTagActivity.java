/*
 * Shows filter tags in five sections (category, lines, material, brand, color) and keeps at most
 * one pick per section as paired id and name fields, seeded from the intent. A tap on a tag
 * changes one pair and calls loadTags. loadTags asks the server for tags that fit the whole
 * selection, rebuilds the sectioned list, and fires a second request whose count is shown on
 * screen and sent to analytics. resetAct empties every pair and reloads. saveAct turns the filled
 * pairs into tags, posts them in a TagFilterState on the default EventBus and closes the screen.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.ClassTagAdapter;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.request.HttpHelper;
import com.bravatro.deepfashion.request.NetworkUtils;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.CScreenTagBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CScreenTagActivity extends BaseLayoutActivity {


    /**
     * The bound views are set by the generated binder and are null until it has run.
     */
    @Bind(R.id.rv_tag)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_reset)
    TextView mResetTv;
    @Bind(R.id.tv_save)
    TextView mSaveTv;
    @Bind(R.id.tv_tag_count)
    TextView mTagCountTv;
    private Activity mActivity;

    private ClassTagAdapter tagAdapter;
    /**
     * Flat list behind the adapter, with header rows and tag rows interleaved in section order;
     * the click listener indexes it by adapter position, so it must match what is displayed.
     */
    private List<CScreenTagBean.ShowTagBean> mData = new ArrayList<>();
    //品类id.
    private String categoryId = "";
    //品类名称.
    private String categoryName = "";
    //面料id.
    private String materialId = "";
    //面料名称.
    private String materialName = "";
    //纹理id.
    private String linesId = "";
    //纹理名称.
    private String linesName = "";
    //颜色id.
    private String colorId = "";
    //颜色名称.
    private String colorName = "";
    /**
     * Same convention as the other pairs: an empty id means nothing is picked in the brand
     * section.
     */
    private String brandId = "";
    private String brandName = "";

    /**
     * Filled by saveAct through addSelectedTag, and posted once the screen is closing.
     */
    private List<CScreenTagBean.TagBean> tagList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cscreen_tag;
    }

    @Override
    public void initViews() {
        mActivity = this;
        Intent intent = getIntent();
        // Ids are kept as strings and later go through Integer.parseInt, so callers must pass
        // numeric ids; a missing one is an empty string.
        categoryId = Objects.toString(intent.getStringExtra("categoryId"), "");
        // Names can be null here, unlike ids; later code reads them through Objects.toString or
        // TextUtils.isEmpty.
        categoryName = intent.getStringExtra("categoryName");
        linesId = Objects.toString(intent.getStringExtra("linesId"), "");
        linesName = intent.getStringExtra("linesName");
        materialId = Objects.toString(intent.getStringExtra("materialId"), "");
        materialName = intent.getStringExtra("materialName");
        brandId = Objects.toString(intent.getStringExtra("brandId"), "");
        brandName = intent.getStringExtra("brandName");
        colorId = Objects.toString(intent.getStringExtra("colorId"), "");
        colorName = intent.getStringExtra("colorName");

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        tagAdapter = new ClassTagAdapter(R.layout.item_screen_tag, R.layout.item_screen_header, mData);
        mRecyclerView.setAdapter(tagAdapter);

        // The first load already uses the selection from the intent, so the server returns tags
        // narrowed by it.
        loadTags();


        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CScreenTagBean.ShowTagBean showTagBean = mData.get(position);
                // Header rows carry only a section title, so a tap on one changes nothing and
                // starts no loading indicator.
                if (showTagBean.isHeader) {
                    return;
                }

                // The matching stopLoading comes from loadTags' response callbacks.
                startLoading();

                int showType = showTagBean.t.getType();
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_tag_check);
                String id = "";
                String tagName = "";
                // If the row's checkbox is checked when the listener runs, that tag becomes the
                // section's pick; otherwise id and name stay empty, which clears the section.
                if (checkBox.isChecked()) {
                    id = showTagBean.t.getId() + "";
                    tagName = showTagBean.t.getContent();
                }
                // The type was stamped by addTagSection: 1 category, 2 lines, 3 material, 4 brand,
                // 5 color. Any other value leaves the selection as it is, but the list still
                // reloads.
                switch (showType) {
                    case 1:
                        categoryId = id;
                        categoryName = tagName;
                        break;
                    case 2:
                        linesId = id;
                        linesName = tagName;
                        break;
                    case 3:
                        materialId = id;
                        materialName = tagName;
                        break;
                    case 4:
                        brandId = id;
                        brandName = tagName;
                        break;
                    case 5:
                        colorId = id;
                        colorName = tagName;
                        break;
                }
                loadTags();
            }
        });
    }


    private void loadTags() {
        //按当前选择获取筛选标签
        String url = NetworkUtils.appendParams(ApiUrls.platformBasePath() + ApiUrls.tagPath, RequestParams.materialFilterParams(categoryId, materialId, linesId, colorId, brandId));
        // The count request goes out next to the tag request and is built from the same fields, so
        // the two callbacks can arrive in either order.
        reportCombinationFilter();

        HttpHelper.get(url, new HttpHelper.ResponseListener() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On a network failure the list keeps its previous rows.
                stopLoading();
                ToastUtils.showToastShort(R.string.rhNet_err);
            }

            @Override
            public void onSuccess(String response) {
                CScreenTagBean.ScreentTagBean bean = JSON.parseObject(response, CScreenTagBean.ScreentTagBean.class);
                // When the server reports no success, mData is left untouched and only the loading
                // indicator stops.
                if (bean.isSuccess()) {
                    // Sections are rebuilt in type order 1 to 5, each starting with its header
                    // row.
                    mData.clear();
                    //品类
                    List<CScreenTagBean.TagBean> classTags = bean.getResult().getCategory();
                    addTagSection("品类", classTags, 1, categoryId, categoryName);
                    //纹理
                    List<CScreenTagBean.TagBean> stricsTags = bean.getResult().getLines();
                    addTagSection("纹理", stricsTags, 2, linesId, linesName);
                    //面料
                    List<CScreenTagBean.TagBean> materialTags = bean.getResult().getMaterial();
                    addTagSection("面料", materialTags, 3, materialId, materialName);
                    //品牌
                    List<CScreenTagBean.TagBean> brandTags = bean.getResult().getBrand();
                    addTagSection("品牌", brandTags, 4, brandId, brandName);
                    //颜色
                    List<CScreenTagBean.TagBean> colorTags = bean.getResult().getColor();
                    addTagSection("颜色", colorTags, 5, colorId, colorName);
                    // The same list instance is handed back, so the adapter and the click listener
                    // keep indexing one list.
                    tagAdapter.setNewData(mData);
                }
                stopLoading();
            }
        });
    }


    /**
     * Builds a comma-separated id list from the non-empty picks and appends it to the style-count
     * URL. The ids go in category, material, lines, color, brand order. On success it sends a
     * "组合筛选" analytics event and shows the count.
     */
    private void reportCombinationFilter() {
        List<Integer> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(categoryId)) {
            // Ids must be numeric strings, because a non-numeric value makes parseInt throw here.
            ids.add(Integer.parseInt(categoryId));
        }
        if (!TextUtils.isEmpty(materialId)) {
            ids.add(Integer.parseInt(materialId));
        }
        if (!TextUtils.isEmpty(linesId)) {
            ids.add(Integer.parseInt(linesId));
        }
        if (!TextUtils.isEmpty(colorId)) {
            ids.add(Integer.parseInt(colorId));
        }
        if (!TextUtils.isEmpty(brandId)) {
            ids.add(Integer.parseInt(brandId));
        }
        String urlParam = JSON.toJSONString(ids);
        // Strips the JSON brackets. For example, category "12" and color "7" give [12,7], which
        // becomes "12,7". With nothing picked, [] becomes an empty string.
        String filters = JSON.toJSONString(ids).substring(1, urlParam.length() - 1);

        String styleCountUrl = ApiUrls.platformBasePath() + ApiUrls.styleCountPath + filters;
        HttpHelper.get(styleCountUrl, new HttpHelper.ResponseListener() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToastShort(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            public void onSuccess(String response) {
                SuccessSimBean.NumberBool bean = JSON.parseObject(response, SuccessSimBean.NumberBool.class);
                if (bean.isSuccess()) {
                    JSONObject json = new JSONObject();
                    // Names are joined with no separator in lines, brand, category, color,
                    // material order, and a null name adds nothing.
                    String combinationContent = Objects.toString(linesName, "") + Objects.toString(brandName, "") + Objects.toString(categoryName, "") + Objects.toString(colorName, "") + Objects.toString(materialName, "");
                    try {
                        json.put("组合内容", combinationContent);
                        json.put("结果数量", bean.getResult());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(CScreenTagActivity.this, "组合筛选", json);

                    // For a result of 42 the label reads "共 42 枚".
                    mTagCountTv.setText("共 " + bean.getResult() + " 枚");
                }
            }
        });
    }


    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @OnClick(R.id.tv_save)
    public void saveAct() {
        addSelectedTag(1, categoryId, categoryName);
        addSelectedTag(2, linesId, linesName);
        addSelectedTag(3, materialId, materialName);
        addSelectedTag(4, brandId, brandName);
        addSelectedTag(5, colorId, colorName);
        TagFilterState tagFilterState = new TagFilterState();
        tagFilterState.setTagList(tagList);
        EventBus.getDefault().post(tagFilterState);
        finish();
    }

    @OnClick(R.id.tv_reset)
    public void resetAct() {
        // After all ten fields are emptied, loadTags requests unfiltered tags and the total count;
        // the loading indicator is stopped in its callback.
        startLoading();
        categoryId = "";
        categoryName = "";
        linesId = "";
        linesName = "";
        materialId = "";
        materialName = "";
        colorId = "";
        colorName = "";
        brandId = "";
        brandName = "";
        loadTags();

    }


    /**
     * Adds a header row, then either the server's tags stamped with the section type, or, when the
     * server list is null or empty, one checked row rebuilt from the current pick. For example,
     * with no colors returned but colorId "7" and a color name set, the section shows a header and
     * one checked row for that color. Without a full pick the section is only a header.
     */
    private void addTagSection(String showType, List<CScreenTagBean.TagBean> systemTags, int type, String contentId, String contentName) {
        mData.add(new CScreenTagBean.ShowTagBean(true, showType));
        if (systemTags != null && systemTags.size() > 0) {
            for (int i = 0; i < systemTags.size(); i++) {
                // The type is written onto the server beans themselves, because the click listener
                // reads it to route the tap to the right field pair.
                systemTags.get(i).setType(type);
                mData.add(new CScreenTagBean.ShowTagBean(systemTags.get(i)));
            }
        } else {
            if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentName)) {
                CScreenTagBean.TagBean systemTag = new CScreenTagBean.TagBean();
                systemTag.setType(type);
                systemTag.setContent(contentName);
                systemTag.setId(Integer.parseInt(contentId));
                systemTag.setCheck(true);
                mData.add(new CScreenTagBean.ShowTagBean(systemTag));
            }
        }
    }


    /**
     * Skips a section whose id or name is empty; a non-numeric id makes parseInt throw.
     */
    private void addSelectedTag(int type, String contentId, String contentName) {
        if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentName)) {
            CScreenTagBean.TagBean tag = new CScreenTagBean.TagBean();
            tag.setId(Integer.parseInt(contentId));
            tag.setContent(contentName);
            tag.setType(type);
            tagList.add(tag);
        }
    }

}
