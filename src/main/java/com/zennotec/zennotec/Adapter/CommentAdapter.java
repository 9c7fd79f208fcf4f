/*
 * Binds a list of CommentModel items to RecyclerView rows. Each row shows the author's name, the
 * comment text, a round letter avatar, an optional relative timestamp and a loading spinner.
 * onCreateViewHolder inflates a row and keeps its subviews in a viewHolder, and onBindViewHolder
 * fills those views from the model at the given position. The list passed to the constructor is
 * read live, so any change to it needs a notify call before it shows on screen.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.zennotec.zennotec.Model.CommentModel;
import com.zennotec.zennotec.R;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.viewHolder> {
    private final Context context;
    private final List<CommentModel> commentModelList;

    public CommentAdapter(Context context, List<CommentModel> commentModelList) {
        this.context = context;
        this.commentModelList = commentModelList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_adapter_layout,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        final CommentModel commentModel = commentModelList.get(position);
        // A fresh random Material color is picked on every bind, so a row's avatar color can
        // change whenever the row is rebound or scrolled back into view.
        ColorGenerator generator = ColorGenerator.MATERIAL;
        int color = generator.getRandomColor();
        holder.username.setText(commentModel.getName());
        holder.comment.setText(commentModel.getComment_text());

        // The avatar shows the first character of the name, so "Sam" gives "S". A null or empty
        // name falls back to the letter "A".
        if (!TextUtils.isEmpty(commentModel.getName())) {
            TextDrawable drawable = TextDrawable.builder().buildRound(commentModel.getName().substring(0, 1), color);
            holder.profile_image.setImageDrawable(drawable);
        } else {
            TextDrawable drawable = TextDrawable.builder().buildRound("A", color);
            holder.profile_image.setImageDrawable(drawable);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Both branches set visibility because row views are recycled and would otherwise keep the
        // previous item's spinner state.
        if (commentModel.isLoading()){
            holder.rotateLoading.setVisibility(View.VISIBLE);
        }else {
            holder.rotateLoading.setVisibility(View.GONE);
        }

        // A null or empty timestamp hides the time view. Any other value must be a decimal number
        // string, because it is parsed with Long.parseLong and handed to the relative time view as
        // its reference time.
        if (TextUtils.isEmpty(commentModel.getTimestamp())){
            holder.mktime.setVisibility(View.GONE);
        }else {
            holder.mktime.setVisibility(View.VISIBLE);
            holder.mktime.setReferenceTime(Long.parseLong(commentModel.getTimestamp()));
        }
    }

    @Override
    public int getItemCount() {
        return commentModelList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        private ImageView profile_image;
        private TextView username;
        private TextView comment;
        private RelativeTimeTextView mktime;
        private ProgressBar rotateLoading;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            profile_image = itemView.findViewById(R.id.profile_image);
            username = itemView.findViewById(R.id.username);
            comment = itemView.findViewById(R.id.comment);
            mktime = itemView.findViewById(R.id.mktime);
            rotateLoading = itemView.findViewById(R.id.rotateLoading);
        }
    }
}
