package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Auth (firebase-auth is not served and the sign-in service can't be had).
 * It keeps its accounts and the signed-in user in memory for the process. An account is found from
 * the credential: its provider and the token's subject (the "sub" claim of a JWT such as a Google
 * ID token, else the token itself), so the same provider account always gets the same uid. Name,
 * email and picture come from the JWT's claims when it has them. No token is verified.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> accounts = new ConcurrentHashMap<>();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("ERROR_INVALID_CREDENTIAL"));
        }
        JSONObject claims = claims(credential.token);
        String subject = claims.optString("sub", credential.token);
        String uid = uid(credential.provider + ":" + subject);
        FirebaseUser user = accounts.get(uid);
        boolean newUser = user == null;
        if (newUser) {
            user = new FirebaseUser(uid, claims.optString("name", null), claims.optString("email", null),
                    claims.optString("picture", null));
            user.providerData.add(provider(credential.provider));
            accounts.put(uid, user);
        }
        currentUser = user;
        return Tasks.forResult(result(user, newUser));
    }

    public void signOut() {
        currentUser = null;
    }

    boolean hasAccount(String uid) {
        return accounts.containsKey(uid);
    }

    void deleteAccount(FirebaseUser user) {
        accounts.remove(user.getUid());
        if (currentUser == user) {
            currentUser = null;
        }
    }

    static UserInfo provider(String providerId) {
        return () -> providerId;
    }

    static AuthResult result(FirebaseUser user, boolean newUser) {
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public AdditionalUserInfo getAdditionalUserInfo() {
                return () -> newUser;
            }
        };
    }

    /** The payload of a JWT ("header.payload.signature"), or no claims for any other token. */
    private static JSONObject claims(String token) {
        String[] parts = token.split("\\.");
        try {
            if (parts.length == 3) {
                return new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
            // not a JWT
        }
        return new JSONObject();
    }

    private static String uid(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 14; i++) {
                uid.append(String.format("%02x", hash[i]));
            }
            return uid.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
