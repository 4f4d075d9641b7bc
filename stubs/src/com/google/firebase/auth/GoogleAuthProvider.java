package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's GoogleAuthProvider: wraps a Google ID token as a credential.
 */
public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
