/*
 * Shows a three-column grid of selectable tags grouped under section headers and returns the
 * picked tags to the caller. The intent's "type" extra picks the mode: 1 fetches clothing records
 * and builds five sections from their '#'-separated fields, while 2 and 3 fetch plain tag strings
 * for one section each. The current pick per section lives in the *Type string fields, which are
 * seeded from the intent. Each tap updates those fields and rebuilds the list from the cached
 * fetch result, reset clears them, and confirm puts them into a result intent with RESULT_OK.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.BloggerTagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BloggerTagBean;
import com.bravatro.deepfashion.bean.ClothingTagBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BloggerTagActivity extends BaseLayoutActivity {
    @Bind(R.id.tv_title)
  TextView tvTitle;

    @Bind(R.id.rv_tag)
  RecyclerView rvTagView;
  //类型
  private int tagType;
  /**
   * Current pick per section. Null and "" both mean no pick, because every check goes through
   * TextUtils.isEmpty, so either value turns that filter off.
   */
  private String styleType;
  private String postType;
  private String regionType;
  private String identityType;
  private String clothingType;
  private String inspirationType;
  private String materialType;

  /**
   * Cached results of the last successful fetch for each mode. They stay null until the response
   * arrives, which is why resetFilters checks them before redrawing.
   */
  private List<ClothingTagBean> clothingTagList;
  private List<String> materialList;
  private List<String> inspirationList;
  //adapter
  private ArrayList<BloggerTagBean> tagItems;
  /**
   * Its data is replaced wholesale with a freshly built tagItems list on every redraw.
   */
  private BloggerTagAdapter tagAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_tag;
    }

    /**
     * The adapter and its click listener are set up first, so a response can be drawn and tapped.
     * The pick fields are read from the intent before the request is sent, so the first render
     * already filters by them and marks them selected.
     */
    @Override
    public void initViews() {
        initAdapter();
        startLoading();
        tagType=getIntent().getIntExtra("type",0);
        // Type values other than 1 to 3 send no request.
        switch (tagType){
            case 1:
                clothingType=getIntent().getStringExtra("clothingType");
                identityType=getIntent().getStringExtra("identityType");
                postType=getIntent().getStringExtra("postType");
                regionType=getIntent().getStringExtra("regionType");
                styleType=getIntent().getStringExtra("styleType");
                loadClothingTags();
                break;
            case 2:
                materialType=getIntent().getStringExtra("materialType");
               loadMaterialTags();
                break;
            case 3:
                inspirationType=getIntent().getStringExtra("inspirationType");
                loadInspirationTags();
                break;
            default:
                break;
        }
    }
    /**
     * BloggerTagAdapter gets separate item and header layouts. Header rows are the beans whose
     * isHeader flag is set.
     */
    private void initAdapter(){
        rvTagView.setLayoutManager(new GridLayoutManager(this,3));
        tagAdapter=new BloggerTagAdapter(R.layout.item_blog_tag_list,R.layout.item_screen_header,tagItems);
        rvTagView.setAdapter(tagAdapter);
        View inflate = getLayoutInflater().inflate(R.layout.footer_love_tag, rvTagView, false);
        tagAdapter.addFooterView(inflate);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index the adapter's data, which mixes header and tag beans, so header
                // rows must be skipped before t is touched.
                List<BloggerTagBean> data = adapter.getData();

                BloggerTagBean tagBean = data.get(position);
                if(tagBean.isHeader){
                    return;
                }
                // Tapping a tag that is already chosen deselects it and empties that section's
                // field, which lifts its filter.
                if (tagBean.t.isSelected()){
                    tagBean.t.setSelected(false);
                    switch (tagBean.t.getType()){
                        case "风格":
                            styleType="";
                            break;
                        case "种类":
                            clothingType="";
                            break;
                        case "身份":
                            identityType="";
                            break;
                        case "类型":
                            postType="";
                            break;
                        case "区域":
                            regionType="";
                            break;
                        case "图片素材":
                            materialType="";
                            break;
                        case "灵感源":
                            inspirationType="";
                            break;
                        default:
                            break;

                    }
                }else {
                    // Otherwise only one tag per section can be chosen. Every tag with the same
                    // type string as the tapped one is cleared first, then the tapped tag is set
                    // and its text is stored in the matching field.
                    for(BloggerTagBean bean:data){
                        if(!bean.isHeader){
                            if(bean.t.getType().equals(tagBean.t.getType())){
                                bean.t.setSelected(false);
                            }
                        }
                    }
                    tagBean.t.setSelected(true);
                        switch (tagBean.t.getType()){
                            case "风格":
                                styleType=tagBean.t.getTagText();
                                break;
                            case "种类":
                                clothingType=tagBean.t.getTagText();
                                break;
                            case "身份":
                                identityType=tagBean.t.getTagText();
                                break;
                            case "类型":
                                postType=tagBean.t.getTagText();
                                break;
                            case "区域":
                                regionType=tagBean.t.getTagText();
                                break;
                            case "图片素材":
                                materialType=tagBean.t.getTagText();
                                break;
                            case "灵感源":
                                inspirationType=tagBean.t.getTagText();
                                break;
                            default:
                                break;

                        }
                    }
                // Redraws from the cached data so the new picks narrow the sections. The redraw
                // builds new beans, so the selected flags set above are replaced by the text
                // matching in addTagSection.
                switch (tagType){
                    case 1:
                        showClothingTagsFiltered();
                        break;
                    case 2:
                        showMaterialTags();
                        break;
                    case 3:
                        showInspirationTags();
                        break;
                    default:
                        break;
                }
                }
        });

    }
    /**
     * A record is kept only if each non-empty pick is a substring of the matching field. For
     * example, styleType "street" keeps a record whose style is "casual#street" and drops one
     * whose style is null. Needs clothingTagList to be set; it is reached only after the load has
     * stored it.
     */
    private void showClothingTagsFiltered() {
        List<ClothingTagBean> clothingTags=new ArrayList<>();
        for (ClothingTagBean info : clothingTagList) {
            if (!TextUtils.isEmpty(clothingType) && (info.getClothingType() == null || !info.getClothingType().contains(clothingType))) {
                continue;
            }
            if (!TextUtils.isEmpty(identityType) && (info.getIdentity() == null || !info.getIdentity().contains(identityType))) {
                continue;
            }
            if (!TextUtils.isEmpty(postType) && (info.getPostType() == null || !info.getPostType().contains(postType))) {
                continue;
            }
            if (!TextUtils.isEmpty(regionType) && (info.getRegion() == null || !info.getRegion().contains(regionType))) {
                continue;
            }
            if (!TextUtils.isEmpty(styleType) && (info.getStyle() == null || !info.getStyle().contains(styleType))) {
                continue;
            }
            clothingTags.add(info);
        }
        showClothingTags(clothingTags);
    }
    //loadMaterialTags网络请求
    private void loadMaterialTags() {
        // The same pattern is used for every load: stopLoading runs on both outcomes, a reply
        // without success shows its error text, and only a success caches the result and draws it.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.getRecommendMaterialTags(), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object baseBean) {
                handleResult((BaseResultListBean) baseBean);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
                stopLoading();
            }

            // Reached from onSuccess through an unchecked cast. Each element is treated as a
            // '#'-joined string of tags.
            protected void handleResult(BaseResultListBean<String> baseBean) {
                stopLoading();
                if (baseBean.isSuccess()) {
                    materialList = baseBean.getResult();
                    showMaterialTags();
                } else {
                    ToastUtils.showToastLongText(baseBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Builds a single section. Once materialType is set, collectMaterialTags returns only that
     * tag, so the section shrinks to the pick.
     */
    private void showMaterialTags() {
        tagItems=new ArrayList<>();
        addTagSection("图片素材", collectMaterialTags(materialList));
        tagAdapter.setNewData(tagItems);
    }
    private void loadClothingTags() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The records are cached in clothingTagList, so later taps and resets can refilter without
        // another request.
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.getRecommendClothingList(), new BaseSubscriber(this) {
            @Override
            protected void onSuccess(Object baseBean) {
                handleResult((BaseResultListBean) baseBean);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastLong(R.string.rhNet_err);
                stopLoading();
            }

            protected void handleResult(BaseResultListBean<ClothingTagBean> baseBean) {
                stopLoading();
                if (baseBean.isSuccess()) {
                    clothingTagList = baseBean.getResult();
                    showClothingTagsFiltered();
                } else {
                    ToastUtils.showToastLongText(baseBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * The calls are in display order. Every value set comes from the already filtered records, so
     * a pick in one section narrows the choices offered in the others.
     */
    private void showClothingTags(List<ClothingTagBean> clothingTagInfos) {
        tagItems=new ArrayList<>();
        addTagSection("风格", collectStyles(clothingTagInfos));
        addTagSection("种类", collectClothingTypes(clothingTagInfos));
        addTagSection("区域", collectRegions(clothingTagInfos));
        addTagSection("类型", collectPostTypes(clothingTagInfos));
        addTagSection("身份", collectIdentities(clothingTagInfos));

        tagAdapter.setNewData(tagItems);
    }
    /**
     * Appends one header bean, then one tag bean per distinct text. The section title is stored as
     * each tag's type, and that is the string the click handler switches on. A tag is marked
     * selected when its text equals any of the seven pick fields, not only the field for its own
     * section.
     */
    private void addTagSection(String title, HashSet<String> tagSet) {
        tagItems.add(new BloggerTagBean(true, title));
        // HashSet iteration order is unspecified, so tags need not appear in server order.
        for (String tagText : tagSet) {
            BloggerTagBean.TagBean tagBean = new BloggerTagBean.TagBean(tagText, title);
            if(tagText.equals(clothingType)||tagText.equals(identityType)||tagText.equals(postType)||tagText.equals(regionType)||tagText.equals(styleType)||tagText.equals(materialType)||tagText.equals(inspirationType)){
                tagBean.setSelected(true);
            }
            tagItems.add(new BloggerTagBean(tagBean));
        }
    }
    /**
     * If a pick exists, the result is just that pick, whether or not the data contains it.
     * Otherwise each non-empty entry is split on '#' and the parts are merged, so ["a#b", "b#c",
     * ""] gives {a, b, c}. The list must be non-null when there is no pick.
     */
    private HashSet<String> collectMaterialTags(List<String> materialTagInfos) {
        HashSet<String> tagSet = new HashSet<>();
        if(!TextUtils.isEmpty(materialType)){
            tagSet.add(materialType);
            return tagSet;
        }
        for (String info : materialTagInfos) {
            if (!TextUtils.isEmpty(info)) {
                String[] tags = info.split("#");
                for (int i = 0; i < tags.length; i++) {
                    tagSet.add(tags[i]);
                }
            }
        }
        return tagSet;
    }

    /**
     * Applies the same pick-or-split rule to each record's clothing type. The local variable below
     * shadows the clothingType field, which has already been checked above.
     */
    private HashSet<String> collectClothingTypes(List<ClothingTagBean> clothingTagInfos) {
        HashSet<String> tagSet = new HashSet<>();
        if(!TextUtils.isEmpty(clothingType)){
            tagSet.add(clothingType);
            return tagSet;
        }
        for (ClothingTagBean info : clothingTagInfos) {
            String clothingType = info.getClothingType();
            if (!TextUtils.isEmpty(clothingType)) {
                String[] tags = clothingType.split("#");
                for (int i = 0; i < tags.length; i++) {
                    tagSet.add(tags[i]);
                }
            }
        }
        return tagSet;
    }

    /**
     * Applies the same pick-or-split rule to each record's identity.
     */
    private HashSet<String> collectIdentities(List<ClothingTagBean> clothingTagInfos) {
        HashSet<String> tagSet = new HashSet<>();
        if(!TextUtils.isEmpty(identityType)){
            tagSet.add(identityType);
            return tagSet;
        }
        for (ClothingTagBean info : clothingTagInfos) {
            String identity = info.getIdentity();
            if (!TextUtils.isEmpty(identity)) {
                String[] tags = identity.split("#");
                for (int i = 0; i < tags.length; i++) {
                    tagSet.add(tags[i]);
                }
            }
        }
        return tagSet;
    }
    /**
     * Applies the same pick-or-split rule to each record's post type; the local variable shadows
     * the postType field.
     */
    private HashSet<String> collectPostTypes(List<ClothingTagBean> clothingTagInfos) {
        HashSet<String> tagSet = new HashSet<>();
        if(!TextUtils.isEmpty(postType)){
            tagSet.add(postType);
            return tagSet;
        }
        for (ClothingTagBean info : clothingTagInfos) {
            String postType = info.getPostType();
            if (!TextUtils.isEmpty(postType)) {
                String[] tags = postType.split("#");
                for (int i = 0; i < tags.length; i++) {
                    tagSet.add(tags[i]);
                }
            }
        }
        return tagSet;
    }
    /**
     * Applies the same pick-or-split rule to each record's region.
     */
    private HashSet<String> collectRegions(List<ClothingTagBean> clothingTagInfos) {
        HashSet<String> tagSet = new HashSet<>();
        if(!TextUtils.isEmpty(regionType)){
            tagSet.add(regionType);
            return tagSet;
        }
        for (ClothingTagBean info : clothingTagInfos) {
            String region = info.getRegion();
            if (!TextUtils.isEmpty(region)) {
                String[] tags = region.split("#");
                for (int i = 0; i < tags.length; i++) {
                    tagSet.add(tags[i]);
                }
            }
        }
        return tagSet;
    }

    /**
     * Applies the same pick-or-split rule to each record's style.
     */
    private HashSet<String> collectStyles(List<ClothingTagBean> clothingTagInfos) {
        HashSet<String> tagSet = new HashSet<>();
        if(!TextUtils.isEmpty(styleType)){
            tagSet.add(styleType);
            return tagSet;
        }
        for (ClothingTagBean info : clothingTagInfos) {
            String style = info.getStyle();
            if (!TextUtils.isEmpty(style)) {
                String[] tags = style.split("#");
                for (int i = 0; i < tags.length; i++) {
                    tagSet.add(tags[i]);
                }
            }
        }
        return tagSet;
    }
  //灵感源
  private void loadInspirationTags() {
    // Uses the same request, cache and draw flow as loadMaterialTags, storing into
    // inspirationList.
    ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
    RequestHelper.getInstance(getSubscriptions()).requestList(apiService.getRecommendInspirationTags(), new BaseSubscriber(this) {
      @Override protected void onSuccess(Object baseBean) {
        handleResult((BaseResultListBean) baseBean);
      }

      @Override protected void onFailure(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToastLong(R.string.rhNet_err);
        stopLoading();
      }

      protected void handleResult(BaseResultListBean<String> baseBean) {
          stopLoading();
        if (baseBean.isSuccess()) {
          inspirationList = baseBean.getResult();
          showInspirationTags();
        } else {
          ToastUtils.showToastLongText(baseBean.getErrorDesc());
        }
      }
    });
  }
    /**
     * Builds a single section, like showMaterialTags, for the inspiration pick.
     */
    private void showInspirationTags() {
        tagItems=new ArrayList<>();
        addTagSection("灵感源", collectInspirations(inspirationList));
        tagAdapter.setNewData(tagItems);
    }
    /**
     * Uses the same pick-or-split rule as collectMaterialTags. inspirationInfos must be non-null
     * when no pick is set.
     */
    private HashSet<String> collectInspirations(List<String> inspirationInfos) {
        HashSet<String> tagSet = new HashSet<>();
        if(!TextUtils.isEmpty(inspirationType)){
            tagSet.add(inspirationType);
            return tagSet;
        }
        for (String info : inspirationInfos) {
            if (!TextUtils.isEmpty(info)) {
                String[] tags = info.split("#");
                for (int i = 0; i < tags.length; i++) {
                    tagSet.add(tags[i]);
                }
            }
        }
        return tagSet;
    }
    @OnClick({R.id.fl_back, R.id.tv_reset, R.id.tv_sure})
    public void onViewClicked(View view) {
        // A single handler for the three views wired in the view binder, told apart by view id.
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_reset:
                resetFilters();
                break;
            case R.id.tv_sure:
                confirmSelection();
                break;
        }
    }

    /**
     * Clears only the fields that belong to the current mode, then redraws if the data has
     * arrived. If nothing has arrived yet, the cleared fields simply seed the first render.
     */
    private void resetFilters() {
      switch (tagType){
          case 1:
              styleType="";
              clothingType="";
              identityType="";
              postType="";
              regionType="";
              if (clothingTagList != null) showClothingTagsFiltered();
              break;
          case 2:
              materialType="";
              if (materialList != null) showMaterialTags();
              break;
          case 3:
              inspirationType="";
              if (inspirationList != null) showInspirationTags();
              break;
          default:
              break;
      }
    }
    /**
     * Rereads the type and sends back only that mode's fields plus the type, so the caller knows
     * which keys to read. An empty string means the pick was cleared. A field that was never set
     * from the intent or a tap goes back as null.
     */
    private void confirmSelection() {
        tagType=getIntent().getIntExtra("type",0);
        Intent intent=new Intent();
        switch (tagType){
            case 1:
                intent.putExtra("styleType",styleType);
                intent.putExtra("clothingType",clothingType);
                intent.putExtra("identityType",identityType);
                intent.putExtra("postType",postType);
                intent.putExtra("regionType",regionType);
                break;
            case 2:
                intent.putExtra("materialType",materialType);
                break;
            case 3:
                intent.putExtra("inspirationType",inspirationType);
                break;
            default:
                break;
        }
        intent.putExtra("type",tagType);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
