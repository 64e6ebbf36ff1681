/*
 * Pages over a given fragment list, titling each page from a parallel titles array.
 */
package com.dratavan.cutesound.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of fragments, each with its tab title. */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the list must not shrink while the pager uses it, since getCount and
     * getItem read it live.
     */
    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public FragmentTabAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
    public CharSequence getPageTitle(int position) {
        // A missing or short title array yields a null title, e.g. three fragments with two titles
        // leave the third page untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
