/*
 * Feeds a MetalRecyclerViewPager with one card per image file name, loading each image with Glide
 * from a fixed base address plus the name. Card taps go to a listener by position. The display
 * metrics go to the MetalAdapter base constructor, and the base onBindViewHolder runs before each
 * image load, so the base class's per-item handling is kept.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MetalRecyclerViewPager;

import java.util.List;

public class YourCoolAdapter extends MetalRecyclerViewPager.MetalAdapter<YourCoolAdapter.YourCoolViewHolder> {

    private final List<String> yourDataSource;
    private Context context;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }


    public YourCoolAdapter(DisplayMetrics dms, List<String> dataSource,Context context) {
        super(dms);
        yourDataSource = dataSource;
        this.context = context;
    }

    @NonNull
    @Override
    public YourCoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.root_layout, parent, false);
        return new YourCoolViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull YourCoolViewHolder holder, final int position) {
        // The base bind call comes first so whatever MetalAdapter does for a position still
        // happens before this class fills the holder.
        super.onBindViewHolder(holder,position);
        String s = yourDataSource.get(position);

        Glide.with(context).load("http://media.example/thought_images/"+s).into(holder.image);

        // Only the card layout takes taps. The listener gets the position captured at this bind
        // and is read from the field at tap time, so it must be set before any card is tapped.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return yourDataSource.size();
    }

    /**
     * A static nested holder, so it keeps no reference to the enclosing adapter.
     */
    static class YourCoolViewHolder extends MetalRecyclerViewPager.MetalViewHolder{

        private ImageView image;
        private CardView cardLayout;

        public YourCoolViewHolder(@NonNull View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.card_layout);
            image = itemView.findViewById(R.id.image);
        }


    }

    public interface OnClickListener{
        void onClick(int position);
    }

}
