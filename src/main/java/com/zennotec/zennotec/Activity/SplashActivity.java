/*
 * Routes the app start to the login or main screen based on the stored user id. With no stored id
 * the user goes to login; any stored id, including "0", goes to the main screen. A launch whose
 * intent carries a "title" extra routes at once, then opens a message screen with title,
 * description and link. Any other launch routes after a short wait.
 */
package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zennotec.zennotec.R;

public class SplashActivity extends AppCompatActivity {

    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SharedPreferences sharedPreferences = getSharedPreferences("challenges", MODE_PRIVATE);
        // The empty default means no id was ever saved; "0" is a stored id and counts as one here.
        uid = sharedPreferences.getString("uid","");
        Intent launcherIntent = getIntent();
        // Extras are checked first; a launch with extras but no "title" takes the timed path.
        if (launcherIntent.getExtras() != null &&
                launcherIntent.getStringExtra("title") != null){
            if (TextUtils.isEmpty(uid)){
                Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
                // New task plus clear task removes the splash and anything below it, so Back
                // cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (uid.equals("0")){
                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            String title = launcherIntent.getStringExtra("title");
            String desc = launcherIntent.getStringExtra("desc");
            String link = launcherIntent.getStringExtra("link");
            // Started after the screen chosen above, so the message screen opens on top of it.
            Intent intent = new Intent(SplashActivity.this,MessageUserActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("desc",desc);
            intent.putExtra("link",link);
            startActivity(intent);
        } else {
            // Without a message, routing waits 2300 ms on the main thread so the splash layout
            // stays on screen.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else if (uid.equals("0")) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            },2300);
        }

    }
}
