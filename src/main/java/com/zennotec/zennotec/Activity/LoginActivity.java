/*
 * Runs the sign-in screen. The user can skip sign-in, which stores uid "0" and opens the next
 * screen, or sign in with Google. A Google sign-in is exchanged for a Firebase credential, unless
 * a Firebase user is already signed in. After that, updateUI reads the user's coin count once from
 * "users/<uid>" and starts a server post through updateDataWithUi and insertOnServer. It then
 * caches the profile in the "challenges" preferences and either broadcasts "LoginBroadcast" and
 * finishes, or opens the next screen and writes the profile back to Firebase. The loading overlay
 * is state shared across these callbacks.
 */
package com.zennotec.zennotec.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.EndApi;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity  {

    private GoogleSignInClient mGoogleSignInClient;
    private static final String TAG ="LoginActivity";
    /**
     * Request code for the Google picker. onActivityResult handles only results that carry this
     * code.
     */
    private static final int RC_SIGN_IN = 1001;
    private FirebaseAuth mAuth;
    private FrameLayout frameLayout;
    /**
     * Points at the "users" node. Each user's profile and coin count sit under their uid.
     */
    private DatabaseReference reference;
    /**
     * Chooses the screen opened after login or skip: 0 opens MainActivity and 1 opens
     * PunishmentActivity.
     */
    private int transfer;
    /**
     * When true, a successful login ends with a broadcast and finish() instead of starting a new
     * screen.
     */
    private boolean after_finish_activity;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // With no extra, transfer is 0, so MainActivity is the target.
        transfer=getIntent().getIntExtra("transfer",0);
        after_finish_activity=getIntent().getBooleanExtra("after_finish_activity",false);
       frameLayout=findViewById(R.id.parent_of_loading);
         ImageView imageView=findViewById(R.id.login_background);
        reference= FirebaseDatabase.getInstance().getReference("users");
        Glide.with(this).load(R.drawable.login_background).into(imageView);
        // Skipping only sets "uid" to "0" in the same preferences MainActivity reads. Other
        // profile keys keep their previous values. For a transfer other than 0 or 1, the click
        // stores the uid and opens nothing.
        findViewById(R.id.skip_login).setOnClickListener(view->{
            SharedPreferences preferences=getSharedPreferences("challenges",MODE_PRIVATE);
            SharedPreferences.Editor editor=preferences.edit();
            editor.putString("uid","0");
            editor.apply();
            if(transfer==0) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops this screen from the stack, so Back cannot return
                // to login.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            else if(transfer==1){
                Intent intent = new Intent(LoginActivity.this, PunishmentActivity.class);
                intent.putExtra("transfer",1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        final Button button=findViewById(R.id.login_with_google);
        mAuth=FirebaseAuth.getInstance();
         // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // requestIdToken is needed because firebaseAuthWithGoogle builds the Firebase credential
        // from acct.getIdToken().
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        button.setOnClickListener(view->{
            // The loading overlay is shown first. Every path that ends the attempt hides it: the
            // offline branch, a failed sign-in, the data callback in updateUI and the Volley error
            // listener.
            frameLayout.setVisibility(View.VISIBLE);
            // check the internet connection before signing in
            ConnectivityManager connMgr = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {

                // A user still signed in to Firebase skips the Google picker and goes straight to
                // the data step.
                FirebaseUser firebaseUser = mAuth.getCurrentUser();
                if (firebaseUser != null) {
                    updateUI(firebaseUser);
                } else {
                    signIn();
                }
            } else {
                frameLayout.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "No Internet connection!", Toast.LENGTH_SHORT).show();
            }


        });

    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // The task is already complete here, so getResult either returns the account or throws
            // at once.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.w(TAG, "Google sign in failed", e);
                frameLayout.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        // Only the ID token is used. The access-token argument is null.
        final AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Passing the activity scopes the listener to it, so it is removed when the activity
        // stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);
                            Log.d(TAG, "signInWithCredential:success");

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(LoginActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                            // With null, updateUI only hides the loading overlay.
                            updateUI(null);
                        }

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Loads the stored coin count, then syncs and caches the profile and routes onward. A null
     * user only hides the overlay.
     */
    private void updateUI(final FirebaseUser acct) {
        if (acct != null) {

            Toast.makeText(this,"Login with : "+ acct.getEmail(),Toast.LENGTH_SHORT).show();
            final String personName=acct.getDisplayName();
            final String uid=acct.getUid();
            final String phoneNumber =acct.getPhoneNumber();
            final String personEmail=acct.getEmail();
            final String providerId=acct.getProviderId();
            final Uri personPhoto=acct.getPhotoUrl();


          // A single read, not a live listener, so later coin changes do not re-run this block.
          reference.child(uid).child("coin_count").addListenerForSingleValueEvent(new ValueEventListener() {
              private Intent intent;
              @Override
              public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {

                  // The stored value is cast to String; an absent node gives null. The count is
                  // read first because setValue at the end replaces the whole users/<uid> node, so
                  // carrying it in the map keeps it.
                  String coin_count=(String) dataSnapshot.getValue();
                  Map<String, String> map=new HashMap<>();
                  map.put("name",personName);
                  map.put("phone",phoneNumber);
                  map.put("email",personEmail);
                  map.put("provider_id",providerId);
                  map.put("photo",personPhoto != null ? personPhoto.toString() : null);
                  map.put("coin_count",coin_count);
                  // The server post is only queued here. Routing below does not wait for its
                  // response.
                  updateDataWithUi(acct,coin_count);

                  //update Ui
                  frameLayout.setVisibility(View.GONE);
                  // The cached keys are what other screens read instead of the Firebase user.
                  // "coins" holds the value just read.
                  SharedPreferences preferences=getSharedPreferences("challenges",MODE_PRIVATE);
                  SharedPreferences.Editor editor=preferences.edit();
                  editor.putString("personName",personName);
                  editor.putString("uid",uid);
                  editor.putString("phoneNumber",phoneNumber);
                  editor.putString("personEmail",personEmail);
                  editor.putString("providerId",providerId);
                  editor.putString("coins",coin_count);
                  // The photo key is written only when a URL exists, so an earlier cached photo
                  // stays otherwise.
                  if(personPhoto!=null)
                  editor.putString("personPhoto",personPhoto.toString());
                  editor.apply();


                  // On this branch the Firebase profile write below is not performed; only the
                  // broadcast and finish happen.
                  if(after_finish_activity){
                      Intent intent=new Intent("LoginBroadcast");
                      sendBroadcast(intent);
                      finish();
                  }else {
                      if (transfer == 0) {
                          intent = new Intent(LoginActivity.this, MainActivity.class);
                      } else if (transfer == 1) {
                          intent = new Intent(LoginActivity.this, PunishmentActivity.class);
                      }
                      // The extra is 1 for either target, whatever transfer was.
                      intent.putExtra("transfer", 1);
                      // setFlags replaces any flags on the intent rather than adding to them.
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                      startActivity(intent);

                      // Overwrites users/<uid> with the map built above. The success listener is
                      // empty, so the outcome is not checked.
                      reference.child(uid).
                              setValue(map)
                              .addOnSuccessListener(new OnSuccessListener<Void>() {
                                  @Override
                                  public void onSuccess(Void aVoid) {
                                  }
                              });
                  }
              }

              @Override
              public void onCancelled(@NonNull DatabaseError databaseError) {
                  frameLayout.setVisibility(View.GONE);
                  Toast.makeText(LoginActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
              }
          });

        } else {
            frameLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the form fields for the server login post from the Firebase user, then hands them to
     * insertOnServer.
     */
    private void updateDataWithUi(FirebaseUser acct,String coin_count) {
        if(acct!=null)
        {
            String email="Not Given!";
            // Scans every linked provider, and the last non-empty email that is not the literal
            // "null" wins. For providers giving an empty email and then X, the result is X.
            for (UserInfo p: acct.getProviderData()) {

                String emailData=p.getEmail();
                if(!TextUtils.isEmpty(emailData)&& !emailData.equals("null"))
                    email=emailData;
            }


            final String name=acct.getDisplayName();
            final String uid=acct.getUid();
            final String phoneNumber =acct.getPhoneNumber();
            String  emailPhone=acct.getEmail();
            String providerId =acct.getProviderId();
            final Uri photoUrl=acct.getPhotoUrl();



                Map<String ,String> checkLogin=new HashMap<>();
                checkLogin.put("person_name",name);
                checkLogin.put("uid",uid);

                // The account's own email is preferred. The provider-scan result is used only when
                // it is empty or the text "null", and "Not Given!" only when both are missing.
                if(TextUtils.isEmpty(acct.getEmail())||acct.getEmail().equals("null"))
                {
                    if(TextUtils.isEmpty(email)|| email.equals("null")) {
                        emailPhone = "Not Given!";
                        checkLogin.put("email",emailPhone);
                    }
                    else {
                        checkLogin.put("email", email);
                        emailPhone=email;
                    }
                }
                else {
                   checkLogin.put("email",acct.getEmail());
                    emailPhone=acct.getEmail();
                }
                // A missing number or photo is sent as empty text.
                if(!TextUtils.isEmpty(phoneNumber))
                    checkLogin.put("mobile_no",String.valueOf(phoneNumber));
                else
                    checkLogin.put("mobile_no","");
                if(photoUrl != null)
                    checkLogin.put("photo",String.valueOf(photoUrl));
                else
                    checkLogin.put("photo","");

                // The server receives the provider id with "@345" appended.
                String provider=providerId+"@345";
                checkLogin.put("provider_id",provider);
                checkLogin.put("login_user","login_user");
                // The request body is checkLogin alone; getParams returns that map.
                insertOnServer(checkLogin,name,emailPhone,uid,photoUrl,providerId,phoneNumber,coin_count);
            }
        else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    private void insertOnServer(final Map<String, String> checkLogin, final String name, final String emailPhone, final String uid, final Uri photoUrl, final String providerId,
                                final String mobile,
                                final String coins) {
       // A form-encoded POST whose fields come from getParams. The success listener does nothing,
       // because updateUI has already hidden the overlay.
       StringRequest request=new StringRequest(Request.Method.POST, EndApi.SOCIAL_LOGIN, new Response.Listener<String>() {
           @Override
           public void onResponse(String response) {

           }
       }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               // Any Volley error, including a server-side one, shows this same connection
               // message.
               Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
               frameLayout.setVisibility(View.GONE);
           }
       }){
           @Override
           protected Map<String, String> getParams() throws AuthFailureError {
               return checkLogin;
           }
       };
       // One request queue serves every login attempt of this screen.
       if (requestQueue == null) {
           requestQueue=Volley.newRequestQueue(this);
       }
       requestQueue.add(request);

    }

}
