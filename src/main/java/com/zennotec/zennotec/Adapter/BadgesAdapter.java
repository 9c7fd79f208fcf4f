/*
 * Lists MyBadgesModel entries, showing each badge's count with a leading plus sign next to its
 * rules text. One row layout is inflated per holder, and binding only reads the list passed to the
 * constructor.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Model.MyBadgesModel;
import com.zennotec.zennotec.R;

import java.util.List;

public class BadgesAdapter extends RecyclerView.Adapter<BadgesAdapter.BadgesHolder> {

    private final Context context;
    private final List<MyBadgesModel> myBadgesModelList;

    public BadgesAdapter(Context context, List<MyBadgesModel> myBadgesModelList) {
        this.context = context;
        this.myBadgesModelList = myBadgesModelList;
    }

    @Override
    public BadgesAdapter.BadgesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated from the parent's context, so the stored context plays no part in
        // creating views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.badges_adapter_layout, parent, false);
        return new BadgesAdapter.BadgesHolder(view);
    }

    @Override
    public void onBindViewHolder(BadgesAdapter.BadgesHolder holder, int position) {

        MyBadgesModel myBadgesModel = myBadgesModelList.get(position);
        // The count is turned into text and prefixed, so a badge count of 5 is shown as "+ 5".
        holder.coin_count.setText("+ " + String.valueOf(myBadgesModel.getBadge_count()));
        holder.rules.setText(myBadgesModel.getBadge_rules());

    }

    @Override
    public int getItemCount() {
        return myBadgesModelList.size();
    }

    class BadgesHolder extends RecyclerView.ViewHolder {

        private TextView coin_count;
        private TextView rules;

        public BadgesHolder(View itemView) {
            super(itemView);

            coin_count = itemView.findViewById(R.id.coin_count);
            rules = itemView.findViewById(R.id.rules);


        }
    }
}
