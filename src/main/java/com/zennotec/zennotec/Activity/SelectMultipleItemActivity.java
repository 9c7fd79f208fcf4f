package com.zennotec.zennotec.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.MultipleOptionAdapter;
import com.zennotec.zennotec.R;

import java.util.Arrays;
import java.util.List;

/**
 * The category picker opened from the thought feed: the categories as
 * MultipleOptionAdapter cards that the user ticks and unticks. It is started without a request
 * code, so nothing is handed back.
 */
public class SelectMultipleItemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_multiple_item);

        List<String> categories = Arrays.asList(getResources().getStringArray(R.array.category));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new MultipleOptionAdapter(categories, this));
    }
}
