/*
 * Shows an action sheet for one note, passed in as a NoteModel under the "NoteModel" argument key.
 * Copy puts the note text on the clipboard, share sends it as plain text through the system
 * chooser, and edit opens NoteDialogFrament for the same date and challenge. Each action dismisses
 * this sheet once it has been handed off.
 */
package com.zennotec.zennotec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.andexert.library.RippleView;
import com.zennotec.zennotec.Model.CalenderDateModel;
import com.zennotec.zennotec.Model.NoteModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;

public class NotesFragmentDialog extends DialogFragment {

    private FragmentActivity fragmentActivity;
    private RippleView copy,share,edit;
    private NoteModel noteModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity. Its support fragment manager hosts the edit dialog,
        // so that dialog stays up after this sheet is dismissed.
        fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            noteModel = bundle.getParcelable("NoteModel");
        }

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_notes_dialog, container, false);

        copy = linearLayout.findViewById(R.id.copy);
        share = linearLayout.findViewById(R.id.share);
        edit = linearLayout.findViewById(R.id.edit);


        // Actions run on ripple completion, after the touch animation ends, rather than on the
        // first tap.
        copy.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                MyUtils.setClipboard(fragmentActivity,noteModel.getNote_text());
                dismiss();
            }
        });

        share.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, noteModel.getNote_text());
                // createChooser asks the user to pick a target app each time, even if a default
                // share handler exists.
                startActivity(Intent.createChooser(intent, "Share via"));
                dismiss();
            }
        });

        edit.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Only the challenge id and the date are copied. That is enough, because
                // NoteDialogFrament finds the note again by these four values and prefills its
                // text.
                CalenderDateModel calenderDateModel = new CalenderDateModel();
                calenderDateModel.setChallenge_id(noteModel.getChallenge_id());
                calenderDateModel.setYear(noteModel.getYear());
                calenderDateModel.setMonth(noteModel.getMonth());
                calenderDateModel.setDay(noteModel.getDay());
                NoteDialogFrament noteDialogFrament = new NoteDialogFrament();
                Bundle bundle = new Bundle();
                bundle.putParcelable("calender_date",calenderDateModel);
                noteDialogFrament.setArguments(bundle);
                noteDialogFrament.show(fragmentActivity.getSupportFragmentManager(),"noteDialogFrament");
                // The listener is registered right after show(). The dialog's handlers only call
                // it on a button press, which comes after the fragment is created. Both callbacks
                // do nothing here, so this sheet does not react to a save or delete.
                noteDialogFrament.SetOnClickListener(new NoteDialogFrament.OnClickListener() {
                    @Override
                    public void AddNote() {

                    }

                    @Override
                    public void Delete() {

                    }
                });
                dismiss();
            }
        });

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        }

        return linearLayout;
    }
}
