/*
 * Holds only the token; Firebase's result also carries claims and expiry times.
 */
package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's GetTokenResult.
 */
public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
