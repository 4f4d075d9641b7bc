package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FacebookAuthProvider: wraps a Facebook access token as a credential.
 */
public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
