/*
 * Renders one page of calendar days as grid cells, one per CalenderDateModel. Each cell shows the
 * day number, a month label on the first of a month and a note icon, and takes its background and
 * text colors from the day's result. The owner registers an OnClickListener through
 * SetOnClickListener. Each cell's holder forwards a tap with the page's first day, the tapped day
 * and its position. The owner then changes the models and calls notifyDataSetChanged so the cells
 * are restyled.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Model.CalenderDateModel;
import com.zennotec.zennotec.R;

import java.text.DateFormatSymbols;
import java.util.List;

public class DateItemAdapter extends RecyclerView.Adapter<DateItemAdapter.DateItemPagerHolder> {

    private final Context context;
    private final List<CalenderDateModel> calenderDateModelList;
    /**
     * Set by SetOnClickListener and used without a null check on every tap, so it must be set
     * before any cell can be clicked.
     */
    private OnClickListener onClickListener;

    public void SetOnClickListener(DateItemAdapter.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public DateItemAdapter(Context context, List<CalenderDateModel> calenderDateModelList) {
        this.context = context;
        this.calenderDateModelList = calenderDateModelList;
    }

    @NonNull
    @Override
    public DateItemPagerHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_item_adaper_layout,parent,false);
        return new DateItemPagerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateItemPagerHolder holder, int position) {
        final CalenderDateModel calenderDateModel = calenderDateModelList.get(position);
        holder.day.setText(String.valueOf(calenderDateModel.getDay()));
        // Hidden first on every bind because cells are recycled. Only the day == 1 branch below
        // shows it again.
        holder.month.setVisibility(View.GONE);


        // Result 0 gives the red fail style and 1 gives the blue pass style. Any other value, such
        // as 2, gives the plain style.
        if (calenderDateModel.getResult() == 0) {
            holder.itemView.setBackgroundResource(R.drawable.round_relative_min_fail);
            holder.day.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.month.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (calenderDateModel.getResult() == 1) {
            holder.itemView.setBackgroundResource(R.drawable.round_relative_min_pass);
            holder.day.setTextColor(ContextCompat.getColor(context, R.color.facebook_blue));
            holder.month.setTextColor(ContextCompat.getColor(context, R.color.facebook_blue));
        }else {
            holder.itemView.setBackgroundResource(R.drawable.round_relative_min);
            holder.day.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            holder.month.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }

        if (calenderDateModel.isNote()){
            holder.note_icon.setVisibility(View.VISIBLE);
        }else {
            holder.note_icon.setVisibility(View.GONE);
        }


        //show month next to it
        if (calenderDateModel.getDay() == 1){
            holder.month.setVisibility(View.VISIBLE);
            holder.month.setText(String.valueOf(getMonth(calenderDateModel.getMonth())));
        }
    }

    @Override
    public int getItemCount() {
        return calenderDateModelList.size();
    }


    public interface OnClickListener{
        /**
         * firstDay is always element 0 of this adapter's list, and clickedDay is the model at the
         * tapped adapter position.
         */
        void onClick(CalenderDateModel firstDay,CalenderDateModel clickedDay,int position);
    }

    class DateItemPagerHolder extends RecyclerView.ViewHolder{
        private TextView day;
        private TextView month;

        private ImageView note_icon;

        public DateItemPagerHolder(View itemView) {
            super(itemView);

            day = itemView.findViewById(R.id.day);
            month = itemView.findViewById(R.id.month);

            note_icon = itemView.findViewById(R.id.note_icon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(calenderDateModelList.get(0), calenderDateModelList.get(getAdapterPosition()),getAdapterPosition());
                }
            });
        }
    }



    /**
     * Takes a 1-based month, so 3 reads getMonths()[2], which is March in an English default
     * locale, and returns its first three letters, "Mar". Valid input is 1 to 12.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1].substring(0,3);
    }
}
