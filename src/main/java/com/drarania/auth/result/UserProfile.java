/*
 * Holds the signed-in user's fields and converts them to and from one JSON object. fromJson builds
 * an all-null profile and fills it through updateFromJson. updateFromJson copies only the keys
 * that are present, so the same method can merge a partial answer into an existing profile. toJson
 * writes every field, plus the provider ids as a string array.
 */
package com.drarania.auth.result;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the auth SDK keeps it: stored as JSON in its preferences, refreshed from
 * the server's login answer.
 */
public class UserProfile {
    private String id;
    private String name;
    private String email;
    private String photoUrl;
    private String firebaseToken;
    private String providerId;
    /**
     * Starts as an empty list rather than null, so toJson can loop over it for a profile made by
     * the constructor.
     */
    private List<ProviderInfo> providers = new ArrayList<>();

    public UserProfile(String id, String name, String email, String photoUrl, String firebaseToken) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
        this.firebaseToken = firebaseToken;
    }

    /**
     * Null for an empty or unreadable value, so a cleared store means "logged out".
     */
    public static UserProfile fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            UserProfile profile = new UserProfile(null, null, null, null, null);
            // A JSONException from parsing or from a provider entry is caught below, so callers
            // get null instead of a half-filled profile.
            profile.updateFromJson(new JSONObject(json));
            return profile;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Takes the fields the object holds and keeps the others.
     */
    public void updateFromJson(JSONObject json) throws JSONException {
        // Using the current value as the optString fallback leaves a field unchanged when its key
        // is missing. An answer holding only "name" changes the name and nothing else.
        id = json.optString("id", id);
        name = json.optString("name", name);
        email = json.optString("email", email);
        photoUrl = json.optString("photo_url", photoUrl);
        firebaseToken = json.optString("firebase_token", firebaseToken);
        providerId = json.optString("provider_id", providerId);
        JSONArray array = json.optJSONArray("providers");
        // A missing providers array keeps the old list; an array that is present, even an empty
        // one, replaces the list entirely.
        if (array != null) {
            providers = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                providers.add(new ProviderInfo(array.getString(i)));
            }
        }
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null field is
            // left out, and reading it back keeps the null from the constructor.
            json.put("id", id).put("name", name).put("email", email).put("photo_url", photoUrl)
                    .put("firebase_token", firebaseToken).put("provider_id", providerId);
            JSONArray array = new JSONArray();
            for (ProviderInfo provider : providers) {
                array.put(provider.getProviderId());
            }
            json.put("providers", array);
        } catch (JSONException e) {
            // On failure, the JSON built so far is still returned below.
            e.printStackTrace();
        }
        return json.toString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public List<ProviderInfo> getProviders() {
        return providers;
    }

    public void setProviders(List<ProviderInfo> providers) {
        this.providers = providers;
    }

    @NonNull
    @Override
    public String toString() {
        return toJson();
    }
}
