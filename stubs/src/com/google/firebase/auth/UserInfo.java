package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's UserInfo: one provider linked to a user ("google.com", "facebook.com").
 */
public interface UserInfo {
    String getProviderId();
}
