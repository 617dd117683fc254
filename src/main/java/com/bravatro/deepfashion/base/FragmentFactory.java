/*
 * Builds the fragment for a short tab key, creating a new instance on every call so callers never
 * share one fragment object.
 */
package com.bravatro.deepfashion.base;

import android.support.v4.app.Fragment;

import com.bravatro.deepfashion.fragment.HomeFragment;
import com.bravatro.deepfashion.fragment.MineFragment;
import com.bravatro.deepfashion.fragment.NotifiFragment;
import com.bravatro.deepfashion.fragment.PictureFragment;
import com.bravatro.deepfashion.fragment.SubscriFragment;

public class FragmentFactory {
    /**
     * Compares the key with case-sensitive equals against five literals in turn and returns at the
     * first match, so "Home" falls through. A key that matches nothing returns the still-null
     * local, and a null key throws NullPointerException from types.equals.
     */
    public static Fragment createFragment(String types){
        Fragment fragment = null;
        if (types.equals("home")) return new HomeFragment();
        if (types.equals("picture")) return new PictureFragment();
        if (types.equals("subscri")) return new SubscriFragment();
        if (types.equals("mine")) return new MineFragment();
        if (types.equals("notifi")) return new NotifiFragment();
        return fragment;
    }
}
