/*
 * Displays and posts comments for one item, identified by the "data_id" extra, using Volley form
 * POSTs and a reversed RecyclerView. Existing comments arrive in pages through loadMore, the
 * listener registered on NoPaginateRecyclerView; each page is appended and the raw response is
 * handed back with setAnotherPaginate. Sending first shows an optimistic CommentModel at index 0
 * flagged as loading. InsertCommentBox then clears that flag when a success body arrives, or
 * removes the model on a network error. The poster's name and uid come from the "challenges"
 * shared preferences.
 */
package com.zennotec.zennotec.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zennotec.zennotec.Adapter.CommentAdapter;
import com.zennotec.zennotec.Model.CommentModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.NoPaginateRecyclerView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends AppCompatActivity implements NoPaginateRecyclerView.noPaginateListener {
    private NoPaginateRecyclerView recyclerView;
    private RelativeLayout mainLayout;
    private ImageView emojis, send;
    private EditText commentBox;
    private String data_id;
    private CommentAdapter commentAdapter;
    /**
     * Index 0 holds the newest comment. With the reversed layout set below, index 0 is drawn at
     * the bottom, next to the input box.
     */
    private List<CommentModel> commentModels;
    private LinearLayoutManager linearLayoutManager;
    private String comment_text, personName, personPhoto, user_id;
    private RequestQueue requestQueue;
    /**
     * Stays true until the first page parses successfully; it gates the one-time delayed scroll in
     * loadMore.
     */
    private boolean isFirstTime = true;

    //firebase
    private DatabaseReference myRef, noticeCountRef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();

        // These only build references to the "notification" and "notice_count" nodes; getReference
        // does not contact the server by itself.
        myRef=firebaseDatabase.getReference("notification");
        noticeCountRef=firebaseDatabase.getReference("notice_count");

        // The defaults apply when the keys are absent, and then "Anonymous" and uid "0" are what
        // the server receives.
        SharedPreferences preferences = CommentActivity.this.getSharedPreferences("challenges", MODE_PRIVATE);
        personName = preferences.getString("personName", "Anonymous");
        user_id = preferences.getString("uid", "0");

        Intent intent = getIntent();
        // Without the extra, data_id stays null and goes as-is into both requests' params.
        if (intent != null)
            data_id = intent.getStringExtra("data_id");

        mainLayout = findViewById(R.id.main_layout);
        emojis = findViewById(R.id.emojies);
        commentBox =findViewById(R.id.commentsBox);
        send = findViewById(R.id.send);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        commentModels = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        commentAdapter = new CommentAdapter(this, commentModels);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stack-from-end together with reverse layout puts adapter position 0 at the bottom and
        // anchors the list there, chat style. Prepending at index 0 therefore shows a new comment
        // just above the input.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setValue(6);
        recyclerView.setOnPaginateListener(this);

        requestQueue = Volley.newRequestQueue(this);

        // Both calls only attach listeners; nothing is sent until the send icon is tapped.
        ListenerOnCommentBox();
        sendCommentsOnServer();

    }

    private void ListenerOnCommentBox() {
        commentBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so whitespace-only input counts as empty and the send icon
                // is greyed and disabled. Any other text enables it and tints it with the primary
                // dark color.
                if (commentBox.getText().toString().trim().isEmpty()) {
                    DrawableCompat.setTint(send.getDrawable(), ContextCompat.getColor(CommentActivity.this, R.color.grey));
                    send.setEnabled(false);
                } else {
                    send.setEnabled(true);
                    DrawableCompat.setTint(send.getDrawable(), ContextCompat.getColor(CommentActivity.this, R.color.colorPrimaryDark));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void sendCommentsOnServer() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read and trimmed again at tap time, and the empty check below repeats the guard
                // in case the button is tapped while enabled.
                comment_text = commentBox.getText().toString().trim();
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                // getActiveNetworkInfo returns null when no network is active, and the null check
                // treats that as offline. The check reflects only local connectivity, so the POST
                // can still fail and reach the error listener.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();
                if (isConnected)
                {
                    if (comment_text != null && !comment_text.equalsIgnoreCase("")) {
                        CommentModel  commentModel = new CommentModel();
                        commentModel.setComment_text(comment_text);
                        // Loading stays true until InsertCommentBox gets a success body; at that
                        // point the flag is cleared and the adapter is notified again.
                        commentModel.setLoading(true);
                        commentModel.setName(personName);
                        // Epoch milliseconds stored as a string for display. The request builds
                        // its own timestamp later in getParams, so the two values can differ by a
                        // few milliseconds.
                        commentModel.setTimestamp(String.valueOf(new Date().getTime()));
                        commentModel.setData_id(data_id);
                        // The request is queued before the model enters the list. Volley delivers
                        // callbacks on the main thread after this click handler returns, so the
                        // model is already in the list when onResponse or onErrorResponse runs.
                        InsertCommentBox(commentModel);
                        commentModels.add(0, commentModel);
                        commentAdapter.notifyDataSetChanged();
                        // Scrolls to position 0, which is the bottom in this reversed layout, 500
                        // ms later so the adapter change has been laid out first.
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                linearLayoutManager.scrollToPosition(0);
                            }
                        }, 500);

                        // Clearing the box fires onTextChanged, which disables and greys the send
                        // icon again.
                        commentBox.setText("");

                    }
                }
                else
                {
                    Toast.makeText(CommentActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    private void InsertCommentBox(final CommentModel commentModel) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                "https://api.example/pixster_user/insert_share_thought.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any non-empty body other than "failed" counts as success. A "failed" or
                        // empty body leaves the row marked as loading, because only the error
                        // listener removes it.
                        if (!response.equals("failed") && !TextUtils.isEmpty(response)){
                            commentModel.setLoading(false);
                            commentAdapter.notifyDataSetChanged();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("TAG", "onErrorResponse: "+error.getMessage());
                        // The comment was not stored, so it leaves the list and the user is told
                        commentModels.remove(commentModel);
                        commentAdapter.notifyDataSetChanged();
                        Toast.makeText(CommentActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the form body. loadMore posts to the same
                // URL, and the two requests are told apart by their insert_comment and get_comment
                // keys.
                Map<String, String> params = new HashMap<>();
               params.put("uid", user_id);
               params.put("comment", commentModel.getComment_text());
               // Evaluated when the body is built, not when the comment was typed.
               params.put("timestamp", String.valueOf(new Date().getTime()));
               params.put("name", personName);
               params.put("share_id", data_id);
               params.put("insert_comment", "insert_comment");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }


    @Override
    public void loadMore(final int count_request, boolean reload) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                "https://api.example/pixster_user/insert_share_thought.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            // The body must parse as a JSON array. Anything else throws
                            // JSONException, which is only printed: nothing is added and
                            // setAnotherPaginate is skipped for that page.
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() > 0) {
                                for (int i=0; i<jsonArray.length(); i++){
                                    CommentModel commentModel = new CommentModel();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // getString throws when a key is missing, which aborts the
                                    // rest of the page. Rows added before that stay in the list,
                                    // but the notify call below is skipped.
                                    commentModel.setComment_text(jsonObject.getString("comment_text"));
                                    commentModel.setData_id(jsonObject.getString("share_id"));
                                    commentModel.setTimestamp(jsonObject.getString("timestamp"));
                                    commentModel.setUser_id(jsonObject.getString("uid"));
                                    commentModel.setComment_id(jsonObject.getString("comment_id"));
                                    commentModel.setName(jsonObject.getString("name"));
                                    commentModel.setLoading(false);
                                    // Appended after the rows already loaded; the reversed layout
                                    // draws each later page above the earlier ones.
                                    commentModels.add(commentModel);
                                }
                            }
                            commentAdapter.notifyDataSetChanged();
                            // Called for every page that parses, including an empty array.
                            recyclerView.setAnotherPaginate(response);
                            // Runs only after the first successful page: a single scroll to
                            // position 0, delayed 1000 ms, shows the newest comment. Later pages
                            // leave the scroll position as it is.
                            if (isFirstTime) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        linearLayoutManager.scrollToPosition(0);
                                    }
                                }, 1000);
                                isFirstTime = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error nothing is added and setAnotherPaginate is not called
                        // for this page.
                        Toast.makeText(CommentActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("share_id", data_id);
                params.put("get_comment", "get_comment");
                // Page 1 gives offset 0, and page 3 gives (3 - 1) * 20 = 40.
                params.put("offset", String.valueOf((count_request - 1) * 20 ));
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
