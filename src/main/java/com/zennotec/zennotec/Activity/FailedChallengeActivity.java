/*
 * Lists every failed-challenge record from the local database and refreshes when the data changes.
 * onCreate wires the back button, attaches FailedChallengeAdapter to a list, and observes
 * getAllFailedData with the activity as lifecycle owner, refilling the list on each emission.
 * Unlike FailedChallengesWithReasonsActivity, it calls neither loadReasons nor a row click
 * listener.
 */
package com.zennotec.zennotec.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.FailedChallengeAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.FailedModel;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;

public class FailedChallengeActivity extends AppCompatActivity {
   private  ChallengeDatabase challengeDatabase;
    private FailedChallengeAdapter failedChallengeAdapter;
    private List<FailedModel> failedModelList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_challenge);

        challengeDatabase= ChallengeDatabase.getInstance(this);
        failedModelList=new ArrayList<>();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        failedChallengeAdapter=new FailedChallengeAdapter(this,failedModelList);
        recyclerView.setAdapter(failedChallengeAdapter);

        challengeDatabase.failedDao().getAllFailedData().observe(this, new Observer<List<FailedModel>>() {
            @Override
            public void onChanged(List<FailedModel> failedModels) {
                // Clearing before addAll makes each emission replace the rows instead of appending
                // duplicates; an empty result simply leaves the list empty.
                failedModelList.clear();
                failedModelList.addAll(failedModels);
                failedChallengeAdapter.notifyDataSetChanged();
            }
        });
    }
}
