/*
 * Sets up a tabbed pager with three AcceptChallengesFragment pages titled "Health", "RelationShip"
 * and "selfCare", shown under a PagerTabStrip. onCreate inflates the layout, fills a
 * ViewPagerWithTitle adapter in tab order, attaches it to the pager and sets the strip text to
 * black.
 */
package com.zennotec.zennotec.Activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Adapter.ViewPagerWithTitle;
import com.zennotec.zennotec.Fragment.AcceptChallengesFragment;
import com.zennotec.zennotec.R;

public class AcceptChallengesActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accept_challenges);

        final ViewPager viewPager =findViewById(R.id.viewPager);
        final PagerTabStrip tabLayout =findViewById(R.id.tablayout);
        final ViewPagerWithTitle viewPagerWithTitle= new ViewPagerWithTitle(getSupportFragmentManager(),0,0);


        AcceptChallengesFragment acceptChallengesFragment= new AcceptChallengesFragment();
        // Pages are added in display order, so each title passed here becomes the tab label at
        // that position.
        viewPagerWithTitle.addFragment(acceptChallengesFragment,"Health");

        AcceptChallengesFragment secondFragment= new AcceptChallengesFragment();
        viewPagerWithTitle.addFragment(secondFragment,"RelationShip");

        AcceptChallengesFragment thirdFragment= new AcceptChallengesFragment();
        viewPagerWithTitle.addFragment(thirdFragment,"selfCare");

        // The adapter is attached only after all three pages are added, so the pager gets the full
        // page count when it first lays out.
        viewPager.setAdapter(viewPagerWithTitle);
        tabLayout.setTextColor(Color.parseColor("#000000"));
    }
}
