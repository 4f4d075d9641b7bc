package config;

import android.os.Bundle;

import com.drarania.auth.result.AuthError;

/**
 * Receives the auth SDK's analytics events and the report of a user the provider no longer accepts.
 */
public interface Tracker {
    void track(String eventName, Bundle extras);

    void reportUserInvalid(String userId, AuthError error);
}
