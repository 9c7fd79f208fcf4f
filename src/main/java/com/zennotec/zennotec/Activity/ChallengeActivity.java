/*
 * Shows one of three filtered lists of challenges from the local database, chosen by the
 * "Register" string extra, which also becomes the toolbar title. onCreate reads the extra and
 * finds the views, then initView attaches a vertical RecyclerView to a list, observes the matching
 * DAO query with the activity as lifecycle owner, and refills the list on each emission. Tapping a
 * row opens ShowDialogFragment with the tapped model passed as a parcelable.
 */
package com.zennotec.zennotec.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.ChallengeAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Fragment.ShowDialogFragment;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ChallengeActivity extends AppCompatActivity {
    private ChallengeDatabase challengeDatabase;
    private ChallengeAdapter challengeAdapter;
    /**
     * Filter key from the intent. Only the three exact, case-sensitive strings tested in initView
     * load data; null or any other value subscribes to nothing and leaves the list empty and the
     * no-data label as the layout sets it.
     */
    private String register;
    /**
     * The same instance is handed to the adapter, and the observers clear and refill it rather
     * than assigning a new list.
     */
    private List<ChallengeModel> challengeModelList;
    private TextView no_data;
    private TextView toolbar_text;
    private ChallengeModel selectedChallengeModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        register=getIntent().getStringExtra("Register");
        challengeDatabase=ChallengeDatabase.getInstance(this);
        no_data=findViewById(R.id.no_data);
        challengeModelList=new ArrayList<>();
        toolbar_text=findViewById(R.id.toolbar_text);
        toolbar_text.setText(register);
        // Must run after the list and database are assigned above, because initView passes the
        // list to the adapter and queries the database.
        initView();

    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        challengeAdapter = new ChallengeAdapter(ChallengeActivity.this, challengeModelList);
        recyclerView.setAdapter(challengeAdapter);

        // The null check comes first so equals is never called on a missing extra.
        if (register != null && register.equals("Important Challenge")) {
            challengeDatabase.challengeModelDao().getImportantChallenges().observe(this, new Observer<List<ChallengeModel>>() {
                @Override
                public void onChanged(List<ChallengeModel> challengeModels) {
                    // Clearing before addAll makes each emission replace the rows instead of
                    // appending duplicates. An empty emission shows the no-data label and a
                    // non-empty one hides it.
                    challengeModelList.clear();
                    challengeModelList.addAll(challengeModels);
                    challengeAdapter.notifyDataSetChanged();
                    if (challengeModels.isEmpty())
                        no_data.setVisibility(View.VISIBLE);
                    else
                        no_data.setVisibility(View.GONE);
                }
            });

        } else if (register != null && register.equals("Pending Challenge")) {
            // The current time in epoch milliseconds is taken once, when the query is built. The
            // cutoff stays fixed for this activity instance even though the query keeps
            // re-emitting.
            challengeDatabase.challengeModelDao().getPendingChallenges(new DateTime().getMillis()).observe(this, new Observer<List<ChallengeModel>>() {
                @Override
                public void onChanged(List<ChallengeModel> challengeModels) {
                    challengeModelList.clear();
                    challengeModelList.addAll(challengeModels);
                    challengeAdapter.notifyDataSetChanged();
                    if (challengeModels.isEmpty())
                        no_data.setVisibility(View.VISIBLE);
                    else
                        no_data.setVisibility(View.GONE);
                }
            });

        } else if (register != null && register.equals("Completed Challenge")) {
            // Uses the same fixed-at-subscribe timestamp as the pending query, so the cutoff does
            // not move while the screen stays open.
            challengeDatabase.challengeModelDao().getCompletedChallenges(new DateTime().getMillis()).observe(this, new Observer<List<ChallengeModel>>() {
                @Override
                public void onChanged(List<ChallengeModel> challengeModels) {
                    challengeModelList.clear();
                    challengeModelList.addAll(challengeModels);
                    challengeAdapter.notifyDataSetChanged();
                    if (challengeModels.isEmpty())
                        no_data.setVisibility(View.VISIBLE);
                    else
                        no_data.setVisibility(View.GONE);
                }
            });

        }
        // Registered regardless of which filter matched. The dialog receives the tapped model
        // under the key "challengeModel", and the tag "dialogFragment" names it in the fragment
        // manager.
        challengeAdapter.SetOnClickListener(new ChallengeAdapter.OnClickListener() {
            @Override
            public void OnClick(ChallengeModel model, int position) {
                selectedChallengeModel=model;
                ShowDialogFragment showDialogFragment=new ShowDialogFragment();
                Bundle bundle=new Bundle();
                bundle.putParcelable("challengeModel",model);
                showDialogFragment.setArguments(bundle);
                showDialogFragment.show(getSupportFragmentManager(), "dialogFragment");
            }
        });
    }


}
