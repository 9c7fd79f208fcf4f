/*
 * Shows folders as rows with a name and an icon resource. A tap opens FolderActivity with the
 * whole FolderModel as an extra. A long press instead passes the model and its bound position to
 * the registered OnClickListener and consumes the event.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Activity.FolderActivity;
import com.zennotec.zennotec.Model.FolderModel;
import com.zennotec.zennotec.R;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.viewHolder> {


    private Context context;
    private List<FolderModel> folderModelList;
    /**
     * Receives long presses; it has to be set through setOnClickListener before any row is
     * long-pressed.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener{
       void OnClick(FolderModel folderModel, int position);
    }
    
    //constructor of folderAdapter
    public FolderAdapter(Context context, List<FolderModel> folderModelList) {
        this.context = context;
        this.folderModelList = folderModelList;
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public FolderAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.folder_adapter_layout,parent,false); //inflating the xml file which show view of the folder on diifferent parent
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderAdapter.viewHolder holder, final int position) {

        final FolderModel folderModel = folderModelList.get(position);

        holder.folder_name.setText(folderModel.getFolder_name());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The position is the one captured at bind time, so it matches the list index only
                // while rows have not moved since the last bind.
                onClickListener.OnClick(folderModel,position);
                // Returning true marks the long press as handled, so the ordinary click listener
                // does not fire for the same touch.
                return true;
            }
        });

        // getIcon has to return a drawable resource id, since setImageResource takes one.
        holder.image_icon.setImageResource(folderModel.getIcon());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, FolderActivity.class);
                // This putExtra call compiles only because FolderModel is Parcelable or
                // Serializable; FolderActivity gets it under the key folderModel.
                intent.putExtra("folderModel",folderModel);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return folderModelList.size();
    }


    //viewholder that find the view id froom layout

    class viewHolder extends RecyclerView.ViewHolder{

        private TextView folder_name;
        /**
         * Bound to the icon_2 view of the row layout.
         */
        private ImageView image_icon;

        //constructor of viewHolder

        //finding the view id from layout
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            folder_name = itemView.findViewById(R.id.folder_name);
            image_icon = itemView.findViewById(R.id.icon_2);

        }
    }


}
