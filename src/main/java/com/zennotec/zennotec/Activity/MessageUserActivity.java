/*
 * Shows a message passed in the launching intent, putting the "title", "desc" and "link" extras
 * into three text views.
 */
package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennotec.zennotec.R;

public class MessageUserActivity extends AppCompatActivity {
   private TextView title;
   private TextView titleText;
   private TextView link;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_user);
        Intent intent=getIntent();
        title=findViewById(R.id.title);
        titleText=findViewById(R.id.titleText);
        link=findViewById(R.id.link);
        if(intent!=null)
        {
            // A missing extra is null, and setText shows null as empty text.
            title.setText(intent.getStringExtra("title"));
            titleText.setText(intent.getStringExtra("desc"));
            link.setText(intent.getStringExtra("link"));
        }
    }
}
