package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthResult: the signed-in user and whether the account is new.
 */
public interface AuthResult {
    FirebaseUser getUser();

    AdditionalUserInfo getAdditionalUserInfo();
}
