/*
 * Shows a list of image paths as upload slots loaded with Glide, where an empty string stands for
 * a blank slot with its image and cancel button hidden. Tapping a blank slot asks the listener to
 * add an image. Tapping cancel either resets the last remaining entry to a blank slot in place or
 * hands removal to the listener. The list passed in is the one edited, so the caller sees the
 * reset too.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennotec.zennotec.R;

import java.util.List;

public class UploadImagesAdapter extends RecyclerView.Adapter<UploadImagesAdapter.viewholder> {


    private final Context context;
    private List<String> stringList;


    //for onclicklistener
    private onClickListener onClickListener;


    public UploadImagesAdapter(Context context, List<String> stringList) {
        this.context = context;
        this.stringList = stringList;

    }

    public void setOnClickListener(UploadImagesAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.upload_image_adapter_layout, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final viewholder holder, final int position) {

        // An empty or null string marks the blank slot and hides both views. The else branch must
        // show them again because a recycled holder may still have them hidden.
        final String storage = stringList.get(position);
        if (TextUtils.isEmpty(storage)) {
            holder.main_image.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.GONE);
        } else {
            holder.main_image.setVisibility(View.VISIBLE);
            holder.cancel.setVisibility(View.VISIBLE);
        }

        Glide.with(context).load(storage).into(holder.main_image);


        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The last entry is not removed outright: it is swapped for an empty string at
                // index 0 so one blank slot remains. For example, ["a.jpg"] becomes [""], and the
                // whole list is rebound.
                if (stringList.size() == 1) {
                    holder.cancel.setVisibility(View.GONE);
                    holder.main_image.setVisibility(View.GONE);
                    stringList.remove(position);
                    stringList.add(0, "");
                    notifyDataSetChanged();
                } else {
                    // With two or more entries this adapter leaves the list unchanged; removing
                    // the item and refreshing are left to the listener.
                    onClickListener.onRemove(stringList.size(), position);
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank slot reacts to a tap on the cell; filled slots respond only through
                // their cancel button.
                if (TextUtils.isEmpty(storage)) {
                    onClickListener.onClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {
        private ImageView main_image,cancel;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            main_image = itemView.findViewById(R.id.main_image);
            cancel = itemView.findViewById(R.id.cancel);
        }
    }

    public interface onClickListener {
        void onClick();


        /**
         * size is the list size before any removal, and position is the index captured when the
         * holder was bound.
         */
        void onRemove(int size, int position);
    }


}
