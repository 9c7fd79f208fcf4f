/*
 * Shows a counter dialog that starts from the number already in the layout's text and moves in
 * steps of 25. The increase button adds 25 each time. The decrease button subtracts 25 only while
 * the value is above 25. The value is kept only in a field and the TextView.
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

public class PunishDialog extends DialogFragment {

    private int number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_punish_dialog, container, false);
        final TextView number_text = linearLayout.findViewById(R.id.number);

        // The layout must hold an integer in this TextView, or parseInt throws
        // NumberFormatException while the view is being created.
        number = Integer.parseInt(number_text.getText().toString());

        linearLayout.findViewById(R.id.increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = number + 25;
                number_text.setText(String.valueOf(number));
            }
        });

        linearLayout.findViewById(R.id.decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops the value from reaching zero or below when it starts at a
                // multiple of 25. For example, 75 goes to 50 and then 25, after which taps do
                // nothing.
                if (number>25) {
                    number = number - 25;
                    number_text.setText(String.valueOf(number));
                }
            }
        });


        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.round_dialog_background);
        }

        return linearLayout;
    }

}
