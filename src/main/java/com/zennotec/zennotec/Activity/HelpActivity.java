/*
 * Shows the help layout. When paused, it invokes a static callback set through setOnClickListener
 * and then calls onBackPressed, so the screen closes once it pauses.
 */
package com.zennotec.zennotec.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennotec.zennotec.R;

public class HelpActivity extends AppCompatActivity {
private static HelpActivity.OnClickListener onClickListeners;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

    }

    public static void setOnClickListener(OnClickListener onClickListener) {
        onClickListeners = onClickListener;
    }
    public interface OnClickListener {
        void onClick();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The static listener must already be set when this activity pauses, and it fires before
        // onBackPressed runs.
        onClickListeners.onClick();
        onBackPressed();
    }
}
