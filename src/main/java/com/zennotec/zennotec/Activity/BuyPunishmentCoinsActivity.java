/*
 * Sells four in-app coin packs through Google Play Billing and then returns to MainActivity.
 * onCreate sets the product ids, starts the billing connection and fills a two-column grid with
 * four tiles. When the connection succeeds, the progress overlay is hidden and the product details
 * are queried into skuLists. A tap on tile n launches the purchase flow for entry n of skuLists,
 * matched by index rather than by id. After a successful purchase, every owned in-app purchase is
 * consumed, and each consume reply starts MainActivity in a cleared task.
 */
package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zennotec.zennotec.Adapter.BuyCoinsAdapter;
import com.zennotec.zennotec.Model.ShowBuyCoinsModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyPunishmentCoinsActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Preferences file "challenges"; the uid is read from it in onCreate and is an empty string
     * when none is stored.
     */
    private SharedPreferences mPrefs;
    private String uid;

    /**
     * Covers the screen until billing setup reports OK; on any other setup result it stays
     * visible.
     */
    private FrameLayout parent_of_progress;
    /**
     * The product ids sent to the details query; their count matches the four tiles.
     */
    private List<String> skuDetailsList;
    /*
     Google Billing Client
     */
    private BillingClient billingClient;
    /**
     * Stays null until the details query succeeds, which is why the click handler checks it before
     * use.
     */
    private List<SkuDetails> skuLists;

    private String sku = "In App Purchase";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_punishment_coins);

        parent_of_progress = findViewById(R.id.parent_of_progress);
        mPrefs = getSharedPreferences("challenges", MODE_PRIVATE);
        uid = mPrefs.getString("uid", "");
        skuDetailsList = new ArrayList<>();
        skuDetailsList.add("product_1");
        skuDetailsList.add("product_2");
        skuDetailsList.add("product_3");
        skuDetailsList.add("product_4");
        /*
         Setup The Billing Service
         */
        setUpBillingClient();
        /*
        Here Initializing prices of challenge coins
         */
        List<ShowBuyCoinsModel> showBuyCoinsModels = new ArrayList<>();
        // Each tile's index in this list is the position the click handler receives, and that
        // position selects the entry of skuLists at the same index.
        showBuyCoinsModels.add(MyUtils.addShowCoinsModel("20", R.drawable.ic_coins_first_step,50));
        showBuyCoinsModels.add(MyUtils.addShowCoinsModel("50", R.drawable.ic_coins_two_step,125));
        showBuyCoinsModels.add(MyUtils.addShowCoinsModel("100", R.drawable.ic_coins_three_step,275));
        showBuyCoinsModels.add(MyUtils.addShowCoinsModel("200", R.drawable.ic_coins_four_step,700));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two columns, vertical, not reversed, so the four tiles form two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        BuyCoinsAdapter adapter = new BuyCoinsAdapter(this, showBuyCoinsModels);
        recyclerView.setAdapter(adapter);
        /*
            Launch the purchase flow for the clicked product
         */
        adapter.setOnClickListener(new BuyCoinsAdapter.OnClickListener() {
            @Override
            public void onClick(ShowBuyCoinsModel showBuyCoinsModel, int position) {
                // All three checks must pass or the tap does nothing: the client is connected, the
                // details have arrived, and the index exists. For example, if only three details
                // came back, a tap on position 3 needs size 4 or more and is ignored.
                if (billingClient.isReady() && skuLists != null && skuLists.size() >= position + 1) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuLists.get(position))
                            .build();
                    billingClient.launchBillingFlow(BuyPunishmentCoinsActivity.this, flowParams);
                }
            }
        });
    }

    /**
     * Called only from a successful billing setup, so the client is connected when the query is
     * sent.
     */
    private void setSkuParams() {
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skuDetailsList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable final List<SkuDetails> skuDetailsList) {
                //Here check the response code
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    //stop if no sku details were returned
                    if (skuDetailsList == null)
                        return;
                    // A new list replaces any earlier one, so a repeated response overwrites
                    // rather than appends.
                    skuLists = new ArrayList<>();
                    skuLists.addAll(skuDetailsList);
                    Toast.makeText(BuyPunishmentCoinsActivity.this, "Get Billing Responses", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BuyPunishmentCoinsActivity.this, "You Are Not Connected On Billing" + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setUpBillingClient() {
        // setListener(this) routes purchase results to onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The overlay is hidden only here, so taps reach the tiles only after setup
                    // succeeded.
                    parent_of_progress.setVisibility(View.GONE);
                    setSkuParams();
                    Toast.makeText(BuyPunishmentCoinsActivity.this, "Success Billing", Toast.LENGTH_SHORT).show();
                } else {
                    // Shows the raw numeric response code as the message text.
                    Toast.makeText(BuyPunishmentCoinsActivity.this, "" + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, isReady returns false, so the click guard ignores taps.
                Toast.makeText(BuyPunishmentCoinsActivity.this, "you are Disconnected From Billing", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // Only an OK result leads to consuming; other codes, such as a cancelled flow, leave the
        // screen as it is, and the list argument is not read.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Toast.makeText(this, "Purchase Successful", Toast.LENGTH_SHORT).show();
            deleteHistory();
        }
    }

    private void deleteHistory() {
        // queryPurchases returns synchronously, and the loop consumes every owned in-app purchase
        // it lists, not only the one just bought.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getPurchasesList() == null)
            return;
        for (Purchase purchase : result.getPurchasesList()) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // Each purchase gets its own asynchronous consume, and every reply starts
            // MainActivity, so several owned purchases mean several starts.
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Intent intent = new Intent(BuyPunishmentCoinsActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the existing task, so this
                        // screen and its back stack are gone.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        // A failed consume takes the same path as a successful one.
                        Intent intent = new Intent(BuyPunishmentCoinsActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
