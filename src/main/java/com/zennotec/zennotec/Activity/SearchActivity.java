/*
 * Searches the stored challenges as the user types or speaks. Each edit to the search box cancels
 * any search run still waiting on the main-thread handler and posts a new one. When that runnable
 * fires, searchChallenges gets a LiveData of matches from the database's challenge DAO and copies
 * each emitted list into the single list the adapter was built over. Voice input writes into the
 * same box, so it reaches the search through the text watcher. Tapping a result opens a dialog
 * fragment that receives the tapped challenge as a parcelable argument.
 */
package com.zennotec.zennotec.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.ChallengeAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Fragment.ShowDialogFragment;
import com.zennotec.zennotec.Model.ChallengeModel;
import com.zennotec.zennotec.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity{

    private EditText searchView;
    private ImageView sayHello;
    /**
     * Epoch milliseconds of the latest non-empty edit, set in afterTextChanged.
     */
    private long last_text_edit;
    private Handler handler;
    private Runnable input_finish_checker;
    /**
     * Starts at 0, so the first post waits 0 ms; the runnable sets it to 100 ms for later posts.
     */
    private long delay;
    private ChallengeAdapter challengeAdapter;
    /**
     * Latest box text, written on every change, including a change to empty, and read when the
     * posted run fires.
     */
    private String searchQuery;
    /**
     * The adapter holds this same instance, so results are swapped in with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<ChallengeModel> challengeModelList;
    private ChallengeDatabase challengeDatabase;
    /**
     * Kept so the previous query's observers can be removed before a new query is observed.
     */
    private LiveData<List<ChallengeModel>> challengeModelLiveData;
    private ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        challengeDatabase = ChallengeDatabase.getInstance(SearchActivity.this);
        challengeModelList = new ArrayList<>();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this,
                LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        challengeAdapter = new ChallengeAdapter(SearchActivity.this,challengeModelList);
        recyclerView.setAdapter(challengeAdapter);
        challengeAdapter.SetOnClickListener(new ChallengeAdapter.OnClickListener() {
            @Override
            public void OnClick(ChallengeModel challengeModel, int position) {
                ShowDialogFragment showDialogFragment = new ShowDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog gets the tapped challenge under the key "challengeModel";
                // putParcelable requires ChallengeModel to be Parcelable.
                bundle.putParcelable("challengeModel",challengeModel);
                showDialogFragment.setArguments(bundle);
                showDialogFragment.show(getSupportFragmentManager(),"dialogFragment");
            }
        });

        // Runs the search once the posted delay after the last edit has passed
        input_finish_checker = new Runnable() {
            public void run() {
                delay = 100;
                last_text_edit = 0;
                if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                    searchChallenges();
                }
            }
        };

        // Bound to the main looper, so the search and its LiveData.observe call run on the UI
        // thread, which observe requires.
        handler = new Handler(getMainLooper());

        sayHello = findViewById(R.id.say_hello);
        close = findViewById(R.id.close);
        searchView = findViewById(R.id.search_on_box_edit);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because an empty value is stored too, a run posted before the box was cleared
                // finds an empty query and searchChallenges returns without querying.
                searchQuery = s.toString();
                // Clearing the box hides the clear button and empties the results at once, without
                // a database query.
                if (TextUtils.isEmpty(s.toString())){
                    close.setVisibility(View.GONE);
                    challengeModelList.clear();
                    challengeAdapter.notifyDataSetChanged();
                }else {
                    close.setVisibility(View.VISIBLE);
                    // onTextChanged runs before afterTextChanged, so the run from the previous
                    // keystroke is cancelled here, and only the run posted below for this edit
                    // stays pending.
                    handler.removeCallbacks(input_finish_checker);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text posts nothing, so clearing the box never starts a query.
                if (s.length() > 0) {
                    last_text_edit = System.currentTimeMillis();
                    handler.postDelayed(input_finish_checker, delay);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text goes through the watcher, which hides this button and clears the
                // results.
                searchView.setText("");
            }
        });

        sayHello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks an installed speech recogniser for free-form US-English text. Request code
                // 1 is the code onActivityResult checks for.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                try {
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(SearchActivity.this,"Oops! Your device doesn't support Speech to Text"
                            ,Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recognised speech goes into the box, whose watcher runs the search
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Recognisers order their guesses by confidence, so only the first is used.
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                searchView.setText(results.get(0));
            }
        }
    }

    /**
     * Replaces the live search with one for the current query. Observers of the previous LiveData
     * are removed first, so an emission for an older query cannot overwrite the list after a newer
     * one. onChanged clears the shared list, adds every match and redraws the whole adapter. The
     * observer fires again whenever the data behind the query changes while the activity is
     * started.
     */
    private void searchChallenges() {

        if (TextUtils.isEmpty(searchQuery)){
            return;
        }

        if (challengeModelLiveData != null){
            challengeModelLiveData.removeObservers(SearchActivity.this);
        }

        challengeModelLiveData = challengeDatabase.challengeModelDao().getSearchesByQuery(searchQuery);
        challengeModelLiveData.observe(SearchActivity.this, new Observer<List<ChallengeModel>>() {
            @Override
            public void onChanged(List<ChallengeModel> challengeModels) {
                challengeModelList.clear();
                challengeModelList.addAll(challengeModels);
                challengeAdapter.notifyDataSetChanged();
            }
        });

    }
}
