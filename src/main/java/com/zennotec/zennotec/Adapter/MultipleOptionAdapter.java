/*
 * Shows one coloured card per entry in list and lets the user toggle a tick on each card.
 * Selections are kept in selected_options as card positions converted to strings. Each bind
 * installs the toggle handler and restores the tick for that position.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleOptionAdapter extends RecyclerView.Adapter<MultipleOptionAdapter.viewHolder> {

    /**
     * Holds selected positions as strings such as "0" and "3", and keeps them for the adapter's
     * lifetime.
     */
    private ArrayList<String> selected_options = new ArrayList<>();
    /**
     * Only its size is used, to give the item count; the entries themselves are not displayed.
     */
    private final List<String> list;
    private final Context context;

    public MultipleOptionAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.multiple_layout_adapter,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, final int position) {

        // A new random colour is picked on every bind, so a card scrolled out and back in may
        // change colour.
        int color = ColorGenerator.DEFAULT.getRandomColor();
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because pos is a String, remove(pos) calls remove(Object) and drops the matching
                // value; an int would remove by index instead. Tapping position 2 adds "2" and
                // shows the tick, and a second tap removes it and hides the tick.
                final String pos = String.valueOf(position);
                if (selected_options.contains(pos)) {
                    selected_options.remove(pos);
                    holder.checked.setVisibility(View.GONE);
                } else {
                    selected_options.add(pos);
                    holder.checked.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.cardView.setCardBackgroundColor(color);
        // A recycled card shows the tick of the position it is bound to now
        holder.checked.setVisibility(selected_options.contains(String.valueOf(position)) ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        private CardView cardView;
        private ImageView checked;

        public viewHolder(@NonNull View itemView) {
            super(itemView);


            cardView = itemView.findViewById(R.id.cardView);
            checked = itemView.findViewById(R.id.checked);
        }
    }
}
