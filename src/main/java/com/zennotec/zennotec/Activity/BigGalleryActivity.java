/*
 * Opens a full-screen image pager. It reads a list of image strings from the "gallery_image" extra
 * and a start index from "position" (default 0), hands the list to a ViewPagerImageCarouselAdapter
 * and opens the pager at that index.
 */
package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.zennotec.Adapter.ViewPagerImageCarouselAdapter;
import com.zennotec.zennotec.R;

import java.util.ArrayList;

public class BigGalleryActivity extends AppCompatActivity {
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_gallery);
        Intent intent = getIntent();
        ArrayList<String> arrayList = intent.getStringArrayListExtra("gallery_image");
        int position = intent.getIntExtra("position", 0);
        viewpager = findViewById(R.id.viewPager);
        ViewPagerImageCarouselAdapter viewPagerImageCarouselAdapter = new ViewPagerImageCarouselAdapter(this, arrayList);
        viewpager.setAdapter(viewPagerImageCarouselAdapter);
        // Set after the adapter so the index refers to loaded pages; ViewPager clamps an index
        // past the end to the last page.
        viewpager.setCurrentItem(position);


    }
}
