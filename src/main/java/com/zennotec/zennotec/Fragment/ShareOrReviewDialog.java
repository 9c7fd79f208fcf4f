/*
 * Shows a prompt that asks the user either to rate the app or to share it, depending on the
 * integer argument under "integer": 0 rates, any other value shares, and a missing bundle also
 * means 0. onCreateView sets the title, message and button text for that mode. It wires the button
 * container to rateApp or to a share chooser, while the later and no-thanks views only dismiss.
 * rateApp builds a store link with rateIntentForUrl and falls back to the web address when no app
 * can open the market scheme.
 */
package com.zennotec.zennotec.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zennotec.zennotec.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ShareOrReviewDialog extends DialogFragment {

   /**
    * Read once in onCreateView and again by the click listener, so the button acts in the same
    * mode its text was set for.
    */
   private int mode;
   private String slogun,show,cancel_text;

    public ShareOrReviewDialog() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        if(bundle!=null){
            mode=bundle.getInt("integer",0);
        }
        LinearLayout cons= (LinearLayout) inflater.inflate(R.layout.fragment_share_or_review_dialog, container, false);
        TextView show_text=cons.findViewById(R.id.showText);
        TextView slogun=cons.findViewById(R.id.slogun_text);
        TextView cancel=cons.findViewById(R.id.cancel);
        RelativeLayout relative=cons.findViewById(R.id.parent_of_button);
        cons.findViewById(R.id.later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cons.findViewById(R.id.no_thanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        if(mode==0){
            show_text.setText("Rate App in Play Store");
            slogun.setText("If you enjoy using this app, would you mine taking a moment to rate it? it won't take more than a minute,thank you for your support!");
            cancel.setText("Rate App");
        }else{
            show_text.setText("Share App With Friends");
            slogun.setText("If you find helpful, share app with your friends :)");
            cancel.setText("Share App");
        }
        // The whole button container is clickable, not just its text, and each branch dismisses
        // after launching its intent.
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mode==0){
                    rateApp();
                    dismiss();
                }else{
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "Let's increase productivity on Challenge yourself! it's a fast,simple,and seure app we can use to change habits and call each other for free. Get it at https://play.google.com/store/apps/details?id=com.zennotec.zennotec");
                    // createChooser shows the app picker every time instead of going straight to a
                    // default share target.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                    dismiss();
                }
            }
        });
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
       return cons;
    }

    public void rateApp() {
        try {
            // The market scheme opens the Play Store app directly; if no installed app handles it,
            // startActivity throws ActivityNotFoundException and the same details page is opened
            // through its web address instead.
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getContext().getPackageName())));
        // NO_HISTORY keeps the store page off the back stack, and the multiple-task and
        // new-document flags open it in its own task rather than on top of this app's.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }
}
