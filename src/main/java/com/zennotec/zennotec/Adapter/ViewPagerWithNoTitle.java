/*
 * Holds the pager's pages in one list that getItem and getCount read by position. Pages must be
 * added through addFragment before the pager asks for them.
 */
package com.zennotec.zennotec.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The untitled pager adapter of MainActivity: pages in the order added, no
 * arguments and no titles.
 */
public class ViewPagerWithNoTitle extends FragmentPagerAdapter {

    /**
     * ViewPagerWithTitle adds its pages here through addFragment as well.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    public ViewPagerWithNoTitle(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position at or past the list size throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
