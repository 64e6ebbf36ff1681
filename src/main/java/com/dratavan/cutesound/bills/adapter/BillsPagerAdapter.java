/*
 * Supplies the two pages of the withdraw-bill pager, each a WithdrawBillsFragment built for its
 * position.
 */
package com.dratavan.cutesound.bills.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dratavan.cutesound.bills.fragments.WithdrawBillsFragment;

/** The two withdraw-bill tabs: diamond withdrawals and red packet withdrawals. */
public class BillsPagerAdapter extends FragmentPagerAdapter {

    public BillsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter asks for a new fragment only when the FragmentManager holds none for
     * that position yet.
     */
    @Override
    public Fragment getItem(int position) {
        return WithdrawBillsFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Positions 0 and 1 map to the diamond and red packet tabs that WithdrawBillsFragment
        // switches on.
        return 2;
    }
}
