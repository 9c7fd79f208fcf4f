// Stand-in for Google sign-in's GoogleSignInClient: the intent that asks the sign-in service for an
// account (see GoogleSignIn for who answers it), and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /** Nothing is remembered between sign-ins here, so this always succeeds. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
