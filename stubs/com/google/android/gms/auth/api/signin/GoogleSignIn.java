// Stand-in for Google sign-in's GoogleSignIn. The sign-in intent has no activity here: whoever
// starts the app (a test or a run) answers it with a result Intent from resultFor(account), or
// from nextResult() after setNextAccount(account). Without an account it counts as cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The action of the intent from GoogleSignInClient.getSignInIntent(). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    private static final int SIGN_IN_CANCELLED = 12501;
    private static final String EXTRA_ID = "googleSignInAccount.id";
    private static final String EXTRA_EMAIL = "googleSignInAccount.email";
    private static final String EXTRA_NAME = "googleSignInAccount.displayName";
    private static final String EXTRA_PHOTO = "googleSignInAccount.photoUrl";

    private static GoogleSignInAccount nextAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account in a sign-in result, or a failed Task (status 12501) when there is none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_PHOTO)));
    }

    /** Test hook: the account the user picks at the next sign-ins; null cancels them. */
    public static void setNextAccount(GoogleSignInAccount account) {
        nextAccount = account;
    }

    /** Test hook: the answer to the sign-in intent for the account given to setNextAccount. */
    public static Intent nextResult() {
        return resultFor(nextAccount);
    }

    /** Test hook: the answer to the sign-in intent when the user picks account (null cancels). */
    public static Intent resultFor(GoogleSignInAccount account) {
        Intent data = new Intent();
        if (account != null) {
            data.putExtra(EXTRA_ID, account.getId());
            data.putExtra(EXTRA_EMAIL, account.getEmail());
            data.putExtra(EXTRA_NAME, account.getDisplayName());
            data.putExtra(EXTRA_PHOTO, account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null);
        }
        return data;
    }
}
