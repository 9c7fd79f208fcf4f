package com.zennotec.zennotec.Adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The titled pager adapter. Pages are kept in the order added, and their
 * titles feed a TabLayout or PagerTabStrip. addFragment hands each page "folder_id" and its title
 * under "Register"; addFragment2 hands it "challenge_id".
 */
public class ViewPagerWithTitle extends ViewPagerWithNoTitle {

    private final List<String> titleList = new ArrayList<>();
    private final int folder_id;

    public ViewPagerWithTitle(@NonNull FragmentManager fm, int behavior, int folder_id) {
        super(fm, behavior);
        this.folder_id = folder_id;
    }

    public void addFragment(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("folder_id", folder_id);
        bundle.putString("Register", title);
        fragment.setArguments(bundle);
        addFragment(fragment);
        titleList.add(title);
    }

    public void addFragment2(Fragment fragment, String title, int challenge_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("challenge_id", challenge_id);
        fragment.setArguments(bundle);
        addFragment(fragment);
        titleList.add(title);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
