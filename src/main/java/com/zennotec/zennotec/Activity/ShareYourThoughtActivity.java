/*
 * Shows a paged feed of shared thoughts fetched from a backend over Volley and lets a signed-in
 * user bookmark entries. The paginating RecyclerView calls loadMore with a page count that starts
 * at 1. Each response is parsed into models appended to one shared list that the adapter displays.
 * Sign-in state lives in the "challenges" shared preferences, where uid "0" marks no signed-in
 * user. For that user a bookmark tap opens a login dialog and the bookmark-list button is hidden.
 * A "LoginBroadcast" receiver re-reads those preferences, so a sign-in elsewhere updates this
 * screen without recreating it.
 */
package com.zennotec.zennotec.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zennotec.zennotec.Adapter.ShareYourThoughtAdapter;
import com.zennotec.zennotec.Fragment.LoginDialogFragment;
import com.zennotec.zennotec.Model.ShareYourThoughtModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.NoPaginateRecyclerView;
import com.roger.catloadinglibrary.CatLoadingView;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareYourThoughtActivity extends AppCompatActivity implements NoPaginateRecyclerView.noPaginateListener{

    /**
     * Single backing list: every adapter here is built over this instance, so pages append to it
     * and a refresh clears it in place.
     */
    private List<ShareYourThoughtModel> shareYourThoughtModelList = new ArrayList<>();
    private NoPaginateRecyclerView recyclerView;
    private FrameLayout parent_of_loading;
    private ShareYourThoughtAdapter shareYourThoughtAdapter;
    /**
     * Defaults to "0" when no id is stored, the value every check in this class treats as not
     * signed in.
     */
    private String user_id;
    private RequestQueue requestQueue;
    private String personName;
    private PullToRefreshView pullToRefreshView;
    private BroadcastReceiver broadcastReceiver;
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_your_thought);
        SharedPreferences sharedPreferences = getSharedPreferences("challenges", MODE_PRIVATE);
        // Read once here and again by the receiver below, which keeps both fields current after a
        // login.
        personName = sharedPreferences.getString("personName","Anonymous");
        user_id = sharedPreferences.getString("uid","0");

        CardView bookmark_setup = findViewById(R.id.bookmark_setup);

        // Only broadcasts with this action reach the receiver.
        IntentFilter intentFilter = new IntentFilter("LoginBroadcast");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences = getSharedPreferences("challenges", MODE_PRIVATE);
                personName = sharedPreferences.getString("personName","Anonymous");
                user_id = sharedPreferences.getString("uid","0");
                // Same rule as in onCreate: the bookmark-list button shows only when a real user
                // id is stored.
                if (user_id.equals("0")){
                    bookmark_setup.setVisibility(View.GONE);
                } else {
                    bookmark_setup.setVisibility(View.VISIBLE);
                }
            }
        };
        // Registered here and unregistered in onDestroy; the two calls must stay paired so the
        // receiver does not outlive the activity.
        registerReceiver(broadcastReceiver,intentFilter);

        parent_of_loading = findViewById(R.id.parent_of_loading);
        // The loading overlay stays up until a page response or a request error hides it.
        parent_of_loading.setVisibility(View.VISIBLE);
        pullToRefreshView = findViewById(R.id.pullToRefresh);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over: the list is emptied and the adapter told at once so old
                // rows vanish. The paging view gets setRefreshing(0), then initAdapter re-wires it
                // with a new adapter and paging listener.
                parent_of_loading.setVisibility(View.VISIBLE);
                shareYourThoughtModelList.clear();
                shareYourThoughtAdapter.notifyDataSetChanged();
                recyclerView.setRefreshing(0);
                initAdapter();
                isRefresh = true;
                // The pull spinner is stopped after 2.5 seconds even if no page has arrived; a
                // successful page response stops it sooner.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshView.setRefreshing(false);
                    }
                },2500);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // One queue for the activity, shared by bookmark and page requests; it is created before
        // initAdapter, at the end of onCreate, wires up the paging that uses it.
        requestQueue = Volley.newRequestQueue(this);
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareYourThoughtActivity.this,
                        PostShareYourThoughtActivity.class));
            }
        });
        // Without a signed-in user the bookmark-list entry is hidden from the start.
        if (user_id.equals("0")){
            bookmark_setup.setVisibility(View.GONE);
        } else {
            bookmark_setup.setVisibility(View.VISIBLE);
        }
        bookmark_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareYourThoughtActivity.this,
                        BookmarkThoughtActivity.class));
            }
        });

        findViewById(R.id.category_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareYourThoughtActivity.this,
                        SelectMultipleItemActivity.class));
            }
        });

        // Nothing here calls loadMore directly; page requests come through the paging view's
        // listener.
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Builds a new adapter over the shared list on each call, so it can run again on refresh. The
     * bookmark callback checks user_id at tap time, so a sign-in picked up by the broadcast
     * receiver takes effect without calling this again.
     */
    private void initAdapter() {
        recyclerView = findViewById(R.id.share_recyclerView);
        shareYourThoughtAdapter = new ShareYourThoughtAdapter(this,shareYourThoughtModelList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ShareYourThoughtActivity.this,
                LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(shareYourThoughtAdapter);
        shareYourThoughtAdapter.setOnClickListener(new ShareYourThoughtAdapter.onClickListener() {
            @Override
            public void onBookmark(ShareYourThoughtModel shareYourThoughtModel, boolean isChecked, int pos) {
                // With no signed-in user, a dialog that cannot be cancelled offers login, and no
                // request is sent.
                if (user_id.equals("0")){
                    LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                    loginDialogFragment.setCancelable(false);
                    loginDialogFragment.show(getSupportFragmentManager(),"loginDialog");
                    loginDialogFragment.setOnClickListener(new LoginDialogFragment.onClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(ShareYourThoughtActivity.this,LoginActivity.class);
                            intent.putExtra("after_finish_activity",true);
                            startActivity(intent);
                        }
                    });
                } else {
                    insertBookMarkOnServer(shareYourThoughtModel);
                }
            }
        });
        recyclerView.setValue(6);
        recyclerView.setOnPaginateListener(this);
    }

    /**
     * Blocks the screen with a loading dialog that cannot be cancelled while it posts the user id
     * and share id. The reply body must be exactly "success"; any other body closes the dialog and
     * shows a failure toast. A network failure or an HTTP error status goes to the error listener,
     * which shows a connectivity toast.
     */
    private void insertBookMarkOnServer(ShareYourThoughtModel shareYourThoughtModel) {
        CatLoadingView catLoadingView = new CatLoadingView();
        catLoadingView.show(getSupportFragmentManager(),"catLoadingView");
        catLoadingView.setCancelable(false);
        catLoadingView.setClickCancelAble(false);
        catLoadingView.setText("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/pixster_user/insert_share_thought.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                catLoadingView.dismiss();
                if (!response.equals("success")) {
                    Toast.makeText(ShareYourThoughtActivity.this, "Failed! Try Again Later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                catLoadingView.dismiss();
                Toast.makeText(ShareYourThoughtActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                parent_of_loading.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("bookmark_data", "bookmark_data");
                params.put("user_id", user_id);
                params.put("share_id", shareYourThoughtModel.getShare_id());
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Called by the paging view with the page number to fetch. Each object in the returned JSON
     * array becomes a model appended to the shared list, and the adapter is notified once per
     * page. The raw response text is then passed to setAnotherPaginate.
     */
    @Override
    public void loadMore(final int count_request, boolean isAutoPagination) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/pixster_user/home_page_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parent_of_loading.setVisibility(View.GONE);
                // When a refresh's page arrives before the 2.5-second timer, the pull spinner
                // stops here.
                pullToRefreshView.setRefreshing(false);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array adds nothing and skips the adapter update.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ShareYourThoughtModel shareYourThoughtModel = new ShareYourThoughtModel();
                            // getString throws JSONException if any of these keys is missing,
                            // which sends control to the catch below.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            shareYourThoughtModel.setCategory(jsonObject.getString("category"));
                            shareYourThoughtModel.setDescText(jsonObject.getString("descText"));
                            shareYourThoughtModel.setHeading(jsonObject.getString("heading"));
                            shareYourThoughtModel.setImage_url(jsonObject.getString("image_url"));
                            shareYourThoughtModel.setShare_id(jsonObject.getString("share_id"));
                            shareYourThoughtModel.setUid(jsonObject.getString("uid"));
                            shareYourThoughtModel.setPersonName(jsonObject.getString("personName"));
                            shareYourThoughtModel.setTimestamp(jsonObject.getString("timestamp"));
                            shareYourThoughtModelList.add(shareYourThoughtModel);
                        }
                        shareYourThoughtAdapter.notifyDataSetChanged();
                    }
                    recyclerView.setAnotherPaginate(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An answer that is no list ends the paging, and the user is told
                    recyclerView.setAnotherPaginate("");
                    Toast.makeText(ShareYourThoughtActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the pull spinner is left for the 2.5-second timer to stop.
                parent_of_loading.setVisibility(View.GONE);
                Toast.makeText(ShareYourThoughtActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("share_your_thought_data", "share_your_thought_data");
                // Pages hold 15 entries each, counted from 1
                int number = (count_request - 1) * 15;
                params.put("offset", String.valueOf(number));
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

}
