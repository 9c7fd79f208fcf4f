// Stand-in for Firebase Auth's FirebaseUser, made from a Google account: provider "firebase", a uid
// derived from the Google account id (the same account always gets the same uid), and as provider
// data the user itself and its "google.com" entry.
package com.google.firebase.auth;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

public class FirebaseUser extends ProviderUserInfo {

    private final List<UserInfo> providerData;

    FirebaseUser(String googleId, String displayName, String email, Uri photoUrl) {
        super(uidFor(googleId), "firebase", displayName, email, photoUrl);
        providerData = Arrays.asList(this, new ProviderUserInfo(googleId,
                GoogleAuthProvider.PROVIDER_ID, displayName, email, photoUrl));
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    /** 28 hex digits of SHA-256 over the Google account id. */
    private static String uidFor(String googleId) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(("google.com:" + googleId).getBytes(StandardCharsets.UTF_8));
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 14; i++) uid.append(String.format("%02x", hash[i]));
            return uid.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
