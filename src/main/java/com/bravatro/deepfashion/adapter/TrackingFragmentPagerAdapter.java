/*
 * Works like the titled pager but records a tag for each page it instantiates, so clearFragments
 * can later remove those fragments from the manager in one transaction. The tags use the same
 * container-id and item-id pattern as makeFragmentName, which lets findFragmentByTag locate the
 * pages added through the base class.
 */
package com.bravatro.deepfashion.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TrackingFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[0];
    private List<Fragment> fragments;

    private boolean keepFragments = false;

    private final FragmentManager fragmentManager;
    /**
     * Gains an entry on every instantiateItem call, so a page instantiated again adds its tag
     * again; duplicates only repeat the lookup.
     */
    private final ArrayList<String> fragmentTags;

    public TrackingFragmentPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        fragmentTags = new ArrayList<>();

        this.titles = titles;
        this.fragments = fragments;
    }

    public TrackingFragmentPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments, boolean keepFragments) {
        super(fm);
        fragmentManager = fm;
        fragmentTags = new ArrayList<>();

        this.titles = titles;
        this.fragments = fragments;
        this.keepFragments = keepFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position >= titles.length ? "" : titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        if (!keepFragments) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Recorded before the base call, so the tag is stored whether the base creates the
        // fragment or reuses one found by tag. With container id 100 and the default item id (the
        // position) of 2, the tag is "android:switcher:100:2".
        fragmentTags.add(makeFragmentName(container.getId(), getItemId(position)));
        return super.instantiateItem(container, position);
    }

    /**
     * 生成ViewPager中Fragment的tag
     */
    public String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 清理ViewPager Fragment的缓存
     */
    public void clearFragments() {
        // All recorded fragments are removed in a single transaction.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (String tag : fragmentTags) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // Null when the tagged fragment is no longer in the manager, so that tag is skipped.
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
        ft.commit();
        // Runs the committed removal right away, so the fragments are gone when this method
        // returns.
        fragmentManager.executePendingTransactions();
    }

}
