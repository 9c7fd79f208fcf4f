/*
 * Binds a list of ProfileChallengesModel entries to rows that show the challenge text, slogan,
 * fail count and duration. Each bind only sets text, and the rows have no click handling.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Model.ProfileChallengesModel;
import com.zennotec.zennotec.R;

import java.util.List;

public class ProfileChallengesAdapter extends RecyclerView.Adapter<ProfileChallengesAdapter.ProfileChallengesHolder> {

    private final Context context;
    private final List<ProfileChallengesModel> profileChallengesModelList;

    public ProfileChallengesAdapter(Context context, List<ProfileChallengesModel> profileChallengesModelList) {
        this.context = context;
        this.profileChallengesModelList = profileChallengesModelList;
    }

    @NonNull
    @Override
    public ProfileChallengesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the parent's context rather than the stored one, so the row picks up the
        // theme of the list it sits in.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_adapter_layout,parent,false);
        return new ProfileChallengesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileChallengesHolder holder, int position) {

        ProfileChallengesModel profileChallengesModel = profileChallengesModelList.get(position);

        holder.challenge_text.setText(profileChallengesModel.getChallange_text());
        holder.slogun.setText(profileChallengesModel.getSlogun());
        // Builds the label from the count, so a count of 3 gives "Failed : 3 Times".
        holder.failed.setText("Failed : " + profileChallengesModel.getFail_count() + " Times");
        // The timestamp is shown exactly as returned, with no date or duration formatting applied.
        holder.durations.setText("Duration : " + profileChallengesModel.getTimestamp());
    }

    @Override
    public int getItemCount() {
        return profileChallengesModelList.size();
    }

    /**
     * Caches the four text views, looked up once per inflated row, so binding does not search the
     * view tree again.
     */
    class ProfileChallengesHolder extends RecyclerView.ViewHolder{

        private TextView challenge_text;
        private TextView slogun;
        private TextView durations;
        private TextView failed;

        public ProfileChallengesHolder(@NonNull View itemView) {
            super(itemView);

            challenge_text = itemView.findViewById(R.id.challenge_text);
            slogun = itemView.findViewById(R.id.slogun);
            durations = itemView.findViewById(R.id.durations);
            failed = itemView.findViewById(R.id.failed);
        }
    }
}
