/*
 * Lists the articles stored under the Firebase "Articles" node, newest first, in a vertical
 * RecyclerView driven by BooksAdapter. A child listener attached in onCreate turns each article
 * node into a BooksModel and prepends it to the shared list, and onDestroy removes the same
 * listener.
 */
package com.zennotec.zennotec.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.BooksAdapter;
import com.zennotec.zennotec.Model.BooksModel;
import com.zennotec.zennotec.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class ReadArticle extends AppCompatActivity {

    private BooksAdapter booksAdapter;
    private List<BooksModel> booksModelList;
    private DatabaseReference databaseReference;
    private FrameLayout parent_of_progessBar;
    private String books;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_article);
        databaseReference = FirebaseDatabase.getInstance().getReference("Articles");
        booksModelList = new ArrayList<>();
        parent_of_progessBar = findViewById(R.id.parent_of_progessBar);

        // With orderByKey, onChildAdded fires once for each existing article in ascending key
        // order and then for each new one, so prepending every item shows the highest key first.
        databaseReference.orderByKey().addChildEventListener(childEventListener);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        booksAdapter = new BooksAdapter(this, booksModelList);
        booksAdapter.setArticle(true);
        recyclerView.setAdapter(booksAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same listener instance that onCreate attached, so callbacks stop once the
        // screen is gone.
        databaseReference.removeEventListener(childEventListener);
    }


    /**
     * Initialised as a field, so it already exists when onCreate attaches it.
     */
    private ChildEventListener childEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
            // The progress overlay hides on the first article; if the node has no children it
            // stays visible.
            parent_of_progessBar.setVisibility(View.GONE);
            BooksModel booksModel = new BooksModel();
            int position = 0;
            // Fields are mapped by position: the first child becomes the name and each later child
            // overwrites the image URL, so with three children the third child's value is kept.
            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                if (position == 0) {
                    String heading = snapshot.getValue(String.class);

                    booksModel.setBooksName(heading);
                } else {
                    String image = snapshot.getValue(String.class);
                    booksModel.setImage_url(image);
                }
                position++;
            }
            // newest article first
            booksModelList.add(0, booksModel);
            booksAdapter.notifyDataSetChanged();

        }

        // Changes, removals, moves and errors are ignored, so edits on the server appear only
        // after the screen is reopened.
        @Override
        public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }
    };

}
