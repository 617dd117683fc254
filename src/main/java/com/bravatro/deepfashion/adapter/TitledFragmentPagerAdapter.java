/*
 * Pages over a fragment list with optional tab titles. Positions past the end of the title array
 * read as empty titles. With keepFragments set, pages scrolled out of range are never destroyed.
 */
package com.bravatro.deepfashion.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[0];
    private List<Fragment> fragments;

    /**
     * Defaults to false, which gives the base class's normal destroy behaviour; only the
     * four-argument constructor sets it.
     */
    private boolean keepFragments = false;

    public TitledFragmentPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public TitledFragmentPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments, boolean keepFragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.keepFragments = keepFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With 3 titles and 4 fragments, position 3 returns "" instead of indexing past the array.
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
        // Skipping the base call leaves the fragment attached to its manager, so its view and
        // state stay alive off screen.
        if (!keepFragments) {
            super.destroyItem(container, position, object);
        }
    }
}
