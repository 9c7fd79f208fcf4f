/*
 * Shows an array of drawable resource ids as a grid or list of image cells and reports each tap to
 * one registered listener. The listener gets the whole array and the tapped index, so it looks up
 * the chosen icon itself.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.R;

public class ShowIconsAdapter extends RecyclerView.Adapter<ShowIconsAdapter.ShowIconsHolder> {


    //variables
    private Context context;
    /**
     * Drawable resource ids; each index is one cell, so the array length is the item count.
     */
    private int[] icons;
    private OnClickListener onClickListener;

    //interface


    public void setOnClickListener(ShowIconsAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * Receives the same array the adapter holds plus the index; for example, tapping the third
         * cell passes position 2, and icons[2] is the chosen resource.
         */
        void OnClick(int[] icons, int position);
    }

    //constructor
    public ShowIconsAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
    }

    @NonNull
    @Override
    public ShowIconsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.icons_adapter_layout, parent, false);
        return new ShowIconsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowIconsAdapter.ShowIconsHolder holder, final int position) {

        holder.icon.setImageResource(icons[position]);


        // The handler is set again on every bind, which replaces the one left on a recycled
        // holder. It reads the listener field only when tapped, so a listener set after binding is
        // still used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickListener.OnClick(icons, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    class ShowIconsHolder extends RecyclerView.ViewHolder {

        public ShowIconsHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
        }
        private ImageView icon;
    }
}
