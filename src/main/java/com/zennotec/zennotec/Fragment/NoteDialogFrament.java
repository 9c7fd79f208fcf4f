/*
 * Shows a dialog for writing, editing or deleting the note tied to one calendar day of one
 * challenge. On creation it looks up any existing note for that day, month, year and challenge on
 * a background thread, then posts the result to the UI thread. If a note is found, the text box is
 * prefilled and saving updates that note; otherwise saving inserts a new one. Save and delete both
 * run the database call off the UI thread and report back through the OnClickListener the host
 * registered.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.CalenderDateModel;
import com.zennotec.zennotec.Model.NoteModel;
import com.zennotec.zennotec.R;

public class NoteDialogFrament extends DialogFragment {

    /**
     * create_folder is the save button: its handler validates the text and then inserts or updates
     * the note.
     */
    private TextView create_folder,cancel,delete;
    private FragmentActivity fragmentActivity;
    private EditText editText;
    /**
     * Copied from the CalenderDateModel argument. It is the fourth key, with day, month and year,
     * used for the lookup, the delete and the saved row.
     */
    private int challenge_id;
    private CalenderDateModel calenderDateModel;
    private ChallengeDatabase challengeDatabase;
    private NoteModel  noteModel;
    /**
     * Set to true only when the background lookup finds a note. It makes the save handler call
     * updateDiary instead of insertDiary.
     */
    private boolean isUpdate;
    /**
     * The delete and save handlers call this without a null check, so the host must register it
     * through SetOnClickListener before the user can press either button.
     */
    private OnClickListener onClickListener;
    public interface OnClickListener {
        void AddNote();
        void Delete();
    }
    public void SetOnClickListener (final OnClickListener listener){
        this.onClickListener=listener;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException. The
        // reference is later used for the database instance and for runOnUiThread.
        fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        challengeDatabase = ChallengeDatabase.getInstance(fragmentActivity);

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_note_dialog, container, false);

        // The arguments must carry a CalenderDateModel under "calender_date". The lookup and both
        // handlers read its day, month and year.
        Bundle bundle = getArguments();
        if (bundle != null) {
            calenderDateModel = bundle.getParcelable("calender_date");
            challenge_id = calenderDateModel.getChallenge_id();
        }

        create_folder = linearLayout.findViewById(R.id.create_folder);
        cancel = linearLayout.findViewById(R.id.cancel);
        editText = linearLayout.findViewById(R.id.note_text);
        delete = linearLayout.findViewById(R.id.delete);

        // The query runs on a background thread, and its result is applied on the UI thread.
        // Saving waits for it, since the save handler needs noteModel.
        create_folder.setEnabled(false);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The lookup returns null when no note matches all four keys. The UI-thread block
                // below relies on that null to choose between editing and creating.
                noteModel = challengeDatabase.noteModelDao().getNotes(calenderDateModel.getDay(),
                                                                      calenderDateModel.getMonth(),
                                                                      calenderDateModel.getYear(),
                                                                      challenge_id);
                fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If a note exists, saving becomes an update and the text is preloaded
                        // with the cursor at the end. Otherwise a blank NoteModel is made. The
                        // save handler relies on noteModel, so saving is enabled only here.
                        create_folder.setEnabled(true);
                        if (noteModel != null){
                            isUpdate = true;
                            editText.setText(noteModel.getNote_text());
                            editText.setSelection(editText.getText().length());
                            editText.requestFocus();
                        } else {
                            noteModel = new NoteModel();
                        }
                    }
                });
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's Delete call is posted to the UI thread before the row delete runs
                // on this worker thread, so the host can be notified before the row is gone.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        fragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onClickListener.Delete();
                            }
                        });
                        // The delete is keyed by the same day, month, year and challenge id as the
                        // lookup, so it removes whatever rows match those values.
                        challengeDatabase.noteModelDao().deleteDiary(calenderDateModel.getDay(),
                                                                     calenderDateModel.getMonth(),
                                                                     calenderDateModel.getYear(),
                                                                     challenge_id);
                        dismiss();
                    }
                });
            }
        });

        create_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only for zero length. Text made only of spaces passes
                // and is saved.
                if (TextUtils.isEmpty(editText.getText().toString())){
                    editText.setError("Field is Required");
                    editText.requestFocus();
                } else {
                    // The dialog's date and challenge are written onto the model. A new note is
                    // stored under them, and an updated note keeps the identity of the row it was
                    // loaded from.
                    noteModel.setDay(calenderDateModel.getDay());
                    noteModel.setMonth(calenderDateModel.getMonth());
                    noteModel.setYear(calenderDateModel.getYear());
                    noteModel.setNote_text(editText.getText().toString());
                    noteModel.setChallenge_id(challenge_id);
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            // isUpdate is read on the worker thread. By then it was set on the UI
                            // thread, because saving is enabled only after the lookup result was
                            // applied.
                            if (isUpdate) {
                                challengeDatabase.noteModelDao().updateDiary(noteModel);
                            } else {
                                challengeDatabase.noteModelDao().insertDiary(noteModel);
                            }
                            fragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onClickListener.AddNote();
                                }
                            });
                            dismiss();
                        }
                    });
                }
            }
        });

        // The dialog window exists only when the fragment is shown as a dialog, so both null
        // checks guard the rounded background.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        }

        return linearLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
