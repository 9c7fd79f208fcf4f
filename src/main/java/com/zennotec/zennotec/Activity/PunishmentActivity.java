/*
 * Shows the screen for buying punishment coins, opening BuyPunishmentCoinsActivity only when the
 * stored uid is not "0" and otherwise offering a login dialog. When started with the "transfer"
 * extra set to 1, pressing back opens MainActivity as a fresh task instead of returning to the
 * previous screen.
 */
package com.zennotec.zennotec.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zennotec.zennotec.R;

public class PunishmentActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    /**
     * "0" means signed out; a missing key also reads as "0".
     */
    private String uid = "0";
    private int transfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punishment);

        // Any value other than 1, including a missing extra, keeps the normal back behaviour.
        transfer = getIntent().getIntExtra("transfer", 0);
        sharedPreferences =
                getSharedPreferences("challenges", MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", "0");

        findViewById(R.id.buy_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!uid.equals("0")) {
                    Intent intent = new Intent(PunishmentActivity.this, BuyPunishmentCoinsActivity.class);
                    startActivity(intent);
                } else {
                    // The dialog's Login button opens LoginActivity; Cancel only dismisses it.
                    AddAlertBox();
                }
            }
        });

    }

    private void AddAlertBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change Yourself");
        builder.setMessage("Login First...");
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PunishmentActivity.this, LoginActivity.class);
                intent.putExtra("transfer", 1);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();

    }

    @Override
    public void onBackPressed() {
        if (transfer == 1) {
            Intent intent = new Intent(PunishmentActivity.this, MainActivity.class);
            // Clearing the task leaves MainActivity as the only activity in the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
}
