/*
 * Shows AcceptChallenges items as rows with a heading and a title, and opens AddChallengeActivity
 * for the tapped row. The adapter only reads the list it was given. Each bind sets the two texts
 * and attaches a click listener. That listener hands the row's model to the next screen inside a
 * Bundle, stored under the "bundle" extra.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Activity.AddChallengeActivity;
import com.zennotec.zennotec.Model.AcceptChallenges;
import com.zennotec.zennotec.R;

import java.util.List;

public class AcceptChallengesAdapter extends RecyclerView.Adapter<AcceptChallengesAdapter.AcceptChallengesHolder> {


    private Context context;
    /**
     * The constructor stores the caller's list itself, not a copy. A caller that later changes it
     * must notify the adapter, because getItemCount reads its size on each layout pass.
     */
    private List<AcceptChallenges> acceptChallengesModelList;

    public AcceptChallengesAdapter(Context context, List<AcceptChallenges> acceptChallengesModelList) {
        this.context = context;
        this.acceptChallengesModelList = acceptChallengesModelList;
    }

    @Override
    public AcceptChallengesAdapter.AcceptChallengesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.accept_challenges_layout,parent,false);
        return new AcceptChallengesAdapter.AcceptChallengesHolder(view);
    }

    @Override
    public void onBindViewHolder(AcceptChallengesAdapter.AcceptChallengesHolder holder, int position) {


        // Final so the anonymous listener can capture it. Each rebind replaces the listener, so a
        // recycled row always opens the item it currently shows.
        final AcceptChallenges acceptChallengesModel = acceptChallengesModelList.get(position);
        holder.challenge_heading.setText(acceptChallengesModel.getHeading());
        holder.challenge_text.setText(acceptChallengesModel.getTitle());



        holder.parent_of_show_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(AcceptChallengesAdapter.this.context, AddChallengeActivity.class);
                Bundle bundle = new Bundle();
                // AcceptChallenges must be Parcelable for this call to compile. The receiver has
                // to read the model and the isUpdate flag of false from the nested bundle via
                // getBundleExtra("bundle"), not from the intent extras directly.
                bundle.putParcelable("accept_challenges", acceptChallengesModel);
                bundle.putBoolean("isUpdate", false);
                intent.putExtra("bundle", bundle);
                AcceptChallengesAdapter.this.context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return acceptChallengesModelList.size();
    }

    class AcceptChallengesHolder extends RecyclerView.ViewHolder {


        private TextView challenge_heading;
        private TextView challenge_text;
        private RelativeLayout parent_of_show_options;


        public AcceptChallengesHolder(View itemView) {
            super(itemView);

            // These ids must exist in accept_challenges_layout; otherwise findViewById returns
            // null and the first setText or setOnClickListener in onBindViewHolder throws.
            challenge_heading = itemView.findViewById(R.id.challenge_heading);
            challenge_text = itemView.findViewById(R.id.challenge_text);
            parent_of_show_options = itemView.findViewById(R.id.parent_of_show_options);

        }
    }
}
