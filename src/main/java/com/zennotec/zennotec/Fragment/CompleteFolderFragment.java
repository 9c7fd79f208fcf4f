/*
 * Shows the challenges of one folder that getCompletedAllChallenge returns, as a vertical list
 * that refreshes whenever the Room LiveData emits. onCreateView inflates the layout, reads
 * folder_id from the arguments and then calls initView. initView hands the adapter a list that the
 * observer refills in place on each emission. Tapping a row opens ShowDialogFragment with that
 * challenge passed as a Parcelable.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class CompleteFolderFragment extends Fragment
{
    private RelativeLayout relativeLayout;

    private ChallengeAdapter challengeAdapter;

    private List<ChallengeModel> challengeModelList;

    private TextView no_data;

    private ChallengeDatabase challengeDatabase;

    /**
     * Stays 0 when the fragment gets no arguments, and that 0 is then passed to the query as the
     * folder.
     */
    private int folder_id;

    private FragmentActivity fragmentActivity;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        // The host activity; the LiveData observer follows this fragment's view instead.
        this.fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_complete_folder, container, false);
        // Created before initView, which gives this same list to the adapter and later refills it
        // on every emission.
        challengeModelList = new ArrayList<>();
        no_data = relativeLayout.findViewById(R.id.no_data);

        challengeDatabase = ChallengeDatabase.getInstance(getContext());

        Bundle bundle = getArguments();

        if (bundle != null)
        {
            // Must be set before initView below, because the query reads folder_id only once, when
            // it is built.
            folder_id = bundle.getInt("folder_id");
        }

        initView();

        return relativeLayout;
    }

    private void initView()
    {
        RecyclerView challenge_recyclerView = relativeLayout.findViewById(R.id.recyclerView);
        challenge_recyclerView.setHasFixedSize(true);
        challenge_recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        challenge_recyclerView.setAdapter(challengeAdapter = new ChallengeAdapter(getContext(), challengeModelList));

        // The current time is read once here and stays the cutoff for as long as this LiveData
        // lives. The observer follows this fragment's view and goes with it.
        challengeDatabase.challengeModelDao().getCompletedAllChallenge(folder_id, new DateTime().getMillis()).observe(getViewLifecycleOwner(), new Observer<List<ChallengeModel>>()
        {
            @Override
            public void onChanged(final List<ChallengeModel> challengeModels)
            {
                // The list is cleared and refilled, not replaced, so the adapter keeps the same
                // reference it was built with. notifyDataSetChanged then redraws all rows instead
                // of working out which ones changed.
                challengeModelList.clear();
                challengeModelList.addAll(challengeModels);
                challengeAdapter.notifyDataSetChanged();

                // no_data shows only when the query returns no rows for folder_id, for example a
                // folder with no completed challenges. Any non-empty result hides it again.
                if (challengeModels.isEmpty())
                {
                    no_data.setVisibility(View.VISIBLE);
                }
                else
                {
                    no_data.setVisibility(View.GONE);
                }
            }
        });

        challengeAdapter.SetOnClickListener(new ChallengeAdapter.OnClickListener()
        {
            @Override
            public void OnClick(ChallengeModel challengeModel, int position)
            {
                // A new dialog is made on each tap. It is shown through the child fragment manager
                // under the tag dialogFragment, so it belongs to this fragment rather than to the
                // activity.
                ShowDialogFragment showDialogFragment = new ShowDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("challengeModel", challengeModel);

                showDialogFragment.setArguments(bundle);
                showDialogFragment.show(getChildFragmentManager(), "dialogFragment");
            }
        });
    }
}
