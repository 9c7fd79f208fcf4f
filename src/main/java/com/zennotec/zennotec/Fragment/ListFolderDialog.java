/*
 * Moves a challenge into a folder. The dialog lists folder names from a live database query, and
 * tapping a row writes the chosen folder's id onto the challenge. The challenge arrives as a
 * Parcelable under "challengeModel". The observer keeps folderModelList and the adapter's name
 * list in the same order, so a row position picks the folder. The update and the dismiss run on
 * AsyncTask's executor.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.FolderModel;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;

public class ListFolderDialog extends DialogFragment {

    private FragmentActivity fragmentActivity;
    /**
     * Set by reference on each change the observer receives; the click handler reads it by row
     * position.
     */
    private List<FolderModel> folderModelList;
    private ChallengeDatabase challengeDatabase;
    private ChallengeModel challengeModel;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentActivity= (FragmentActivity) context;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        challengeDatabase=ChallengeDatabase.getInstance(getContext());

        Bundle bundle=getArguments();
        if (bundle!=null){
            // Stays null when no arguments are given; the click handler sets the folder id on this
            // object and saves it.
            challengeModel =bundle.getParcelable("challengeModel");
        }

        // Backing list of the adapter; changes to it appear once notifyDataSetChanged is called.
        List<String> list=new ArrayList<>();
        LinearLayout linearLayout= (LinearLayout) inflater.inflate(R.layout.fragment_list_folder_dialog,container,false);
        ListView listView=linearLayout.findViewById(R.id.list_item);
        final ArrayAdapter<String> stringArrayAdapter=new ArrayAdapter<>(getContext(),android.R.layout.simple_list_item_1,list);
        listView.setAdapter(stringArrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The row position equals the index into folderModelList, because the observer adds
              // names in the same order as the folder list.
              final FolderModel folderModel=folderModelList.get(position);
              AsyncTask.execute(new Runnable() {
                  @Override
                  public void run() {
                      // Only the folder id is changed; the whole challenge row is then written
                      // back through updateDiary.
                      challengeModel.setFolder_id(folderModel.getFolder_id());
                      challengeDatabase.challengeModelDao().updateDiary(challengeModel);
                      dismiss();
                  }
              });
            }
        });

        if (getDialog() != null && getDialog().getWindow()!=null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);

        }
        // The dialog's view is the lifecycle owner, so this observer goes when the dialog closes.
        challengeDatabase.folderModelDao().getAllFolders().observe(getViewLifecycleOwner(), new Observer<List<FolderModel>>() {
            @Override
            public void onChanged(List<FolderModel> folderModels) {
                    // The list is cleared and refilled on each change, not appended to. For
                    // example, folders [Work, Home] give rows 0 Work and 1 Home, and a tap on row
                    // 1 picks Home.
                    folderModelList = folderModels;
                list.clear();
                for (int i=0;i<folderModels.size();i++) {
                    list.add(folderModels.get(i).getFolder_name());
                }
                // Without this call the ListView would keep showing the old rows after the backing
                // list changed.
                stringArrayAdapter.notifyDataSetChanged();
            }
        });
        return linearLayout;
    }
}
