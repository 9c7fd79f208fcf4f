package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Fragment.NotesFragmentDialog;
import com.zennotec.zennotec.Model.NoteModel;
import com.zennotec.zennotec.R;

import java.text.DateFormatSymbols;
import java.util.List;

/**
 * Lists notes with their text and a day-plus-short-month date. A tap opens the full note in a
 * dialog.
 */
public class MyNotesAdapter extends RecyclerView.Adapter<MyNotesAdapter.MyNotesHolder> {

    private final Context context;
    private final List<NoteModel> noteModelList;
    private final FragmentActivity fragmentActivity;

    //in constructor we are making object of Context and FragmentActivity
    public MyNotesAdapter(Context context, List<NoteModel> noteModelList) {
        this.context = context;
        this.noteModelList = noteModelList;
        // The context must be a FragmentActivity; any other context throws ClassCastException
        // here.
        fragmentActivity = (FragmentActivity)context;
    }

    //here we are inflating the layout of xml file
    @NonNull
    @Override
    public MyNotesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.note_adapter_layout,parent,false); //here we are inflating the layout that showw notes those are written by user
        return new MyNotesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyNotesHolder holder, int position) {

        final NoteModel noteModel = noteModelList.get(position);
        holder.notes.setText(noteModel.getNote_text());
        // Day 5, month 3 shows "5 Mar" when the default locale is English.
        holder.date.setText(noteModel.getDay() + " " + getMonth(noteModel.getMonth()));


        //here implementing the listener if given notes tapped it will show full message on dialog fragment
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotesFragmentDialog notesFragmentDialog = new NotesFragmentDialog();
                Bundle bundle = new Bundle();
                // The note goes into the bundle as a Parcelable, so NoteModel must implement
                // Parcelable.
                bundle.putParcelable("NoteModel",noteModel);
                notesFragmentDialog.setArguments(bundle);
                notesFragmentDialog.show(fragmentActivity.getSupportFragmentManager(),"noteDialogFrament");

            }
        });

    }

    //it will return the count of notes
    @Override
    public int getItemCount() {
        return noteModelList.size();
    }


    //month conversion
    public String getMonth(int month) {
        // Month is 1-based, so 1 reads index 0. A month of 0 or less throws
        // ArrayIndexOutOfBoundsException. Names follow the default locale and are cut to at most
        // three characters.
        String name = new DateFormatSymbols().getMonths()[month-1];
        return name.substring(0, Math.min(3, name.length()));
    }


    //here is the holder that holds the widget of notes that written by user
    class MyNotesHolder extends RecyclerView.ViewHolder{

        private TextView notes;
        private TextView date;

        public MyNotesHolder(@NonNull View itemView) {
            super(itemView);

            notes = itemView.findViewById(R.id.notes);
            date = itemView.findViewById(R.id.date);
        }
    }
}
