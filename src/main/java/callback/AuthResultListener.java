/*
 * Callback pair: a success flag with AuthTimings, or an AuthError with AuthTimings.
 */
package callback;

import auth.AuthTimings;

import com.drarania.auth.result.AuthError;

public interface AuthResultListener {
    void onAuthResult(boolean isSuccess, AuthTimings timings);

    void onAuthError(AuthError error, AuthTimings timings);
}
