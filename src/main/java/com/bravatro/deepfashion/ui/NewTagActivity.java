/*
 * Lets the user pick one clothing type and one region from fixed tag lists and reports the choice
 * through EventBus. initViews builds a flat list of header rows and tag rows and shows it in a
 * three-column grid. It preselects the tags named by the "clothingType" and "region" extras, or
 * "全部" when an extra is missing or empty. Item clicks keep a single selected tag per type, and
 * reset returns each type to "全部". Confirm collects the selected texts, finishes the activity and
 * posts them as a NewTagEventBean.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.PictureTagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.NewTagEventBean;
import com.bravatro.deepfashion.bean.PictureTagBean;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewTagActivity extends BaseLayoutActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_tag)
    RecyclerView rvTagType;
    private PictureTagAdapter tagAdapter;
    /**
     * The first entry, "全部", is the catch-all choice: it is selected by default and on reset, and
     * confirming with it leaves that value as an empty string.
     */
    private String[] clothingTypes = {"全部", "女装", "男装"};
    private String[] regions = {"全部", "日韩", "欧美"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_tag;
    }

    @Override
    public void initViews() {
        tvTitle.setText("选择标签");
        String clothingType = getIntent().getStringExtra("clothingType");
        String region = getIntent().getStringExtra("region");
        List<PictureTagBean> beans = new ArrayList<>();
        // Header rows take true and a label. Tag rows wrap a TagBean whose second argument, 1 for
        // clothing and 2 for region, is the type that selection and confirm group by.
        beans.add(new PictureTagBean(true, "种类"));
        for (String str : clothingTypes) {
            PictureTagBean.TagBean tagBean = new PictureTagBean.TagBean(str, 1);
            if (TextUtils.isEmpty(clothingType)) {
                if (tagBean.getTagText().equals("全部")) {
                    tagBean.setSelected(true);
                }
            } else {
                // If the extra names a value that is not in the array, no tag of this type starts
                // selected.
                if (tagBean.getTagText().equals(clothingType)) {
                    tagBean.setSelected(true);
                }
            }
            beans.add(new PictureTagBean(tagBean));
        }

        beans.add(new PictureTagBean(true, "区域"));
        for (String string : regions) {
            PictureTagBean.TagBean tagBean = new PictureTagBean.TagBean(string, 2);
            if (TextUtils.isEmpty(region)) {
                if (tagBean.getTagText().equals("全部")) {
                    tagBean.setSelected(true);
                }
            } else {
                if (tagBean.getTagText().equals(region)) {
                    tagBean.setSelected(true);
                }
            }
            beans.add(new PictureTagBean(tagBean));
        }

        rvTagType.setLayoutManager(new GridLayoutManager(this, 3));
        tagAdapter = new PictureTagAdapter(R.layout.item_new_tag, R.layout.item_screen_header, beans);
        rvTagType.setAdapter(tagAdapter);

        // single selection within each tag type
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PictureTagBean> beans = adapter.getData();
                PictureTagBean bean = beans.get(position);
                // Header taps are ignored. For a tag, every tag of the same type is cleared before
                // the tapped one is set, so tapping "男装" clears "全部" and "女装" but leaves the
                // region tags as they are.
                if (bean.isHeader) return;
                for (PictureTagBean t : beans) {
                    if (t.isHeader) continue;
                    if (t.t.getType() == bean.t.getType()) {
                        t.t.setSelected(false);
                    }
                }
                bean.t.setSelected(true);
                // A full refresh is needed because the click can change several rows at once, not
                // just the one tapped.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.fl_back, R.id.tv_reset, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_reset:
                resetTags();
                break;
            case R.id.tv_sure:
                String clothingType = "";
                String region = "";
                List<PictureTagBean> beans = tagAdapter.getData();
                for (PictureTagBean bean : beans) {
                    if (bean.isHeader) continue;
                    // Choosing "全部" keeps the value empty, so "女装" with "全部" for region posts
                    // ("女装", ""). If several tags of one type were selected, the last one in list
                    // order would win.
                    if (bean.t.getType() == 1 && bean.t.isSelected() && !bean.t.getTagText().equals("全部")) {
                        clothingType = bean.t.getTagText();
                    }
                    if (bean.t.getType() == 2 && bean.t.isSelected() && !bean.t.getTagText().equals("全部")) {
                        region = bean.t.getTagText();
                    }
                }
                // finish does not stop this branch, so the event is still posted after the finish
                // request.
                finish();
                EventBus.getDefault().post(new NewTagEventBean(clothingType, region));
                break;
        }
    }

    private void resetTags() {
        // Each tag is cleared first and only "全部" is set again, leaving exactly that one tag
        // selected per type.
        List<PictureTagBean> beans = tagAdapter.getData();
        for (PictureTagBean bean : beans) {
            if (bean.isHeader) continue;
            bean.t.setSelected(false);
            if (bean.t.getTagText().equals("全部")) {
                bean.t.setSelected(true);
            }
        }
        tagAdapter.notifyDataSetChanged();
    }
}
