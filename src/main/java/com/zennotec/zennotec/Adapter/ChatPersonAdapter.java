/*
 * Shows chat messages, each drawn in one of two styles within the same row layout. Messages whose
 * uid matches the adapter's uid use the "_me" set of views; all others use the plain set. Each
 * bind first hides the views of both sets, then reveals and fills only the matching one, so a
 * recycled row never keeps the other style. Profile pictures load through Glide, and a missing
 * coin count is shown as 0.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennotec.zennotec.Model.MessagesModel;
import com.zennotec.zennotec.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatPersonAdapter extends RecyclerView.Adapter<ChatPersonAdapter.ChatPersonHolder> {


    private Context context;
    private List<MessagesModel> messagesModelList;
    /**
     * The current user's id, fixed at construction; with a null uid every message renders in the
     * plain style.
     */
    private final String uid;

    public ChatPersonAdapter(Context context, List<MessagesModel> messagesModelList, String uid) {
        this.context = context;
        this.messagesModelList = messagesModelList;
        this.uid = uid;
    }

    @Override
    public ChatPersonAdapter.ChatPersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_adapter_layout, parent, false);
        return new ChatPersonAdapter.ChatPersonHolder(view);

    }

    @Override
    public void onBindViewHolder(final ChatPersonHolder holder, int position) {

        // The comparison below checks the adapter's uid for null before calling equals, so a null
        // uid, or a message whose uid is null, lands in the plain branch.
        final MessagesModel messagesModel = messagesModelList.get(position);


        // Both styles' containers, pictures and message texts are hidden first; without this, a
        // row reused from the other style would show both bubbles.
        holder.parent_of_message.setVisibility(View.GONE);
        holder.parent_of_message_me.setVisibility(View.GONE);
        holder.profile_pic_me.setVisibility(View.GONE);
        holder.profile_pic.setVisibility(View.GONE);
        holder.message.setVisibility(View.GONE);
        holder.messages_me.setVisibility(View.GONE);


        // own messages use the "_me" views, everyone else's the plain ones
        if (uid != null && uid.equals(messagesModel.getUid())) {

            holder.profile_pic_me.setVisibility(View.VISIBLE);
            Glide.with(context).load(messagesModel.getProfile_pic_url()).into(holder.profile_pic_me);

            holder.parent_of_message_me.setVisibility(View.VISIBLE);
            holder.name_me.setText(messagesModel.getUser_name());

            holder.messages_me.setVisibility(View.VISIBLE);
            holder.messages_me.setText(messagesModel.getMessagesText());

            // A null coin count shows "0"; otherwise the model's value is shown as returned.
            if (messagesModel.getCoin_count() != null ) {
                holder.coin_count_me.setText(messagesModel.getCoin_count());
            } else {
                holder.coin_count_me.setText(String.valueOf(0));
            }

            holder.parent_of_message_me.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                }
            });
        } else {

            holder.profile_pic.setVisibility(View.VISIBLE);
            // Each branch loads into its own picture view; the other view is only hidden, not
            // cleared, so it keeps its last image out of sight.
            Glide.with(context).load(messagesModel.getProfile_pic_url()).into(holder.profile_pic);

            holder.parent_of_message.setVisibility(View.VISIBLE);
            holder.name.setText(messagesModel.getUser_name());

            if (messagesModel.getCoin_count() != null) {
                holder.coin_count.setText(messagesModel.getCoin_count());
            } else {
                holder.coin_count.setText(String.valueOf(0));
            }

            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(messagesModel.getMessagesText());

            holder.parent_of_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });

        }


    }

    @Override
    public int getItemCount() {
        return messagesModelList.size();
    }

    class ChatPersonHolder extends RecyclerView.ViewHolder {


        /**
         * Views for messages from other users, filled by the else branch of onBindViewHolder.
         */
        private CircleImageView profile_pic;
        private TextView message, name, coin_count;

        /**
         * Views for the current user's own messages, filled when the uids match.
         */
        private CircleImageView profile_pic_me;
        private TextView name_me, coin_count_me;
        private TextView messages_me;


        private RelativeLayout parent_of_message;
        private RelativeLayout parent_of_message_me;


        public ChatPersonHolder(View itemView) {
            super(itemView);

            // Every view used in onBindViewHolder must be found here; a missing id leaves the
            // field null, and the first setVisibility on it would throw.
            profile_pic = itemView.findViewById(R.id.profile_pic);
            profile_pic_me = itemView.findViewById(R.id.profile_pic_me);

            messages_me = itemView.findViewById(R.id.messages_me);
            message = itemView.findViewById(R.id.message);
            name = itemView.findViewById(R.id.name);
            coin_count = itemView.findViewById(R.id.coin_count);
            coin_count_me = itemView.findViewById(R.id.coin_count_me);
            parent_of_message = itemView.findViewById(R.id.parent_of_messages);
            parent_of_message_me = itemView.findViewById(R.id.parent_of_messages_me);
            name_me = itemView.findViewById(R.id.name_me);


        }
    }
}
