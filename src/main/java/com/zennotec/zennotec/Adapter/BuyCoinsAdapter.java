/*
 * Shows purchasable coin packs, each with an icon, a coin count and a buy button, and reports taps
 * back to the caller. The adapter does no buying itself. The buy button forwards the row's
 * ShowBuyCoinsModel and position to the listener set through setOnClickListener. That setter
 * therefore has to be called before any row can be tapped.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Model.ShowBuyCoinsModel;
import com.zennotec.zennotec.R;

import java.util.List;

public class BuyCoinsAdapter extends RecyclerView.Adapter<BuyCoinsAdapter.BuyCoinsViewHolder> {

    private List<ShowBuyCoinsModel> buyCoinsModelList;
    private final Context context;
    /**
     * Null until setOnClickListener runs; the buy button's click handler calls it without a null
     * check.
     */
    private BuyCoinsAdapter.OnClickListener onClickListener;


    public BuyCoinsAdapter(Context context, List<ShowBuyCoinsModel> buyCoinsModelList) {

        this.buyCoinsModelList = buyCoinsModelList;
        this.context = context;


    }

    public void setOnClickListener(BuyCoinsAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }



    @Override
    public BuyCoinsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_buy_adapter, parent, false);
        return new BuyCoinsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BuyCoinsViewHolder holder, final int position) {

        final ShowBuyCoinsModel showBuyCoinsModel = buyCoinsModelList.get(position);
        // setImageResource takes a drawable resource id, so getImage_url must hold a resource id
        // here, not a web address.
        holder.coins_images.setImageResource(showBuyCoinsModel.getImage_url());


        // A model with 100 coins is shown as "100 Coins".
        holder.count_num.setText(showBuyCoinsModel.getCoins_num() + " Coins");
        holder.buy_coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyCoinsAdapter.this.onClickListener.onClick(showBuyCoinsModel, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return buyCoinsModelList.size();
    }


    /**
     * Callback for the buy button, receiving the tapped pack and its bound position.
     */
    public interface OnClickListener {


        void onClick(ShowBuyCoinsModel showBuyCoinsModel, int position);
    }

    public class BuyCoinsViewHolder extends RecyclerView.ViewHolder {


        private ImageView coins_images;
        private TextView count_num;
        private Button buy_coins;


        public BuyCoinsViewHolder(View itemView) {
            super(itemView);


            coins_images = itemView.findViewById(R.id.coins_images);
            count_num = itemView.findViewById(R.id.coins_num);
            buy_coins = itemView.findViewById(R.id.buy_coins);


        }
    }
}
