/*
 * Shows the notes of one challenge in a vertical RecyclerView. The "challenge_id" argument (0 when
 * missing) selects the notes through a live database query. Each result replaces the contents of
 * the list shared with the adapter and hides the loading frame.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.MyNotesAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.NoteModel;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;

public class MyNotesFragment extends Fragment {
    private FragmentActivity fragmentActivity;
    private MyNotesAdapter myNotesAdapter;
    /**
     * The same list object is handed to the adapter and refilled in place by the observer; it is
     * never reassigned after creation.
     */
    private List<NoteModel> noteModels;
    private int challenge_id;
    private ChallengeDatabase challengeDatabase;
    /**
     * The loading overlay; it is hidden on the first delivery, even when that delivery is an empty
     * list.
     */
    private FrameLayout frameLayout;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentActivity= (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The id must be read before the query below, which uses it to pick the notes.
        Bundle bundle=getArguments();
        if (bundle!=null){
            challenge_id=bundle.getInt("challenge_id",0);
        }
        RelativeLayout relativeLayouts= (RelativeLayout) inflater.inflate(R.layout.fragment_my_notes,container,false);

        noteModels=new ArrayList<>();
        challengeDatabase=ChallengeDatabase.getInstance(getContext());
        frameLayout=relativeLayouts.findViewById(R.id.parent_of_loading);
        RecyclerView recyclerView=relativeLayouts.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        myNotesAdapter=new MyNotesAdapter(getContext(),noteModels);
        recyclerView.setAdapter(myNotesAdapter);
        // The view is the lifecycle owner, so updates keep arriving for as long as this view
        // lives.
        challengeDatabase.noteModelDao().getAllNotesWithLiveData(challenge_id).observe(getViewLifecycleOwner(), new Observer<List<NoteModel>>() {
            @Override
            public void onChanged(List<NoteModel> noteModelList) {
                // Clear then addAll replaces the contents instead of appending; for example, 3 old
                // notes and 2 new ones leave exactly 2.
                noteModels.clear();
                frameLayout.setVisibility(View.GONE);
                noteModels.addAll(noteModelList);
                // A full refresh, since the whole list may have changed between deliveries.
                myNotesAdapter.notifyDataSetChanged();
            }
        });
        return relativeLayouts;
    }
}
