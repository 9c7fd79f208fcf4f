/*
 * Shows the user's bookmarked thoughts and lets each one be removed. NoPaginateRecyclerView calls
 * loadMore with a page count. Each reply, a JSON array, is parsed into ShareYourThoughtModel rows
 * and added to one list that the adapter also holds, and then the adapter is told to redraw. Pull
 * to refresh empties that list and builds a new adapter over it, so paging starts again from an
 * empty screen. A removal changes the list only after the server answers "success". The user id is
 * read once in onCreate and sent with every request.
 */
package com.zennotec.zennotec.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

/**
 * The user's bookmarked thoughts, opened from the thought feed.
 * It reuses the feed's layout and adapter: pages of 15 from home_page_data.php
 * ("bookmark_thought_data" with uid and offset), pull to refresh, and each row's "Remove" button
 * drops the bookmark ("remove_bookmark_data" with user_id and share_id on
 * insert_share_thought.php).
 */
public class BookmarkThoughtActivity extends AppCompatActivity implements NoPaginateRecyclerView.noPaginateListener {

    /**
     * This one list instance is passed to every adapter that initAdapter creates. It is changed in
     * place, never replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<ShareYourThoughtModel> shareYourThoughtModelList = new ArrayList<>();
    private NoPaginateRecyclerView recyclerView;
    private FrameLayout parent_of_loading;
    private ShareYourThoughtAdapter shareYourThoughtAdapter;
    private String user_id;
    private RequestQueue requestQueue;
    private PullToRefreshView pullToRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_your_thought);
        SharedPreferences sharedPreferences = getSharedPreferences("challenges", MODE_PRIVATE);
        // If no "uid" has been stored, "0" is used, and it is sent as uid and user_id like any
        // other id.
        user_id = sharedPreferences.getString("uid", "0");

        // The feed's own buttons (bookmarks, post, categories) do not belong on this screen.
        findViewById(R.id.bookmark_setup).setVisibility(View.GONE);
        findViewById(R.id.edit).setVisibility(View.GONE);
        findViewById(R.id.category_option).setVisibility(View.GONE);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        parent_of_loading = findViewById(R.id.parent_of_loading);
        // The overlay stays up until the first loadMore reply or error hides it.
        parent_of_loading.setVisibility(View.VISIBLE);
        pullToRefreshView = findViewById(R.id.pullToRefresh);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The overlay is shown again here and hidden by the next loadMore reply or error.
                parent_of_loading.setVisibility(View.VISIBLE);
                // The list is emptied and the old adapter notified before initAdapter runs, so the
                // new adapter starts with no rows.
                shareYourThoughtModelList.clear();
                shareYourThoughtAdapter.notifyDataSetChanged();
                recyclerView.setRefreshing(0);
                initAdapter();
            }
        });

        // Every request in this activity goes through this one queue. It is created before the
        // first initAdapter call.
        requestQueue = Volley.newRequestQueue(this);
        initAdapter();
    }

    /**
     * Runs from onCreate and again on every refresh. Each run creates a new adapter over the
     * shared list, sets its bookmark mode and click listener, and registers this activity for
     * paging again.
     */
    private void initAdapter() {
        recyclerView = findViewById(R.id.share_recyclerView);
        shareYourThoughtAdapter = new ShareYourThoughtAdapter(this, shareYourThoughtModelList);
        // Every row here is bookmarked, so each shows "Remove".
        shareYourThoughtAdapter.setBookmark(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(BookmarkThoughtActivity.this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(shareYourThoughtAdapter);
        shareYourThoughtAdapter.setOnClickListener(new ShareYourThoughtAdapter.onClickListener() {
            @Override
            public void onBookmark(ShareYourThoughtModel shareYourThoughtModel, boolean bookmark, int position) {
                // The flag and position are ignored: on this screen, any bookmark tap means
                // remove.
                removeBookMarkOnServer(shareYourThoughtModel);
            }
        });
        recyclerView.setValue(6);
        recyclerView.setOnPaginateListener(this);
    }

    /**
     * Shows a loading dialog that can't be cancelled, then posts the removal. The dialog is
     * dismissed on both the reply path and the error path. Only a reply of "success" removes the
     * model from the shared list and redraws.
     */
    private void removeBookMarkOnServer(final ShareYourThoughtModel shareYourThoughtModel) {
        final CatLoadingView catLoadingView = new CatLoadingView();
        catLoadingView.show(getSupportFragmentManager(), "catLoadingView");
        catLoadingView.setCancelable(false);
        catLoadingView.setClickCancelAble(false);
        catLoadingView.setText("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/pixster_user/insert_share_thought.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                catLoadingView.dismiss();
                // The match is exact, so a reply with extra whitespace or other text counts as a
                // failure and shows the toast.
                if (response.equals("success")) {
                    // List.remove(Object) drops the first element equal to this model, which is
                    // the row the user tapped.
                    shareYourThoughtModelList.remove(shareYourThoughtModel);
                    shareYourThoughtAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(BookmarkThoughtActivity.this, "Failed! Try Again Later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                catLoadingView.dismiss();
                // Every VolleyError, including server error codes, is reported with the same
                // connection message.
                Toast.makeText(BookmarkThoughtActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("remove_bookmark_data", "remove_bookmark_data");
                params.put("user_id", user_id);
                params.put("share_id", shareYourThoughtModel.getShare_id());
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    @Override
    public void loadMore(final int count_request, boolean isAutoPagination) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/pixster_user/home_page_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both loading indicators are cleared before parsing, so a reply that fails to
                // parse still removes them.
                parent_of_loading.setVisibility(View.GONE);
                pullToRefreshView.setRefreshing(false);
                try {
                    // The reply must be a JSON array. Any other body throws JSONException and only
                    // prints a stack trace.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ShareYourThoughtModel shareYourThoughtModel = new ShareYourThoughtModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getString throws when a key is missing. Rows built before that point are
                        // already in the list but are not redrawn, and setAnotherPaginate is
                        // skipped.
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
                    // Called only after every row parsed; the raw reply text is passed as it came.
                    recyclerView.setAnotherPaginate(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed page clears both indicators and adds no rows.
                parent_of_loading.setVisibility(View.GONE);
                pullToRefreshView.setRefreshing(false);
                Toast.makeText(BookmarkThoughtActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("bookmark_thought_data", "bookmark_thought_data");
                params.put("uid", user_id);
                // Pages hold 15 entries each, counted from 1
                int number = (count_request - 1) * 15;
                // For example, page 1 sends offset 0 and page 3 sends (3 - 1) * 15 = 30.
                params.put("offset", String.valueOf(number));
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }
}
