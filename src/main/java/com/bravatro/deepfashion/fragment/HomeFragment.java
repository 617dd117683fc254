/*
 * Builds the home screen's tabbed pager from tags fetched with getEditorTags, falling back to a
 * fixed local list when the request fails, reports no success or yields no keys. Both paths fill
 * tagBeans and call setupViewPager, which turns tab 0 into InsFragment, tab 1 into HotInsFragment
 * and every later tab into a PictureListFragment whose arguments depend on hasServerTags. Tab
 * titles are restyled on each page change so only the selected one is large and bold. EventBus
 * events, registered in initViews and dropped in onDestroyView, switch tabs, post a refresh for
 * the visible page or record tracking.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.adapter.TitledFragmentPagerAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.HomePictureTagBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.db.TrackEnterBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.SearchActivity;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.tl_home)
    SlidingTabLayout mHomeTl;
    @Bind(R.id.vp_home)
    ViewPager mHomeVp;
    private String[] tagTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Local tabs used when no server tags are available; positions matter, since setupViewPager
     * treats indexes 2 to 4 as region types and 5 to 6 as selected types.
     */
    private String[] defaultTags = {"推荐", "热榜", "日系", "韩系", "欧美", "女装", "男装"};
    private String[] fallbackTags = {"推荐", "热榜", "精选集"};
    /**
     * Set only when the server returned at least one key; it selects which arguments each
     * PictureListFragment gets and is passed on as "type".
     */
    private boolean hasServerTags;
    /**
     * Ordered tab data: entry i supplies the title and the fragment arguments of tab i.
     */
    private ArrayList<HomePictureTagBean> tagBeans;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadTags();
    }

    @Subscribe
    public void onEventMainThread(Integer code) {
        // Code 6 posts an EventRefreshBean carrying the visible page index; code 5 sets the
        // message margins for tab 1 and jumps to tab 4.
        if (code.equals(6)) {
            EventBus.getDefault().post(new EventRefreshBean(mHomeVp.getCurrentItem()));
        } else if (code.equals(5)) {
            mHomeTl.setMsgMargin(1, -6f, 4f);
            mHomeTl.setCurrentTab(4);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEventBus bean) {
        // Codes 20 and 21 select tabs 2 and 1; code 33 records the visit by the page on screen,
        // sending an enter event only for page 0 and otherwise just storing a page name in RhApp.
        if (bean.getCode() == 20) {
            mHomeTl.setCurrentTab(2);
        } else if (bean.getCode() == 21) {
            mHomeTl.setCurrentTab(1);
        } else if(bean.getCode() == 33){
            //上报浏览信息
            if (mHomeVp.getCurrentItem() == 0) {
                reportTrackEnter();
            } else if (mHomeVp.getCurrentItem() == 1) {
                RhApp.setLastPage("hot_pic");
            } else if (mHomeVp.getCurrentItem() == 2) {
                RhApp.setLastPage("album_index");
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in initViews; ButterKnife.unbind then nulls the bound
        // tab layout and pager fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.fl_search)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }


    /**
     * Sends an enter event with target page "index" and the last page stored in RhApp as the
     * source.
     */
    private void reportTrackEnter() {
        String lastPage = RhApp.getLastPage();
        TrackEnterBean trackEnterBean = new TrackEnterBean();
        trackEnterBean.setTarget_page("index");
        trackEnterBean.setSource_page(lastPage);
        TrackReporter.create((BaseActivity) getActivity()).trackEnter("4000000", trackEnterBean);
    }

    private void loadTags() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions())
                .request(apiService.getEditorTags(), new BaseSubscriber(getActivity()) {

                    @Override
                    protected void onSuccess(Object bean) {
                        // The result maps each tag group key to the tags in that group.
                        handleTags((BaseResultBean<LinkedHashMap<String, List<HomePictureTagBean>>>) bean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        loadDefaultTags();
                    }

                    protected void handleTags(BaseResultBean<LinkedHashMap<String, List<HomePictureTagBean>>> bean) {
                        if (bean.isSuccess()) {
                            LinkedHashMap<String, List<HomePictureTagBean>> result = bean.getResult();
                            // LinkedHashMap keeps the server's key order, so tabs appear group by
                            // group in the order received.
                            Set<String> keySet = result.keySet();
                            if (keySet.size() == 0) {
                                loadDefaultTags();
                            } else {
                                hasServerTags = true;
                                tagBeans = new ArrayList<HomePictureTagBean>();
                                for (String key : keySet) {
                                    List<HomePictureTagBean> picTagList = result.get(key);
                                    for (HomePictureTagBean tag : picTagList) {
                                        // Each tag remembers its group, e.g. a key "color" gives
                                        // keyType "colorId".
                                        tag.setKeyType(key + "Id");
                                    }
                                    tagBeans.addAll(picTagList);
                                }
                                // The two fixed tabs are inserted at positions 0 and 1 ahead of
                                // the server tags, so setupViewPager always maps them to
                                // InsFragment and HotInsFragment; only the recommend tab starts
                                // checked.
                                HomePictureTagBean recommendTab = new HomePictureTagBean();
                                recommendTab.setContent("推荐");
                                recommendTab.setChecked(true);
                                tagBeans.add(0, recommendTab);
                                HomePictureTagBean hotTab = new HomePictureTagBean();
                                hotTab.setContent("热榜");
                                tagBeans.add(1, hotTab);
                                setupViewPager();
                            }
                        } else {
                            loadDefaultTags();
                        }
                    }
                });
    }

    /**
     * Mirrors the server path with the local list; hasServerTags stays false, so later tabs get
     * regionType or selectedType strings instead of a tag bean.
     */
    private void loadDefaultTags() {
        tagBeans = new ArrayList<>();
        for (int i = 0; i < defaultTags.length; i++) {
            HomePictureTagBean tag = new HomePictureTagBean();
            tag.setContent(defaultTags[i]);
            if (i == 0) {
                tag.setChecked(true);
            }
            tagBeans.add(tag);
        }
        setupViewPager();
    }

    private void setupViewPager() {
        // With no tags there is nothing to build, and the pager keeps whatever adapter it already
        // had.
        if (tagBeans==null||tagBeans.size()==0)return;
        ArrayList<String> tagNames = new ArrayList<>();
        for (HomePictureTagBean tagBean:tagBeans){
            tagNames.add(tagBean.getContent());
        }
        tagTitles = tagNames.toArray(new String[tagNames.size()]);
        // Cleared so a second setup does not append duplicate fragments.
        mFragments.clear();
        for (int j = 0; j < tagTitles.length; j++) {
            if (j == 0) {
                mFragments.add(new InsFragment());
            } else if (j == 1) {
                mFragments.add(new HotInsFragment());
            } else {
                PictureListFragment fragment = new PictureListFragment();
                Bundle bundle = new Bundle();
                if(!hasServerTags){
                    // For example, local tag 3 "韩系" (Korean style) is sent as regionType and tag 6
                    // "男装" (menswear) as selectedType; server tags instead travel whole as the
                    // parcelable "dataBean".
                    if(j == 2||j==3||j==4){
                        bundle.putString("regionType",tagBeans.get(j).getContent());
                    }else if(j==5||j==6){
                        bundle.putString("selectedType",tagBeans.get(j).getContent());
                    }
                }else{
                    bundle.putParcelable("dataBean",tagBeans.get(j));
                }
                bundle.putBoolean("type",hasServerTags);
                bundle.putInt("index",j);
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            }
        }
        // Titles and fragments are passed in the same order, which keeps tab i, title i and
        // fragment i aligned.
        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getActivity().getSupportFragmentManager(), tagTitles, mFragments, true);
        mHomeVp.setAdapter(pagerAdapter);
        mHomeTl.setViewPager(mHomeVp, tagTitles);
        // Keeps one neighbouring page on each side alive.
        mHomeVp.setOffscreenPageLimit(1);
        // onPageSelected does not fire for the starting page, so tab 0 is styled as selected here.
        TextView tabAt = mHomeTl.getTitleView(0);
        tabAt.setTextSize(18);
        tabAt.getPaint().setFakeBoldText(true);
        mHomeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Walks all titles so the selected tab is 18sp bold and every other is 15sp plain.
                if (tagTitles==null||tagTitles.length==0)return;
                for (int i = 0; i < tagTitles.length; i++) {
                    if(position==i){
                        TextView tabAt = mHomeTl.getTitleView(i);
                        tabAt.setTextSize(18);
                        tabAt.getPaint().setFakeBoldText(true);
                    }else{
                        TextView tabAt = mHomeTl.getTitleView(i);
                        tabAt.getPaint().setFakeBoldText(false);
                        tabAt.setTextSize(15);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
