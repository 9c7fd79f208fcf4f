/*
 * Lists the challenges of one folder that the database reports as pending, and keeps the list
 * current. The folder id comes from the "folder_id" argument, and the pending test is made against
 * the time the view was created. Room LiveData pushes each change into the list the adapter
 * shares, and tapping a row opens ShowDialogFragment for that challenge.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.ChallengeAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PendingFolderFragment extends Fragment {

    private FragmentActivity fragmentActivity;
    private RelativeLayout relativeLayout;
    private ChallengeAdapter challengeAdapter;
    /**
     * The adapter is given this same list instance, so the observer refreshes the rows by changing
     * the list in place instead of replacing the adapter.
     */
    private ArrayList<ChallengeModel> challengeModelList;
    private TextView no_data;
    private ChallengeDatabase challengeDatabase;
    /**
     * Stays 0 when no arguments are supplied, because the field is never assigned in that case.
     */
    private int folder_id;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_pending_folder, container, false);
        challengeModelList = new ArrayList<>();
        no_data = relativeLayout.findViewById(R.id.no_data);
        // The database and the folder id must be set before initView, which uses both to build the
        // query.
        challengeDatabase = ChallengeDatabase.getInstance(getContext());
        if (getArguments() != null){
            folder_id  = getArguments().getInt("folder_id");
        }
        initView();
        return relativeLayout;
    }

    private void initView() {

        RecyclerView recyclerView = relativeLayout.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        challengeAdapter = new ChallengeAdapter(getContext(), challengeModelList);
        recyclerView.setAdapter(challengeAdapter);

        // The current time is taken once, when the query is built. A challenge that becomes due
        // later is not re-evaluated until the view is created again. Observing with the view
        // lifecycle owner stops updates when the view is destroyed, even if the fragment itself
        // stays alive.
        challengeDatabase.challengeModelDao().getPendingAllChallenge(folder_id,new DateTime().getMillis()).observe(getViewLifecycleOwner(), new Observer<List<ChallengeModel>>() {
            @Override
            public void onChanged(final List<ChallengeModel> challengeModels) {
                // Clearing and refilling the shared list, then calling notifyDataSetChanged,
                // redraws all rows on every change. The empty-state text is shown only when the
                // query returns no rows.
                challengeModelList.clear();
                challengeModelList.addAll(challengeModels);
                challengeAdapter.notifyDataSetChanged();
                if (challengeModels.isEmpty()) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }
            }
        });

        challengeAdapter.SetOnClickListener(new ChallengeAdapter.OnClickListener() {
            @Override
            public void OnClick(ChallengeModel challengeModel, int position) {
                ShowDialogFragment showDialogFragment = new ShowDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("challengeModel",challengeModel);
                showDialogFragment.setArguments(bundle);
                // The dialog is attached to the child fragment manager, so it belongs to this
                // fragment rather than the activity.
                showDialogFragment.show(getChildFragmentManager(),"dialogFragment");
            }
        });
    }
}
