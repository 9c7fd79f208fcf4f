/*
 * A dialog that creates a new folder or edits an existing one, where the user types a name and
 * picks one of a fixed set of drawable icons. If a FolderModel arrives in the arguments, the
 * fields are filled from it and saving updates that row; otherwise saving inserts a blank model.
 * The save button is enabled only while the name is non-empty. Saving stamps the current time, the
 * name and the chosen icon onto the model on a background thread, writes it, and then dismisses
 * the dialog.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.ShowIconsAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.FolderModel;
import com.zennotec.zennotec.R;

import java.util.Date;

public class CreateFolderFragment extends DialogFragment
{
    private EditText folder_created;
    private TextView create_folder;
    private ChallengeDatabase challengeDatabase;
    private ImageView imageView;

    private FolderModel folderModel;
    /**
     * Set once in onCreateView from whether arguments exist. On save it picks update over insert.
     */
    private boolean isUpdate;
    /**
     * Holds the drawable resource id of the chosen icon, not its position in icons. It starts as
     * the model's own icon or as icons[0], so a save always has a value even if no icon is tapped.
     */
    private int icon;
    private FragmentActivity fragmentActivity;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        this.fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_create_folder, container, false);

        // The order here is the order in the five-column grid, so the 25 entries fill five rows.
        // icons[0] is the default for a new folder.
        final int[] icons = {
                R.drawable.ic_icon_peacock,
                R.drawable.ic_icon_grasshoper,
                R.drawable.ic_icon_horse,
                R.drawable.ic_icon_cat_head,
                R.drawable.ic_icon_owl,
                R.drawable.ic_icons8_giraffe_96,
                R.drawable.ic_icons8_gizmo_96,
                R.drawable.ic_icons8_hippopotamus_96,
                R.drawable.ic_icons8_madagascar_96,
                R.drawable.ic_icons8_mouse_animal_96,
                R.drawable.ic_icons8_bear_96,
                R.drawable.ic_icons8_camel_96,
                R.drawable.ic_icons8_cow_96,
                R.drawable.ic_icons8_octopus_96,
                R.drawable.ic_icons8_pig_96,
                R.drawable.ic_icons8_reindeer_96,
                R.drawable.ic_icons8_sheep_96,
                R.drawable.ic_icons8_walrus_96,
                R.drawable.ic_icons8_year_of_snake_96,
                R.drawable.ic_icons8_year_of_rabbit_96,
                R.drawable.ic_icons8_year_of_goat_96,
                R.drawable.ic_icons8_snail_96,
                R.drawable.ic_icons8_elephant_96,
                R.drawable.ic_icons8_black_jaguar_96,
                R.drawable.ic_icons8_black_cat_96
        };

        Bundle arguments = getArguments();

        folder_created = linearLayout.findViewById(R.id.folder_created);
        create_folder = linearLayout.findViewById(R.id.create_folder);
        imageView = linearLayout.findViewById(R.id.icon);
        RecyclerView recyclerView = linearLayout.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        ShowIconsAdapter showIconsAdapter = new ShowIconsAdapter(getContext(), icons);
        recyclerView.setAdapter(showIconsAdapter);

        showIconsAdapter.setOnClickListener(new ShowIconsAdapter.OnClickListener()
        {
            @Override
            public void OnClick(int[] icon_ids, int position)
            {
                // Stores the resource id at the tapped position; for example, position 1 stores
                // R.drawable.ic_icon_grasshoper. The preview is updated at the same time.
                icon = icon_ids[position];

                imageView.setImageResource(icon_ids[position]);
            }
        });

        // Any non-null arguments bundle selects edit mode and is expected to carry folderModel.
        if (arguments != null)
        {
            folderModel = arguments.getParcelable("folderModel");
            folder_created.setText(folderModel.getFolder_name());
            // The TextWatcher is attached only further down, so setText above does not fire it.
            // This posted runnable therefore enables the save button itself for the pre-filled
            // name, and it moves the cursor after the last character.
            folder_created.post(new Runnable()
            {
                @Override
                public void run()
                {
                    folder_created.setSelection(folder_created.getText().length());

                    create_folder.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.app_green));
                    create_folder.setEnabled(true);
                }
            });

            imageView.setImageResource(folderModel.getIcon());

            icon = folderModel.getIcon();

            isUpdate = true;
        }
        else
        {
            // A fresh model for the insert path; its name, icon and time are filled only when the
            // user saves.
            folderModel = new FolderModel();
            isUpdate = false;
            imageView.setImageResource(icons[0]);

            icon = icons[0];
        }

        challengeDatabase = ChallengeDatabase.getInstance(getContext());

        create_folder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // One save per dialog: a second tap would store the folder twice
                create_folder.setEnabled(false);
                AsyncTask.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The timestamp is set again on every save, including updates, so it
                        // records the last write rather than the creation time.
                        folderModel.setTimeStamp(new Date().getTime());
                        folderModel.setFolder_name(folder_created.getText().toString());
                        folderModel.setIcon(icon);

                        // Update rewrites the row of the model passed in the arguments; insert
                        // adds a new row built from the blank model.
                        if (isUpdate)
                        {
                            challengeDatabase.folderModelDao().updateDiary(folderModel);
                        }
                        else
                        {
                            challengeDatabase.folderModelDao().insertDiary(folderModel);
                        }

                        // Dismissal follows the write inside the same background runnable, so the
                        // dialog closes only after the database call has returned.
                        CreateFolderFragment.this.dismiss();
                    }
                });
            }
        });

        folder_created.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any non-empty text enables saving, even text that is only spaces, since
                // TextUtils.isEmpty checks length alone. Clearing the field greys out the button
                // and disables it.
                if (!TextUtils.isEmpty(s))
                {
                    create_folder.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.app_green));
                    create_folder.setEnabled(true);
                }
                else
                {
                    create_folder.setTextColor(ContextCompat.getColor(fragmentActivity, R.color.grey));
                    create_folder.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // The dialog and its window are present only when this fragment is shown as a dialog. The
        // rounded background is applied only in that case.
        if (getDialog() != null && getDialog().getWindow() != null)
        {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        }

        linearLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes without saving, and nothing is written to the database.
                CreateFolderFragment.this.dismiss();
            }
        });

        return linearLayout;
    }
}
