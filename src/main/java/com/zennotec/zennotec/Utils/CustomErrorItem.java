/*
 * Supplies the nopaginate library's error row. onCreateViewHolder builds a vertical layout with a
 * message and a button, and keeps the button in an ErrorHolder. onBindViewHolder then wires that
 * button to the library's OnRepeatListener. No view ids or layout files are used; the holder
 * reaches the button by reference.
 */
package com.zennotec.zennotec.Utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnRepeatListener;
import ru.alexbykov.nopaginate.item.ErrorItem;

/**
 * The error row of NoPaginateRecyclerView: a message and a Retry button that
 * asks the paginator to load the page again. The row is built in code.
 */
public class CustomErrorItem implements ErrorItem {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams, because the row is added straight into the RecyclerView. The
        // row is full width and as tall as its two children.
        linearLayout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(parent.getContext());
        textView.setText("No Internet Connection");
        linearLayout.addView(textView);
        Button button = new Button(parent.getContext());
        button.setText("Retry");
        linearLayout.addView(button);
        // The holder keeps the button itself, since the views have no ids for findViewById.
        return new ErrorHolder(linearLayout, button);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final OnRepeatListener onRepeatListener) {
        ((ErrorHolder) holder).retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the library passes no listener, a tap does nothing.
                if (onRepeatListener != null) {
                    onRepeatListener.onClickRepeat();
                }
            }
        });
    }

    /**
     * Static, so a holder holds no reference to the CustomErrorItem that created it.
     */
    private static class ErrorHolder extends RecyclerView.ViewHolder {
        private final Button retry;

        ErrorHolder(View itemView, Button retry) {
            super(itemView);
            this.retry = retry;
        }
    }
}
