// Stand-in for Firebase Auth's FirebaseAuth: signs in with a Google credential by reading the
// account from its ID token (see the GoogleSignInAccount stand-in), and keeps the signed-in user
// for this process. Tests start signed out with FirebaseAuth.getInstance().signOut().
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A completed Task: the user of the Google account in the token, or a malformed-token error. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        JSONObject claims = claims(credential.idToken);
        if (!GoogleAuthProvider.PROVIDER_ID.equals(credential.provider) || claims == null
                || claims.optString("sub").isEmpty()) {
            return Tasks.forException(
                    new IllegalArgumentException("The supplied auth credential is malformed"));
        }
        String photo = claims.optString("picture", null);
        FirebaseUser user = new FirebaseUser(claims.optString("sub"), claims.optString("name", null),
                claims.optString("email", null), photo != null ? Uri.parse(photo) : null);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** The payload of a JWT, or null when the token is not one. */
    private static JSONObject claims(String idToken) {
        try {
            byte[] payload = Base64.decode(idToken.split("\\.")[1], Base64.URL_SAFE);
            return new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (RuntimeException | JSONException e) {
            return null;
        }
    }
}
