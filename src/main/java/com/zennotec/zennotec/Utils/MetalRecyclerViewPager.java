package com.zennotec.zennotec.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The image carousel: a horizontal RecyclerView that snaps one page at a
 * time. MetalAdapter sizes every page to the screen width it was given.
 */
public class MetalRecyclerViewPager extends RecyclerView {

    public MetalRecyclerViewPager(@NonNull Context context) {
        this(context, null);
    }

    public MetalRecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public static abstract class MetalAdapter<VH extends MetalViewHolder> extends RecyclerView.Adapter<VH> {

        private final DisplayMetrics metrics;

        public MetalAdapter(@NonNull DisplayMetrics metrics) {
            this.metrics = metrics;
        }

        /**
         * Makes the page as wide as the screen. Subclasses call this first, then bind their data.
         */
        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.width = metrics.widthPixels;
            }
            holder.itemView.setLayoutParams(params);
        }
    }

    public static class MetalViewHolder extends RecyclerView.ViewHolder {

        public MetalViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
