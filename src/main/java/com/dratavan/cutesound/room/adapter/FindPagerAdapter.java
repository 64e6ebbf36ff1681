/*
 * Serves fragments from a list by position. The list is kept by reference, and a null list reports
 * zero pages.
 */
package com.dratavan.cutesound.room.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of fragments without titles (the tab strip draws its own). */
public class FindPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public FindPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so a non-null list is assumed here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
