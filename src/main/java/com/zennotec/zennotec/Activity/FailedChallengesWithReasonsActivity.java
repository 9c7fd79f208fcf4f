/*
 * Shows the failed records for one challenge, selected by the "challenge_id" int extra, with the
 * "challengeText" extra as the toolbar title. The adapter is put into reason mode, and tapping a
 * row opens EditFailedChallengesDialog with the tapped FailedModel. The DAO query for that id is
 * observed with the activity as lifecycle owner, so the list is refilled whenever the query emits.
 */
package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.FailedChallengeAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Fragment.EditFailedChallengesDialog;
import com.zennotec.zennotec.Model.FailedModel;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;

public class FailedChallengesWithReasonsActivity extends AppCompatActivity {
    private ChallengeDatabase challengeDatabase;
    private FailedChallengeAdapter failedChallengeAdapter;
    private List<FailedModel> failedModelList;
    private int challenge_id;
    private String challengeText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_challenges_with_reasons);
        challengeDatabase= ChallengeDatabase.getInstance(this);
        Intent intent=getIntent();
        // Defaults to 0 when the extra is absent, and the query then runs with id 0.
        challenge_id=intent.getIntExtra("challenge_id",0);
        challengeText=intent.getStringExtra("challengeText");

        failedModelList=new ArrayList<>();

        TextView toolbar_text = findViewById(R.id.toolbar_text);
        toolbar_text.setText(challengeText);

        RecyclerView recyclerView =findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        failedChallengeAdapter = new FailedChallengeAdapter(FailedChallengesWithReasonsActivity.this, failedModelList);
        recyclerView.setAdapter(failedChallengeAdapter);
        // Set right after attaching the adapter and before the observer fills the list, so rows
        // are bound with this setting from the first emission.
        failedChallengeAdapter.loadReasons(true);
        failedChallengeAdapter.SetOnClickListener(new FailedChallengeAdapter.OnClickListener() {
            @Override
            public void onClick(FailedModel failedModel) {
                EditFailedChallengesDialog editFailedChallengesDialog=new EditFailedChallengesDialog();
                Bundle bundle=new Bundle();
                // The model travels as a parcelable under "failedModel", and the tag names the
                // dialog in the fragment manager.
                bundle.putParcelable("failedModel",failedModel);
                editFailedChallengesDialog.setArguments(bundle);
                editFailedChallengesDialog.show(getSupportFragmentManager(),"editFailedChallengesDialog");
            }
        });

        challengeDatabase.failedDao().getAllReasonFronChallenges(challenge_id).observe(this, new Observer<List<FailedModel>>() {
            @Override
            public void onChanged(List<FailedModel> failedModels) {
                // Clearing before addAll replaces the rows on each emission rather than piling up
                // duplicates.
                failedModelList.clear();
                failedModelList.addAll(failedModels);
                failedChallengeAdapter.notifyDataSetChanged();
            }
        });

    }
}
