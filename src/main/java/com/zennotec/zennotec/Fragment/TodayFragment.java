/*
 * Shows the challenges screen: an add button that opens AddChallengeActivity, and a tabbed pager
 * with one page for pending and one for completed challenges.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Activity.AddChallengeActivity;
import com.zennotec.zennotec.Adapter.ChallengeAdapter;
import com.zennotec.zennotec.Adapter.ViewPagerWithTitle;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TodayFragment extends Fragment
{
    private RelativeLayout relativeLayout;
    private ChallengeDatabase challengeDatabase;
    private List<ChallengeModel>challengeModelList;
    private ChallengeAdapter challengeAdapter;

    private FragmentActivity fragmentActivity;

    private ChallengeModel challengeModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_today, container, false);



        // Passing folder_id 0 opens AddChallengeActivity with the same value ShowOptions never
        // sets, as from this screen no folder is chosen.
        relativeLayout.findViewById(R.id.add_challenge).setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(),AddChallengeActivity.class);
            intent.putExtra("folder_id",0);
            startActivity(intent);
        });

        TabLayout tabLayout = relativeLayout.findViewById(R.id.tabLayout);
        ViewPager viewPager = relativeLayout.findViewById(R.id.viewPager);
        // Uses the child fragment manager so the two page fragments belong to this fragment rather
        // than the activity.
        ViewPagerWithTitle viewPagerWithTitle = new ViewPagerWithTitle(getChildFragmentManager(),0,0);
        // Order matters: pages and their tabs appear in the order added, pending first and
        // complete second.
        viewPagerWithTitle.addFragment(new PendingFolderFragment(),"Pending Challenge");
        viewPagerWithTitle.addFragment(new CompleteFolderFragment(),"Complete Challenge");


        viewPager.setAdapter(viewPagerWithTitle);

        // Must come after setAdapter, since the tabs are built from the pager's current adapter
        // and its page titles.
        tabLayout.setupWithViewPager(viewPager);



        return relativeLayout;
    }
}
