/*
 * Turns login, logout and account-deletion outcomes into analytics events and hands them to the
 * Tracker held by AuthManager. Each report method builds a Bundle of string and number fields and
 * sends it under one of three event names. Success and failure of the same operation share an
 * event name and differ only in the is_succeed field. Login reports also carry stage durations
 * computed by addTimings from an AuthTimings object.
 */
package auth;

import android.os.Bundle;

import config.Tracker;

public class AuthAnalytics {
    /**
     * Does nothing when AuthManager.getTracker() returns null, which holds until AuthManager.init
     * has stored a tracker, so events raised before init are dropped rather than queued.
     */
    public static void reportLoginSuccess(String providerName, boolean hasEmail, AuthTimings timings) {
        Tracker tracker = AuthManager.getTracker();
        if (tracker != null) {
            Bundle bundle = new Bundle();
            // is_succeed is stored as the string "true" or "false", not as a boolean, so anything
            // reading these events must compare strings.
            bundle.putString("is_succeed", "true");
            bundle.putString("sdk_version", "1.1.0.0");
            bundle.putString("has_email", String.valueOf(hasEmail));
            bundle.putString("login_provider", providerName);
            addTimings(timings, bundle);
            tracker.track("torsano_user_login", bundle);
        }
    }

    /**
     * Shares the login event name with reportLoginSuccess; in addition it carries error_code as an
     * int and error_extra as the raw message.
     */
    public static void reportLoginFailure(String providerName, int errorCode, String errorMsg, AuthTimings timings) {
        Tracker tracker = AuthManager.getTracker();
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("is_succeed", "false");
            bundle.putString("error_extra", errorMsg);
            bundle.putInt("error_code", errorCode);
            bundle.putString("sdk_version", "1.1.0.0");
            bundle.putString("login_provider", providerName);
            // has_email is fixed to "false" on failure because no profile is available at this
            // point.
            bundle.putString("has_email", String.valueOf(false));
            addTimings(timings, bundle);
            tracker.track("torsano_user_login", bundle);
        }
    }

    /**
     * Logout and delete events carry no timings and no has_email field, only outcome, sdk_version
     * and provider.
     */
    public static void reportLogoutSuccess(String providerName) {
        Tracker tracker = AuthManager.getTracker();
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("is_succeed", "true");
            bundle.putString("sdk_version", "1.1.0.0");
            bundle.putString("login_provider", providerName);
            tracker.track("torsano_user_logout", bundle);
        }
    }

    public static void reportLogoutFailure(String providerName, int errorCode, String errorMsg) {
        Tracker tracker = AuthManager.getTracker();
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("is_succeed", "false");
            bundle.putString("error_extra", errorMsg);
            bundle.putInt("error_code", errorCode);
            bundle.putString("sdk_version", "1.1.0.0");
            bundle.putString("login_provider", providerName);
            tracker.track("torsano_user_logout", bundle);
        }
    }


    /**
     * providerName comes from the LoginProvider that performed the deletion.
     */
    public static void reportDeleteUserSuccess(String providerName) {
        Tracker tracker = AuthManager.getTracker();
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("is_succeed", "true");
            bundle.putString("sdk_version", "1.1.0.0");
            bundle.putString("login_provider", providerName);
            tracker.track("torsano_delete_user", bundle);
        }
    }

    public static void reportDeleteUserFailure(String providerName, int errorCode, String errorMsg) {
        Tracker tracker = AuthManager.getTracker();
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("is_succeed", "false");
            bundle.putString("error_extra", errorMsg);
            bundle.putInt("error_code", errorCode);
            bundle.putString("sdk_version", "1.1.0.0");
            bundle.putString("login_provider", providerName);
            tracker.track("torsano_delete_user", bundle);
        }
    }

    /**
     * Splits the login into three consecutive stages by subtracting neighbouring timestamps: start
     * to provider, provider to Firebase, Firebase to server. timings must be non-null because it
     * is dereferenced straight away. Example: start 1000, provider 1800, Firebase 2100, server
     * 2600 give 800, 300 and 500.
     */
    private static void addTimings(AuthTimings timings, Bundle bundle) {
        double providerDuration = timings.getProviderTime() - timings.getStartTime();
        // The negated test turns negative results, zero and NaN into 0, so a stage whose timestamp
        // is earlier than the previous one adds nothing to the total.
        if (!(providerDuration > 0)){
            providerDuration = 0;
        }
        bundle.putDouble("provider_duration", providerDuration);

        double firebaseDuration = timings.getFirebaseTime() - timings.getProviderTime();
        if (!(firebaseDuration > 0)){
            firebaseDuration = 0;
        }
        bundle.putDouble("firebase_duration", firebaseDuration);

        double serverDuration = timings.getServerTime() - timings.getFirebaseTime();
        if (!(serverDuration > 0)){
            serverDuration = 0;
        }
        bundle.putDouble("server_duration", serverDuration);

        // The total is the sum of the clamped stages, not server time minus start time; in the
        // example above it is 1600.
        bundle.putDouble("total_duration", providerDuration + firebaseDuration + serverDuration);
    }
}
