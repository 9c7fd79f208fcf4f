/*
 * Shows shared thoughts as cards with an initial-letter avatar, author name, relative post time,
 * an optional first image, a heading and a plain-text description. Taps on the card, the
 * description or the read-more area open ReadArticleActivity with the whole model. The comment
 * icon opens CommentActivity with the share id, and the bookmark area calls the registered
 * listener. One adapter-wide bookmark flag, set by setBookmark, chooses the bookmark label for
 * every row and is passed to the listener unchanged.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.zennotec.zennotec.Activity.CommentActivity;
import com.zennotec.zennotec.Activity.ReadArticleActivity;
import com.zennotec.zennotec.Model.ShareYourThoughtModel;
import com.zennotec.zennotec.R;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.List;

public class ShareYourThoughtAdapter extends RecyclerView.Adapter<ShareYourThoughtAdapter.viewholder> {

    private List<ShareYourThoughtModel> shareYourThoughtModelList;
    private final Context context;
    /**
     * A single flag for the whole list, not one per item; it defaults to false, which labels every
     * row Bookmark.
     */
    private boolean bookmark;
    /**
     * Has to be set before any bookmark tap; it receives the model, the flag and the bound
     * position.
     */
    private onClickListener onClickListener;


    public interface onClickListener {
        void onBookmark(ShareYourThoughtModel ThoughtModel, boolean bookmark, int position);
    }

    public void setOnClickListener(ShareYourThoughtAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ShareYourThoughtAdapter(Context context, List<ShareYourThoughtModel> shareYourThoughtModelList) {
        this.context = context;
        this.shareYourThoughtModelList = shareYourThoughtModelList;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        //in this we are inflating layout view in class
        View view = LayoutInflater.from(context).inflate(R.layout.share_your_thought_adapter_layout, parent, false);
        return new viewholder(view);
    }

    //here we will set the data to the xml file
    @Override
    public void onBindViewHolder(viewholder holder, final int position) {

        //random background color for the initial letter avatar
        int color1 = ColorGenerator.MATERIAL.getRandomColor();

        final ShareYourThoughtModel shareYourThoughtModel = shareYourThoughtModelList.get(position);

        // TextUtils.isEmpty also treats null as empty, so a missing name falls back to the letter
        // s and a fixed display name, and the avatar always has one character.
        if (!TextUtils.isEmpty(shareYourThoughtModel.getPersonName())) {
            //avatar shows the first letter of the person's name
            TextDrawable drawable = TextDrawable.builder().buildRound((shareYourThoughtModel.getPersonName().substring(0, 1)), color1);
            holder.drawableImage.setImageDrawable(drawable);
            holder.name_of_user.setText(shareYourThoughtModel.getPersonName());
        } else {

            TextDrawable drawable = TextDrawable.builder().buildRound(("s"), color1);
            holder.drawableImage.setImageDrawable(drawable);
            holder.name_of_user.setText("Sam Taylor");
        }


        //timestamp of shared ideas when uploaded
        if (!TextUtils.isEmpty(shareYourThoughtModel.getTimestamp())) {
            // The timestamp is a string of epoch seconds, and multiplying by 1000 gives the
            // milliseconds that setReferenceTime takes, so "1500" becomes 1500000. A non-numeric
            // string makes Long.parseLong throw NumberFormatException.
            long Stamp = Long.parseLong(shareYourThoughtModel.getTimestamp()) * 1000;
            holder.timeAgo.setVisibility(View.VISIBLE);
            holder.timeAgo.setReferenceTime(Stamp);
        } else {
            // Hiding the view here clears a time left over from a recycled row.
            holder.timeAgo.setVisibility(View.GONE);
        }


        //here we will set image of shared thought
        if (!TextUtils.isEmpty(shareYourThoughtModel.getImage_url())) {
            holder.image_url.setVisibility(View.VISIBLE);
            // The image field may hold several comma-separated names, and only the first is
            // appended to the fixed base path, so "a.jpg,b.jpg" loads a.jpg. Target.SIZE_ORIGINAL
            // asks Glide for the full-size image rather than one scaled to the view.
            Glide.with(context).load("http://thoughts.example/pixster_user/share_thought_image/"+shareYourThoughtModel.getImage_url().split(",")[0]).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(holder.image_url);
        } else {
            holder.image_url.setVisibility(View.GONE);
        }

        holder.heading.setText(shareYourThoughtModel.getHeading());

        //here we will set the description text  of shared thoughts
        if (!TextUtils.isEmpty(shareYourThoughtModel.getDescText())) {
            // Html.fromHtml parses the markup and toString drops the styling, so formatting tags
            // disappear and only their text shows.
            holder.desc_text.setText(Html.fromHtml(shareYourThoughtModel.getDescText()).toString());
        } else {
            // Setting an empty string clears text that a recycled row may still hold.
            holder.desc_text.setText("");
        }


        //here we will tapped the comment layout and redirect it to other layout to show comments
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentActivity.class);
                // CommentActivity receives only the share id, under the key data_id.
                intent.putExtra("data_id", shareYourThoughtModel.getShare_id());
                context.startActivity(intent);
            }
        });


        //tapping the bookmark layout passes the item to the listener
        holder.bookmark_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the position captured at this bind together with the adapter-wide flag,
                // not a per-item state.
                onClickListener.onBookmark(shareYourThoughtModel, bookmark, position);
            }
        });


        //here we will tapped whole layout to send data to other view that show full data
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ReadArticleActivity.class);
                // The model is put whole into the intent, so ShareYourThoughtModel has to be
                // Parcelable or Serializable; ReadArticleActivity gets it under the key
                // shareYourThoughtModel.
                intent.putExtra("shareYourThoughtModel", shareYourThoughtModel);
                context.startActivity(intent);
            }
        });

        holder.desc_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same target and extra as the card tap. A click listener on the description makes
                // it consume its own taps, so without this one, tapping the text would not open
                // the article.
                Intent intent = new Intent(context, ReadArticleActivity.class);
                intent.putExtra("shareYourThoughtModel", shareYourThoughtModel);
                context.startActivity(intent);
            }
        });

        holder.read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The read-more area opens the same article view with the same extra.
                Intent intent = new Intent(context, ReadArticleActivity.class);
                intent.putExtra("shareYourThoughtModel", shareYourThoughtModel);
                context.startActivity(intent);
            }
        });


        //here we will set the text of bookmarked
        if (bookmark) {
            holder.text_bookmark.setText("Remove");
        } else {
            holder.text_bookmark.setText("Bookmark");
        }


    }

    @Override
    public int getItemCount() {
        return shareYourThoughtModelList.size();
    }


    //here we will create viewHOlder class to set the id
    public class viewholder extends RecyclerView.ViewHolder {

        private ImageView drawableImage;
        private ImageView comment;
        private TextView text_bookmark;
        private RelativeTimeTextView timeAgo;
        private TextView heading;
        private TextView desc_text;
        private ImageView image_url;
        private RelativeLayout read_more;
        private RelativeLayout bookmark_setup;
        private TextView name_of_user;


        public viewholder(View itemView) {
            super(itemView);

            drawableImage = itemView.findViewById(R.id.drawable_image);

            comment = itemView.findViewById(R.id.comment);

            text_bookmark = itemView.findViewById(R.id.text_bookmark);
            timeAgo = itemView.findViewById(R.id.time_ago);
            heading = itemView.findViewById(R.id.heading);
            desc_text = itemView.findViewById(R.id.desc_text);
            image_url = itemView.findViewById(R.id.image_url);
            read_more = itemView.findViewById(R.id.read_more);
            bookmark_setup = itemView.findViewById(R.id.bookmark_setup);
            name_of_user = itemView.findViewById(R.id.name_of_user);
        }
    }


    /**
     * Changes the label only for rows bound afterwards; rows already on screen keep theirs until
     * they are rebound.
     */
    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }
}
