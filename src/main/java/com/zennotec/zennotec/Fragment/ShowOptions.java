/*
 * Builds the options screen of the main view: a set of menu rows that open other activities or
 * dialogs, the sign-in and logout rows, and a list of the user's folders read from
 * ChallengeDatabase. The uid in the "challenges" preferences decides whether the sign-in or the
 * logout row shows, both when the view is built and when a "LoginBroadcast" arrives later.
 * Clicking a folder stores it in folderModel and opens FolderDialogFragment with this fragment as
 * its listener, whose edit, quit and open callbacks then act on that stored folder. Logout signs
 * out of Firebase and Google and clears the preferences before going back to LoginActivity.
 */
package com.zennotec.zennotec.Fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Activity.AcceptChallengesActivity;
import com.zennotec.zennotec.Activity.AddChallengeActivity;
import com.zennotec.zennotec.Activity.BooksActivity;
import com.zennotec.zennotec.Activity.ChallengeActivity;
import com.zennotec.zennotec.Activity.FailedChallengeActivity;
import com.zennotec.zennotec.Activity.FolderActivity;
import com.zennotec.zennotec.Activity.HelpActivity;
import com.zennotec.zennotec.Activity.LoginActivity;
import com.zennotec.zennotec.Activity.MainActivity;
import com.zennotec.zennotec.Activity.MyBadges;
import com.zennotec.zennotec.Activity.PersonsCommunityActivity;
import com.zennotec.zennotec.Activity.PunishmentActivity;
import com.zennotec.zennotec.Activity.ReadArticle;
import com.zennotec.zennotec.Activity.ShareYourThoughtActivity;
import com.zennotec.zennotec.Adapter.FolderAdapter;
import com.zennotec.zennotec.Database.ChallengeDatabase;
import com.zennotec.zennotec.Model.FolderModel;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class ShowOptions extends Fragment implements FolderDialogFragment.Listener
{

    /**
     * Set in onAttach, so every later use of it assumes the fragment is attached.
     */
    private FragmentActivity fragmentActivity;

   /**
    * Assigned in onCreateView before initView runs, and used again by quit on a background thread.
    */
   private ChallengeDatabase challengeDatabase;
   private RelativeLayout today;
    private RelativeLayout relativeLayout;
    private RelativeLayout my_badges;


    private List<FolderModel>folderModelList;

    private FolderAdapter folderAdapter;

    /**
     * The folder last clicked in the list; edit, quit and open all read it, so they depend on a
     * click having set it first.
     */
    private FolderModel folderModel;


    /**
     * Built in onCreateView and used only by deleteAccount to end the Google session.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Holds the uid string read from the "challenges" preferences, by both onCreateView and the
     * login receiver.
     */
    private String uid;
    /**
     * Kept as a field because onDestroyView has to pass the same instance to unregisterReceiver.
     */
    private BroadcastReceiver broadcastReceiver;

    public ShowOptions() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other context throws
        // ClassCastException here.
        fragmentActivity = (FragmentActivity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        challengeDatabase = ChallengeDatabase.getInstance(getContext());
        relativeLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_show_options, container, false);
        // Created before initView so the adapter and the database observer share this one list.
        folderModelList = new ArrayList<>();


        MyUtils myUtils = new MyUtils();
        today = relativeLayout.findViewById(R.id.today);
        ImageView icon_1 = relativeLayout.findViewById(R.id.icon_1);
        RelativeLayout login_with_google = relativeLayout.findViewById(R.id.login_with_google);


        RelativeLayout logout = relativeLayout.findViewById(R.id.logout);
        IntentFilter intentFilter = new IntentFilter("LoginBroadcast");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Re-reads the uid from the same "challenges" file that onCreateView reads and
                // deleteAccount clears.
                SharedPreferences sharedPreferences = fragmentActivity.getSharedPreferences("challenges", Context.MODE_PRIVATE);
                uid = sharedPreferences.getString("uid", "");
                // Any uid except "0" switches to the logout row; the receiver never switches back
                // to the sign-in row.
                if (!uid.equals("0"))
                {
                    login_with_google.setVisibility(View.GONE);
                    logout.setVisibility(View.VISIBLE);
                }
            }
        };

        // Registered on the activity, not the fragment, so it has to be unregistered in
        // onDestroyView or the activity keeps holding the receiver.
        fragmentActivity.registerReceiver(broadcastReceiver,intentFilter);


        // A static setter, so this anonymous listener keeps references to icon_1 and myUtils.
        HelpActivity.setOnClickListener(new HelpActivity.OnClickListener() {
            @Override
            public void onClick()
            {
                // Tag "3004" is matched in clickedSpotlight below, which moves MainActivity's view
                // pager when this spotlight is tapped.
                myUtils.spotLightOnProfile(icon_1, "3004", fragmentActivity, "See All Your Challenges ", "My Challenges");
            }
        });



        relativeLayout.findViewById(R.id.play_store).setOnClickListener((v) ->
        {

            ShareOrReviewDialog shareOrReviewDialog = new ShareOrReviewDialog();
            Bundle bundle = new Bundle();
            // The "integer" argument is 0 here and 1 for share_cloud, so the same dialog can tell
            // which row opened it.
            bundle.putInt("integer", 0);
            shareOrReviewDialog.setArguments(bundle);
            shareOrReviewDialog.show(fragmentActivity.getSupportFragmentManager(), "shareOrReviewDialog");

        });



        relativeLayout.findViewById(R.id.share_your_thought).setOnClickListener((v) ->
        {

            Intent intent = new Intent(fragmentActivity, ShareYourThoughtActivity.class);
            startActivity(intent);

        });








        ImageView help_cloud= relativeLayout.findViewById(R.id.help_cloud);
        // Routes spotlight taps by the tag given to spotLightOnProfile: "3002" opens HelpActivity
        // and "3004" calls changeViewPager; a null or other tag does nothing.
        myUtils.setListener(new MyUtils.listener() {
            @Override
            public void clickedSpotlight(String tag)
            {
                if(tag!=null &&tag.equals("3002"))
                {
                    Intent intent = new Intent(fragmentActivity,HelpActivity.class);
                    startActivity(intent);
                }else if(tag!=null &&tag.equals("3004"))
                {
                    ((MainActivity) getActivity()).changeViewPager();

                }


            }
        });
        AddChallengeActivity.setOnClickListener(new AddChallengeActivity.OnClickListener()
        {
            @Override
            public void onClick() {
                // Tag "3002" ties this spotlight on help_cloud to the HelpActivity branch of
                // clickedSpotlight.
                myUtils.spotLightOnProfile(help_cloud, "3002", fragmentActivity, "Click to more help", "Help?");
                // This replaces MainActivity's listener in the one static slot, so hand on its
                // alarm rescheduling.
                ((MainActivity) getActivity()).onClick();
                ((MainActivity) getActivity()).changeViewPager_first_time();

            }
        });
        help_cloud.setOnClickListener((v) ->
        {
            Intent intent = new Intent(fragmentActivity,HelpActivity.class);
            startActivity(intent);
        });


        relativeLayout.findViewById(R.id.badges).setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), MyBadges.class);
            startActivity(intent);

        });



        //Share OR Review
        relativeLayout.findViewById(R.id.share_cloud).setOnClickListener((v) ->
        {
            ShareOrReviewDialog shareOrReviewDialog = new ShareOrReviewDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("integer", 1);
            shareOrReviewDialog.setArguments(bundle);
            shareOrReviewDialog.show(fragmentActivity.getSupportFragmentManager(), "shareOrReviewDialog");



        });
        // Reads the same preference key the login receiver reads, so the initial row state agrees
        // with later broadcasts.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("challenges", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", "");

        // Both an empty and a "0" uid count as signed out; any other uid leaves the two rows as
        // the layout declares them.
        if (TextUtils.isEmpty(uid) || uid.equals("0"))
        {
            login_with_google.setVisibility(View.VISIBLE);
            logout.setVisibility(View.GONE);
        }

        login_with_google.setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        });

        // The ID token request uses the default_web_client_id string resource; the client is used
        // here only for signOut.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(fragmentActivity, gso);


        logout.setOnClickListener((v) ->
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
            builder.setTitle("challenge YourSelf says");
            builder.setMessage("Are You Sure for Logout");
            // Logout takes effect only after this confirmation; cancel closes the dialog and does
            // nothing else.
            builder.setPositiveButton("Logout", (dialog, which) ->
            {
                deleteAccount();
            });
            builder.setNegativeButton("cancel", (dialog, which) ->
            {

            });
            builder.show();

        });


        relativeLayout.findViewById(R.id.punish_coin).setOnClickListener((v) ->
        {
            Intent intent = new Intent(fragmentActivity, PunishmentActivity.class);
            startActivity(intent);
        });

        relativeLayout.findViewById(R.id.read_article).setOnClickListener((v) ->
        {
            Intent intent = new Intent(fragmentActivity, ReadArticle.class);
            startActivity(intent);
        });

        relativeLayout.findViewById(R.id.accept_challenges).setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), AcceptChallengesActivity.class);
            startActivity(intent);
        });
        relativeLayout.findViewById(R.id.books).setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), BooksActivity.class);
            startActivity(intent);
        });
        relativeLayout.findViewById(R.id.community).setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), PersonsCommunityActivity.class);
            startActivity(intent);
        });
        relativeLayout.findViewById(R.id.failed_activity).setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), FailedChallengeActivity.class);
            startActivity(intent);
        });
        today.setOnClickListener((v) ->
        {
            ((MainActivity) getActivity()).changeViewPager();

        });
        // The three rows important, pending and complete all open ChallengeActivity and differ
        // only in the "Register" extra.
        relativeLayout.findViewById(R.id.important).setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), ChallengeActivity.class);
            intent.putExtra("Register", "Important Challenge");
            startActivity(intent);
        });
        relativeLayout.findViewById(R.id.pending).setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), ChallengeActivity.class);
            intent.putExtra("Register", "Pending Challenge");
            startActivity(intent);
        });
        relativeLayout.findViewById(R.id.complete).setOnClickListener((v) ->
        {
            Intent intent = new Intent(getContext(), ChallengeActivity.class);
            intent.putExtra("Register", "Completed Challenge");
            startActivity(intent);
        });

        relativeLayout.findViewById(R.id.create_folder).setOnClickListener((v) ->
        {
            CreateFolderFragment createFolderFragment = new CreateFolderFragment();
            createFolderFragment.show(getChildFragmentManager(), "createFolderFragment");
            // Set after show, so the folder dialog can be closed only through its own controls.
            createFolderFragment.setCancelable(false);
        });

        // Must run after relativeLayout is inflated because it looks up the RecyclerView inside
        // it.
        initView();
        return relativeLayout;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onCreateView, so each created view registers and releases
        // exactly one receiver.
        fragmentActivity.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Firebase sign-out runs at once; the preferences are cleared and the screen changes only
     * after the Google sign-out task completes.
     */
    private void deleteAccount()
    {
        FirebaseAuth.getInstance().signOut();
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(fragmentActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task)
                    {
                        if (task.isSuccessful())
                        {

                            SharedPreferences sharedPreferences = fragmentActivity.getSharedPreferences("challenges", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // clear() removes every key in "challenges", the uid included, so the
                            // next onCreateView shows the sign-in row.
                            editor.clear();
                            editor.apply();
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK clears the existing task, so back
                            // cannot return to the signed-in screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }
                        else
                        {
                            // On failure only this toast shows; the Firebase sign-out already done
                            // is not reversed and the preferences are kept.
                            Toast.makeText(fragmentActivity,"Something Went wrong",Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }


    /**
     * Connects the folder list to the database and sets the click handler that records the chosen
     * folder for the dialog callbacks.
     */
    private void initView()
    {
        RecyclerView recyclerView = relativeLayout.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        folderAdapter = new FolderAdapter(getContext(),folderModelList);
        recyclerView.setAdapter(folderAdapter);

        //Get All folders
        challengeDatabase.folderModelDao().getAllFolders().observe(getViewLifecycleOwner(), new Observer<List<FolderModel>>() {
            @Override
            public void onChanged(List<FolderModel> folderModels)
            {
                // The list is refilled in place, not replaced, so the field still holds the
                // instance handed to FolderAdapter.
                folderModelList.clear();
                folderModelList.addAll(folderModels);
                folderAdapter.notifyDataSetChanged();
            }
        });

        folderAdapter.setOnClickListener(new FolderAdapter.OnClickListener() {
            @Override
            public void OnClick(FolderModel clickedFolder,int number)
            {
                // Stored before the dialog opens because edit, quit and open receive no folder
                // argument and read this field.
                folderModel = clickedFolder;

                FolderDialogFragment folderDialogFragment = new FolderDialogFragment();
                folderDialogFragment.setListener(ShowOptions.this);
                folderDialogFragment.show(getChildFragmentManager(),"folderDialogFragment");
            }
        });
    }

    /**
     * Opens the same CreateFolderFragment used for a new folder, passing the chosen folder under
     * "folderModel" to edit it.
     */
    @Override
    public void edit()
    {
        CreateFolderFragment createFolderFragment = new CreateFolderFragment();
        createFolderFragment.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("folderModel",folderModel);
        createFolderFragment.setArguments(bundle);
        createFolderFragment.show(getChildFragmentManager(),"createFolderFragment");

    }

    @Override
    public void quit() {
        // The delete runs on a background thread; nothing here updates the list, which changes
        // only when the observed folder query emits again.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run()
            {
                challengeDatabase.folderModelDao().deleteDiary(folderModel);
            }
        });
    }

    @Override
    public void open() {
        // Hands the chosen folder to FolderActivity as a "folderModel" extra, the same key edit
        // uses in its bundle.
        Intent intent = new Intent(getContext(),FolderActivity.class);
        intent.putExtra("folderModel",folderModel);
        startActivity(intent);
    }

    public interface OnClickListener {
        void onClick();
    }

    public static void setOnClickListener(OnClickListener onCloseListener) {
    }

    private static OnClickListener onClickListener;


}
