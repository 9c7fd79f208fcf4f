// Stand-in for Firebase Auth's AuthCredential: the provider and the ID token it issued.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }
}
