/*
 * Opens one folder, passed as the parcelable "folderModel" extra. The folder name becomes the
 * toolbar title, an add card starts AddChallengeActivity with the folder id, and two tabs hold the
 * pending and complete folder fragments. The folder id is given to ViewPagerWithTitle's
 * constructor; the fragments are created without arguments.
 */
package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Adapter.ViewPagerWithTitle;
import com.zennotec.zennotec.Fragment.CompleteFolderFragment;
import com.zennotec.zennotec.Fragment.PendingFolderFragment;
import com.zennotec.zennotec.Model.FolderModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;
import com.google.android.material.tabs.TabLayout;

public class FolderActivity extends AppCompatActivity {
    private TextView toolbar_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        Intent intent=getIntent();
        // The extra is required: without it folderModel is null and getFolder_name below throws.
        final FolderModel folderModel=intent.getParcelableExtra("folderModel");
        toolbar_text=findViewById(R.id.toolbar_text);
        toolbar_text.setText(folderModel.getFolder_name());

        CardView card_view=findViewById(R.id.add_challenge);

        MyUtils myUtils=new MyUtils();
        // Attaches a spotlight hint to the add card using the two given texts.
        myUtils.spotLightOnProfile(card_view,"3003", FolderActivity.this, "Click and Start Challenges and track your habit and goals","Start new Challenges");


        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FolderActivity.this,AddChallengeActivity.class);
                intent.putExtra("folder_id",folderModel.getFolder_id());
                startActivity(intent);
            }
        });

        TabLayout tabLayout=findViewById(R.id.tabLayout);
        ViewPager viewPager=findViewById(R.id.viewPager);
        // Tab order follows the addFragment order, Pending first and Complete second.
        // setupWithViewPager takes the tab titles from the adapter's page titles.
        ViewPagerWithTitle viewPagerWithTitle=new ViewPagerWithTitle(getSupportFragmentManager(),0,folderModel.getFolder_id());
        viewPagerWithTitle.addFragment(new PendingFolderFragment(),"Pending Challenge");
        viewPagerWithTitle.addFragment(new CompleteFolderFragment(),"Complete Challenge");

        viewPager.setAdapter(viewPagerWithTitle);
        tabLayout.setupWithViewPager(viewPager);

    }
}
