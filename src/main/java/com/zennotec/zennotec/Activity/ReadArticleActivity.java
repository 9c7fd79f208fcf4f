/*
 * Shows one shared thought passed in as a Parcelable extra: its heading in the page and toolbar,
 * its HTML body, and, when image_url is not empty, a carousel built from that comma-separated
 * string. The carousel auto-scrolls back and forth every 3 seconds through a self-reposting
 * runnable on the main looper, and tapping an image opens BigGalleryActivity at that position with
 * the full image list.
 */
package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennotec.zennotec.Adapter.YourCoolAdapter;
import com.zennotec.zennotec.Model.ShareYourThoughtModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MetalRecyclerViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.OnClickATagListener;

public class ReadArticleActivity extends AppCompatActivity {

    private TextView heading;
    private HtmlTextView desc_text;
    private ShareYourThoughtModel shareYourThoughtModel;
    private YourCoolAdapter fullMetalAdapter;
    private List<String> metalList = new ArrayList<>();
    private MetalRecyclerViewPager viewPager;
    private Handler handler;
    private TextView toolbarHeading;
    /**
     * Delay in milliseconds between carousel steps.
     */
    static final int SPEED_SCROLL = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_article2);

        Intent intent = getIntent();
        if (intent != null) {
            shareYourThoughtModel =
                    intent.getParcelableExtra("shareYourThoughtModel");
        }
        heading = findViewById(R.id.heading);
        desc_text = findViewById(R.id.desc_text);
        toolbarHeading = findViewById(R.id.toolbarHeading);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        heading.setText(shareYourThoughtModel.getHeading());
        // The body is rendered as HTML, and HtmlHttpImageGetter fetches embedded images over HTTP.
        desc_text.setHtml(shareYourThoughtModel.getDescText(),
                new HtmlHttpImageGetter(desc_text));
        desc_text.setOnClickATagListener(new OnClickATagListener() {
            @Override
            public boolean onClick(View widget, String spannedText, String href) {
                return false;
            }
        });
        toolbarHeading.setText(shareYourThoughtModel.getHeading());

        initViewImageCrousel();
    }

    private void initViewImageCrousel() {
        String all_images;
        all_images = shareYourThoughtModel.getImage_url();

        viewPager = findViewById(R.id.viewPager);
        // With no images the carousel is hidden and the runnable is never posted, so handler stays
        // null.
        if (TextUtils.isEmpty(shareYourThoughtModel.getImage_url())) {
            viewPager.setVisibility(View.GONE);
            return;
        }


        // Splits on commas without trimming, e.g. "a.jpg,b.jpg" gives two entries.
        List<String> strings = Arrays.asList(all_images.split(","));
        metalList.addAll(strings);

        handler = new Handler(getMainLooper());
        DisplayMetrics displayMetrics = getDisplayMetrics();

        fullMetalAdapter = new YourCoolAdapter(displayMetrics, metalList, this);
        fullMetalAdapter.setOnClickListener(new YourCoolAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {

                Intent intent = new Intent(ReadArticleActivity.this, BigGalleryActivity.class);
                // The cast holds because metalList is created as an ArrayList.
                intent.putStringArrayListExtra("gallery_image", (ArrayList<String>) metalList);
                intent.putExtra("position", position);
                startActivity(intent);

            }
        });

        viewPager.setAdapter(fullMetalAdapter);
        // First step after one interval; the runnable reposts itself from then on.
        handler.postDelayed(runnable, SPEED_SCROLL);
    }

    private DisplayMetrics getDisplayMetrics() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * count and flag persist across runs to make a ping-pong scroll: with 3 images the positions
     * go 1, 2, 1, 0, 1, 2, and so on, turning at the last index and at 0.
     */
    final Runnable runnable = new Runnable() {
        int count = 0;
        boolean flag = true;

        @Override
        public void run() {
            if (count < fullMetalAdapter.getItemCount()) {
                if (count == (fullMetalAdapter.getItemCount() - 1)) {
                    flag = false;
                } else if (count == 0) {
                    flag = true;
                }
                if (flag) count++;
                else count--;
                viewPager.smoothScrollToPosition(count);
                // Reposting here keeps the loop going as long as count stays below the item count.
                handler.postDelayed(this, SPEED_SCROLL);
            }
        }
    };
}
