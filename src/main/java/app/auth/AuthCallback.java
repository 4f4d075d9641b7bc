/*
 * Receives authentication failures with a reason, and named events carrying a data map.
 */
package app.auth;

import androidx.annotation.NonNull;

import java.util.Map;

public interface AuthCallback {
        void onAuthFailure(AuthFailureReason reason);

        void onEvent(@NonNull String eventName, Map<String, Object> eventData);
    }
