/*
 * Supplies two pager pages titled "Videos" and "Tests", and both pages build a new
 * Videos_fragment. Any other position returns null for both the page and its title.
 */
package com.zennotec.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennotec.fragments.Videos_fragment;

public class Tablayout_adapter extends FragmentPagerAdapter {


    public Tablayout_adapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new Videos_fragment();

        } else if (position == 1) {
            return new Videos_fragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        // This must match the branches in getItem and getPageTitle; a larger count would reach
        // their null returns.
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Videos";
        } else if (position == 1) {
            return "Tests";
        }

        return null;
    }
}
