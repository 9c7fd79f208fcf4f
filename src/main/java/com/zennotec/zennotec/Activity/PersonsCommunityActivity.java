/*
 * Runs a group chat over the Firebase Realtime Database "message" node. onCreate reads the uid,
 * photo and name from the "challenges" preferences and shows a login prompt instead of the comment
 * box when the uid is empty or "0". It reads the user's coin_count once and writes it back, then
 * subscribes to the newest 200 messages. Sending adds the message to the local list first and then
 * pushes it, and the listener uses isInsertedValue and sentKeys to skip that push's echo. Each
 * onResume uploads completed challenges from the local ChallengeDatabase to "completeTask". Speech
 * input fills the text box through onActivityResult.
 */
package com.zennotec.zennotec.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.ChatPersonAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.Model.MessagesModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class PersonsCommunityActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<MessagesModel> messagesModelList;
    private LinearLayoutManager linearLayoutManager;
    private ChatPersonAdapter chatPersonAdapter;
    private String uid, profile_pic, name;

    /**
     * Coin count copied into every message this screen sends; it stays 0 until the coin read
     * returns.
     */
    private long oldCoins;

    private FirebaseDatabase database;
    private DatabaseReference myRef, mRef;
    private EditText emojiEditText;
    private ImageView send, speechVoice;
    /**
     * Starts true, so every incoming message is appended; the first send sets it to false for the
     * rest of the activity's life.
     */
    private boolean isInsertedValue = true;
    // Keys of the messages this screen sent and still awaits the echo of
    private final List<String> sentKeys = new ArrayList<>();
    private FrameLayout parent_of_progessBar;

    private FrameLayout frameLayout;
    private ChallengeDatabase challengeDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persons_community);

        frameLayout = findViewById(R.id.parent_of_progessBar);

        SharedPreferences sp = getSharedPreferences("challenges", MODE_PRIVATE);
        uid = sp.getString("uid", "");
        profile_pic = sp.getString("personPhoto", "");
        name = sp.getString("personName", "");

        RelativeLayout relativeOfLogin = findViewById(R.id.relativeOfLogin);
        RelativeLayout relativeOfCommentBox = findViewById(R.id.relativeOfCommentBox);
        // An empty or "0" uid is treated as signed out. Only the visibility changes, so the
        // listener setup below still runs with that uid.
        if (TextUtils.isEmpty(uid) || uid.equals("0")) {
            relativeOfLogin.setVisibility(View.VISIBLE);
            relativeOfCommentBox.setVisibility(View.GONE);
        }

        challengeDatabase = ChallengeDatabase.getInstance(this);

        RelativeLayout rootView = findViewById(R.id.rootView);
        emojiEditText = findViewById(R.id.commentsBox);
        speechVoice = findViewById(R.id.speechVoice);
        send = findViewById(R.id.send);

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        mRef = database.getReference();
        messagesModelList = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        chatPersonAdapter = new ChatPersonAdapter(this, messagesModelList, uid);
        recyclerView.setAdapter(chatPersonAdapter);

        // The stored value is cast to String, so coin_count is expected to be saved as text. A
        // missing node gives null, which is turned into "0".
        myRef.child("users").child(uid).child("coin_count").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String coin_count = (String) snapshot.getValue();
                if (coin_count == null) {
                    coin_count = String.valueOf(0);
                }
                // Long.parseLong throws NumberFormatException if the stored text is not a whole
                // number.
                oldCoins = Long.parseLong(coin_count);

                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The background task only hops back to the UI thread, so the write and
                        // the listener attach run on the main thread after the read. Messages are
                        // requested once the coin read succeeds; if it is cancelled they are
                        // requested at once, and sent messages carry 0 coins.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Writing the value back creates the node when it was missing. For
                                // example, no node gives null, then "0", then oldCoins 0, and "0"
                                // is stored.
                                myRef.child("users").child(uid).child("coin_count").setValue(String.valueOf(oldCoins));
                                // Push keys sort by creation time, so limitToLast(200) delivers
                                // the newest 200 messages and then each new one.
                                myRef.child("message").limitToLast(200).addChildEventListener(childEventListener);
                            }
                        });
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {
                myRef.child("message").limitToLast(200).addChildEventListener(childEventListener);
            }
        });

        findViewById(R.id.login_with_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonsCommunityActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        speechVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 500 is the one onActivityResult checks for when it reads the
                // recognised text back.
                Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");
                try {
                    // Throws ActivityNotFoundException when no installed app handles speech
                    // recognition. It is caught here and a toast is shown instead.
                    startActivityForResult(i, 500);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(PersonsCommunityActivity.this, "Oops! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show();
                }

            }
        });

        emojiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is empty after trimming swaps the send button for the microphone and
                // disables it, so whitespace-only messages cannot be sent.
                if (emojiEditText.getText().toString().trim().isEmpty()) {
                    speechVoice.setVisibility(View.VISIBLE);
                    DrawableCompat.setTint(send.getDrawable(), ContextCompat.getColor(PersonsCommunityActivity.this, R.color.light_grey));
                    send.setEnabled(false);
                    send.setVisibility(View.GONE);
                } else {
                    speechVoice.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);
                    send.setEnabled(true);
                    DrawableCompat.setTint(send.getDrawable(), ContextCompat.getColor(PersonsCommunityActivity.this, R.color.colorPrimaryDark));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built from the preference values and the coin count held at the moment of
                // sending.
                MessagesModel messagesModel = new MessagesModel();
                messagesModel.setUid(uid);
                String messages_text = emojiEditText.getText().toString().trim();
                messagesModel.setMessagesText(messages_text);
                messagesModel.setProfile_pic_url(profile_pic);
                messagesModel.setUser_name(name);
                messagesModel.setCoin_count(String.valueOf(oldCoins));

                // The own message is shown right away, so its echo from the listener is skipped
                isInsertedValue = false;
                messagesModelList.add(messagesModel);
                // The new item sits at size() - 1 because it was just appended.
                chatPersonAdapter.notifyItemInserted(messagesModelList.size() - 1);
                recyclerView.scrollToPosition(messagesModelList.size() - 1);

                // push() makes the key on the device before any write. The key is stored before
                // setValue because Firebase raises local events for a write at once, so the echo
                // can reach onChildAdded right away.
                DatabaseReference pushed = myRef.child("message").push();
                sentKeys.add(pushed.getKey());
                pushed.setValue(messagesModel);
                // Clearing the box fires the TextWatcher, which hides send and shows the
                // microphone again.
                emojiEditText.setText("");
            }
        });
    }

    /**
     * Each return to this screen repeats the upload of completed challenges.
     */
    @Override
    protected void onResume() {
        super.onResume();
        completeTaskOnFireBase();
    }

    private void completeTaskOnFireBase() {
        // The ChallengeDatabase queries and updates run off the main thread inside this background
        // task.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Queries with the current time in milliseconds from joda-time's DateTime.
                List<ChallengeModel> challengeModelList = challengeDatabase.challengeModelDao().getCompletedChallengesWithSave(new DateTime().getMillis());
                for (int i = 0; i < challengeModelList.size(); i++) {
                    ChallengeModel model = challengeModelList.get(i);
                    int failedCount = challengeDatabase.completeDaysDao().getAllFailedWithChallengeId(model.getChallenge_id());
                    Map<String, String> updateMap = new HashMap<>();
                    updateMap.put("uid", uid);
                    updateMap.put("challenge_text", model.getChallenge_text());
                    updateMap.put("slogun", model.getSlogun());
                    updateMap.put("failed_count", String.valueOf(failedCount));
                    // The duration is the challenge count joined directly to whatever text
                    // MyUtils.getTime returns for time_sign.
                    updateMap.put("duration", model.getChallenge_count() + MyUtils.getTime(model.getTime_sign()));
                    // Each challenge becomes its own child under "completeTask" with a generated
                    // key, and every value in the map is stored as a string.
                    mRef.child("completeTask").push().setValue(updateMap);
                    // Sets save to 1 and writes the row back through updateDiary after the push
                    // has been queued.
                    model.setSave(1L);
                    challengeDatabase.challengeModelDao().updateDiary(model);
                }
            }
        });
    }

    ChildEventListener childEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            // The progress overlay is hidden by the first message that arrives. If the node has no
            // messages, this never runs and the overlay stays visible.
            frameLayout.setVisibility(View.GONE);
            MessagesModel messagesModel = snapshot.getValue(MessagesModel.class);
            // Snapshots that cannot be read into a MessagesModel are skipped without touching the
            // list.
            if (messagesModel == null)
                return;
            if (isInsertedValue) {
                messagesModelList.add(messagesModel);
                chatPersonAdapter.notifyItemInserted(messagesModelList.size() - 1);
                recyclerView.scrollToPosition(messagesModelList.size() - 1);
            } else {
                // After this device sends once, isInsertedValue stays false. Only the echo of
                // each message sent from this screen is then skipped.
                if (!sentKeys.remove(snapshot.getKey())) {
                    messagesModelList.add(messagesModel);
                    chatPersonAdapter.notifyItemInserted(messagesModelList.size() - 1);
                    recyclerView.scrollToPosition(messagesModelList.size() - 1);
                }
            }
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onCancelled(DatabaseError error) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myRef.child("message").removeEventListener(childEventListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled recognition and results with no data.
        if (requestCode == 500 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Takes the first entry of the recognition results as the text to put in the box.
            String s = result.get(0);
            emojiEditText.setText(s);
            emojiEditText.requestFocus();
            // Puts the cursor at the end of the inserted text, so typing carries on after it.
            emojiEditText.setSelection(emojiEditText.getText().length());
        }
    }
}
