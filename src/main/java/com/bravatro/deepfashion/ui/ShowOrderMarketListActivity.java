/*
 * Hosts up to three swipeable pages, in the order order, show and market, behind three tab labels
 * and a back button, and shows only the pages the user is allowed to see. initViews picks the
 * requested tab from the launching intent, highlights it, listens for page changes and starts
 * loadMarketAuth. loadMarketAuth runs two permission checks in parallel and, once both answer,
 * builds the fragment list, the adapter and the visible labels. currentTab holds the logical tab
 * (0 order, 1 show, 2 market), while ViewPager positions are shifted by firstTab. Tab clicks post
 * on the default EventBus the number of the tab being left (2 for order, 1 for show, 3 for
 * market), and page selection posts the numbers of the two tabs not selected.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.adapter.TitledFragmentPagerAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.EventItemSelectedBean;
import com.bravatro.deepfashion.bean.OrderMarketAuth;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.fragment.MarketFragment;
import com.bravatro.deepfashion.fragment.OrderFragment;
import com.bravatro.deepfashion.fragment.ShowFragment;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.style.MobileStyle.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ShowOrderMarketListActivity extends BaseLayoutActivity {
    @Bind(R.id.tv_show)
    TextView mTvShow;
    @Bind(R.id.tv_order)
    TextView mTvOrder;
    @Bind(R.id.tv_market)
    TextView mTvMarket;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Always passed whole to the adapter, even when fewer than three fragments end up in
     * mFragments.
     */
    private String[] tabTitles = new String[]{"订货会", "秀场", "品牌精选"};
    /**
     * Filled once, by showTabs or onFailure, in tab order, so a fragment's list index equals its
     * tab minus firstTab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Only clicks and the auth result write this field; swiping pages does not change it.
     */
    int currentTab = 0;
    /**
     * The tab of page 0: 1 when the Order page is left out, so page = tab - firstTab.
     */
    int firstTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_order_market_list;
    }

    @Override
    public void initViews() {
        if (getIntent() != null) {
            // The extra chooses the starting tab; a value outside 0..2 leaves every label
            // unselected here.
            currentTab = getIntent().getIntExtra("show_order_market", 0);
        }
        if (currentTab == 0) {
            setTabSelected(true, false, false);
        } else if (currentTab == 1) {
            setTabSelected(false, true, false);
        } else if (currentTab == 2) {
            setTabSelected(false, false, true);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the page position back into a logical tab. For example, with the order
                // page absent (firstTab 1), page 0 becomes tab 1, the show tab.
                position += firstTab;
                if (position == 0) {
                    setTabSelected(true, false, false);
                    // Posts the numbers of the two tabs not selected, here 1 for show and 3 for
                    // market.
                    EventBus.getDefault().post(new EventItemSelectedBean(1));
                    EventBus.getDefault().post(new EventItemSelectedBean(3));
                } else if (position == 1) {
                    setTabSelected(false, true, false);
                    EventBus.getDefault().post(new EventItemSelectedBean(2));
                    EventBus.getDefault().post(new EventItemSelectedBean(3));
                } else if (position == 2) {
                    setTabSelected(false, false, true);
                    EventBus.getDefault().post(new EventItemSelectedBean(1));
                    EventBus.getDefault().post(new EventItemSelectedBean(2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager has no adapter and no pages until this request answers.
        loadMarketAuth();
    }

    @OnClick({R.id.tv_back, R.id.tv_show, R.id.tv_order, R.id.tv_market})
    public void onViewClicked(View view) {
        // Each tab branch first posts the number of the tab being left, then moves the pager to
        // the target page shifted by firstTab, highlights the label and records the new tab. For
        // example, the market page is position 2 with all pages and position 1 without the order
        // page.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_show:
                if (currentTab == 0) {
                    EventBus.getDefault().post(new EventItemSelectedBean(2));
                }
                if (currentTab == 2) {
                    EventBus.getDefault().post(new EventItemSelectedBean(3));
                }
                mViewPager.setCurrentItem(1 - firstTab);
                setTabSelected(false, true, false);
                currentTab = 1;
                break;
            case R.id.tv_order:
                if (currentTab == 1) {
                    EventBus.getDefault().post(new EventItemSelectedBean(1));
                }
                if (currentTab == 2) {
                    EventBus.getDefault().post(new EventItemSelectedBean(3));
                }
                // Position 0 needs no shift, because the order label is only visible when the
                // order page exists and firstTab is 0.
                mViewPager.setCurrentItem(0);
                setTabSelected(true, false, false);
                currentTab = 0;
                break;
            case R.id.tv_market:
                if (currentTab == 1) {
                    EventBus.getDefault().post(new EventItemSelectedBean(1));
                }
                if (currentTab == 0) {
                    EventBus.getDefault().post(new EventItemSelectedBean(2));
                }
                mViewPager.setCurrentItem(2 - firstTab);
                setTabSelected(false, false, true);
                currentTab = 2;
                break;
        }
    }

    /**
     * The parameters are ordered order, show, market, which differs from the field order below.
     */
    private void setTabSelected(boolean order, boolean show, boolean market) {
        mTvShow.setSelected(show);
        mTvOrder.setSelected(order);
        mTvMarket.setSelected(market);
    }

    private void loadMarketAuth() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // zip waits for one result from each check, each subscribed on the io scheduler, and
        // combines the pair into one OrderMarketAuth delivered on the main thread.
        Observable.zip(apiService.marketAuthCheck().
                        subscribeOn(Schedulers.io()),
                apiService.orderingAuthCheck()
                        .subscribeOn(Schedulers.io()), new Func2<BaseResultBean, BaseResultBean, OrderMarketAuth>() {
            @Override
            public OrderMarketAuth call(BaseResultBean marketAuth, BaseResultBean orderingAuth) {
                return combineAuth(marketAuth, orderingAuth);
            }

            public OrderMarketAuth combineAuth(BaseResultBean marketAuth, BaseResultBean orderingAuth) {
                OrderMarketAuth orderMarketAuth = new OrderMarketAuth();
                // A permission counts only when the call succeeded and its result, cast to
                // Boolean, is true; a null or non-Boolean result throws at this cast.
                if (marketAuth.isSuccess() && (Boolean) marketAuth.getResult()) {
                    orderMarketAuth.setAuthMarket(true);
                } else {
                    orderMarketAuth.setAuthMarket(false);
                }
                if (orderingAuth.isSuccess() && (Boolean) orderingAuth.getResult()) {
                    orderMarketAuth.setAuthOrder(true);
                } else {
                    orderMarketAuth.setAuthOrder(false);
                }
                return orderMarketAuth;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object data) {
                        showTabs((OrderMarketAuth) data);

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // When the combined request fails, only the show page is built. firstTab 1
                        // places it at position 0, and both other labels are hidden.
                        firstTab = 1;
                        if (currentTab != 1) {
                            currentTab = firstTab;
                            setTabSelected(false, true, false);
                        }
                        mFragments.add(new ShowFragment());
                        TitledFragmentPagerAdapter titledFragmentPagerAdapter =
                                new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments);
                        mViewPager.setAdapter(titledFragmentPagerAdapter);
                        // currentTab is 1 at this point, so the pager opens position 0, the only
                        // page.
                        mViewPager.setCurrentItem(currentTab - firstTab);
                        mViewPager.setOffscreenPageLimit(2);
                        mTvMarket.setVisibility(View.GONE);
                        mTvOrder.setVisibility(View.GONE);
                    }

                    protected void showTabs(OrderMarketAuth orderMarketAuth) {
                        // firstTab records whether the order page exists: 0 when it does, 1 when
                        // it does not.
                        firstTab = orderMarketAuth.isAuthOrder() ? 0 : 1;
                        // Falls back to the show tab when the requested page will not exist: tab 0
                        // without order rights (0 < firstTab 1), or tab 2 without market rights.
                        // For example, with start tab 2, order allowed and market denied,
                        // currentTab becomes 1 and the pager opens page 1 of [Order, Show].
                        if (currentTab < firstTab || (currentTab == 2 && !orderMarketAuth.isAuthMarket())) {
                            currentTab = 1;
                            setTabSelected(false, true, false);
                        }
                        // Pages are added in tab order so the list index is currentTab - firstTab.
                        // For example, order denied and market allowed gives [Show, Market], and
                        // tab 2 opens page 1.
                        if (orderMarketAuth.isAuthOrder()) {
                            mFragments.add(OrderFragment.newInstance());
                        }
                        mFragments.add(new ShowFragment());
                        if (orderMarketAuth.isAuthMarket()) {
                            mFragments.add(MarketFragment.newInstance());
                        }
                        TitledFragmentPagerAdapter titledFragmentPagerAdapter =
                                new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments);
                        mViewPager.setAdapter(titledFragmentPagerAdapter);
                        mViewPager.setCurrentItem(currentTab - firstTab);
                        // A limit of 2 keeps two pages on each side alive, so with at most three
                        // pages none is torn down while swiping.
                        mViewPager.setOffscreenPageLimit(2);

                        // Labels follow the same rights as the pages, so each visible label has a
                        // page behind it.
                        mTvMarket.setVisibility(orderMarketAuth.isAuthMarket() ? View.VISIBLE : View.GONE);
                        mTvOrder.setVisibility(orderMarketAuth.isAuthOrder() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
