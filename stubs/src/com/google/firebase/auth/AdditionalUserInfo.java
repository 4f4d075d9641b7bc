package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AdditionalUserInfo.
 */
public interface AdditionalUserInfo {
    boolean isNewUser();
}
