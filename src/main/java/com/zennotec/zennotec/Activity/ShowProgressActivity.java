/*
 * Shows two tabs for one challenge, notes and progress, in a ViewPager linked to a TabLayout. The
 * challenge id comes from the launching intent and is handed to both pages.
 */
package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Adapter.ViewPagerWithTitle;
import com.zennotec.zennotec.Fragment.CompletedFragment;
import com.zennotec.zennotec.Fragment.MyNotesFragment;
import com.zennotec.zennotec.R;
import com.google.android.material.tabs.TabLayout;

public class ShowProgressActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int challenge_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_progress);

        Intent intent = getIntent();
        if (intent != null){
            // A missing extra leaves the id at 0, which both pages then receive.
            challenge_id = intent.getIntExtra("challenge_id",0);
        }

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        ViewPagerWithTitle viewPagerWithTitle = new ViewPagerWithTitle(getSupportFragmentManager(),0,0);
        // Tabs appear in the order added, My Notes then Progress; addFragment2 registers each
        // fragment with its title and the challenge id.
        viewPagerWithTitle.addFragment2(new MyNotesFragment(),"My Notes",challenge_id);
        viewPagerWithTitle.addFragment2(new CompletedFragment(),"Progress",challenge_id);
        viewPager.setAdapter(viewPagerWithTitle);
        // Creates one tab per adapter page, titled from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

    }
}
