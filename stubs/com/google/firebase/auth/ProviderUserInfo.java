// Part of the Firebase Auth stand-in: a UserInfo holding fixed values. Google accounts have no
// phone number, so getPhoneNumber is null.
package com.google.firebase.auth;

import android.net.Uri;

class ProviderUserInfo implements UserInfo {

    private final String uid;
    private final String providerId;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    ProviderUserInfo(String uid, String providerId, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
