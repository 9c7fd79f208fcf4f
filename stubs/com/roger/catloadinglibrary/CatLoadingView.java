// Stand-in for CatLoadingView: a loading DialogFragment showing a spinner and an optional text.
package com.roger.catloadinglibrary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class CatLoadingView extends DialogFragment {

    private String text = "";
    private boolean clickCancelAble = true;
    private TextView textView;

    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            showText();
        }
    }

    /** Whether a tap outside the dialog cancels it (a dialog set not cancelable never is). */
    public void setClickCancelAble(boolean clickCancelAble) {
        this.clickCancelAble = clickCancelAble;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(clickCancelAble && isCancelable());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // Shows a plain ProgressBar where the library's dialog draws its cat animation.
        layout.addView(new ProgressBar(inflater.getContext()));
        textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        showText();
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(clickCancelAble && isCancelable());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        textView = null;
    }

    private void showText() {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
