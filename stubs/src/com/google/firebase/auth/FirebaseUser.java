/*
 * Every task here completes at once without reaching the Auth server, unlike Firebase, whose user
 * calls go over the network.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Auth's FirebaseUser: an account of the in-memory FirebaseAuth stand-in.
 */
public class FirebaseUser {
    private final String uid;
    final String displayName;
    final String email;
    final String photoUrl;
    final List<UserInfo> providerData = new ArrayList<>();

    FirebaseUser(String uid, String displayName, String email, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    /** The ID token the app sends to its server; the same account always gets the same token. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored, and Firebase returns a signed JWT rather than this fixed
        // string.
        return Tasks.forResult(new GetTokenResult("firebase-standin." + uid));
    }

    public Task<Void> reload() {
        return FirebaseAuth.getInstance().hasAccount(uid) ? Tasks.forResult(null)
                : Tasks.forException(new IllegalStateException("ERROR_USER_NOT_FOUND"));
    }

    public Task<Void> delete() {
        FirebaseAuth.getInstance().deleteAccount(this);
        return Tasks.forResult(null);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        if (!providerData.contains(FirebaseAuth.provider(credential.provider))) {
            providerData.add(FirebaseAuth.provider(credential.provider));
        }
        return Tasks.forResult(FirebaseAuth.result(this, false));
    }
}
