/*
 * Displays a dialog with two texts taken from its arguments, "slogun_text" for the slogan and
 * "string" for a second line, and closes on the cancel button.
 */
package com.zennotec.zennotec.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zennotec.zennotec.R;

public class WatchSlogunFragment extends DialogFragment
{
    private String slogun,showText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();


        // With no arguments both texts stay null, and setText(null) leaves the views showing empty
        // text.
        if (bundle != null)
        {
            slogun = bundle.getString("slogun_text");
            showText= bundle.getString("string");
        }


        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_watch_slogun, container, false);
        TextView sloganTextView = linearLayout.findViewById(R.id.slogun_text);
        TextView showTextView = linearLayout.findViewById(R.id.showText);
        showTextView.setText(showText);
        sloganTextView.setText(slogun);

        // The window exists only when shown as a dialog; the check skips styling when embedded as
        // a plain fragment.
        if (getDialog()!=null && getDialog().getWindow() != null)
        {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        }


        linearLayout.findViewById(R.id.cancel).setOnClickListener((v)->
        {
            dismiss();

        });

        return linearLayout;
    }


}
