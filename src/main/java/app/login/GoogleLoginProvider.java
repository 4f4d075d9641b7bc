/*
 * Signs a user in with Google One Tap and turns the returned ID token into a Firebase credential,
 * then either signs in or links depending on mode. login stores the caller's listener and timings
 * in fields. startOneTap then checks Play services, builds a request for ID tokens from any
 * account, and asks SignInClient for a pending intent, which launchOneTapUi starts with
 * REQUEST_CODE. The chosen account comes back only through onActivityResult, so the host must
 * forward results here, and handleCredential then dispatches on mode. Errors from each step go
 * through reportError to the login or link listener held in the fields.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;
import com.drarania.auth.result.AuthError;

import auth.AuthManager;
import auth.AuthTimings;
import auth.StringIds;
import torsano.common.Logger;
import callback.AuthErrorListener;
import callback.AuthResultListener;
import callback.Credential;
import firebase.FirebaseAuthHelper;

/**
 * ClassName:GoogleLoginProvider describe: google login
 */
public class GoogleLoginProvider extends LoginProvider {
    /**
     * Request code for the One Tap intent; onActivityResult ignores any other code.
     */
    private final int REQUEST_CODE = 2018;
    private final SignInClient signInClient;

    /**
     * Selects where handleCredential and reportError send results: LOGIN uses loginCallback and
     * loginSession, LINK uses linkListener and linkCallback.
     */
    enum LoginMode {
        LOGIN,
        LINK,
    }

    /**
     * Fields shared across the asynchronous One Tap round trip, since the result arrives in a
     * later onActivityResult call rather than inside login.
     */
    private LoginMode mode;
    private AuthResultListener loginCallback;
    private Credential linkListener;
    private AuthErrorListener linkCallback;
    private AuthTimings loginSession;

    public GoogleLoginProvider() {
        // Built from AuthManager's context rather than an activity, so one client serves every
        // login on this provider.
        signInClient = Identity.getSignInClient(AuthManager.getContext());
    }


    @Override
    public void login(@NonNull Activity activity, @NonNull AuthResultListener callback, @NonNull AuthTimings timings) {
        Logger.logError("Google Login");
        // Set before startOneTap, so even an early Play services error is routed to this callback.
        mode = LoginMode.LOGIN;
        loginCallback = callback;
        loginSession = timings;
        startOneTap(activity);
    }

    @Override
    public void logout() {
        Logger.logInfo("Google Logout");
        // signOut returns a task whose outcome is not awaited; Firebase sign-out follows at once.
        signInClient.signOut();
        FirebaseAuthHelper.signOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfo("requestCode= " + requestCode + ", resultCode= " + resultCode);
        switch (requestCode) {
            case REQUEST_CODE:
                try {
                    // Throws ApiException when no credential can be read; a CANCELED status is
                    // reported as 2002 and any other status as 2000.
                    SignInCredential credential = signInClient.getSignInCredentialFromIntent(data);
                    handleCredential(credential);
                } catch (ApiException e) {
                    if (e.getStatusCode() == CommonStatusCodes.CANCELED) {
                        reportError(2002, e.getMessage());
                    } else {
                        reportError(2000, e.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    public void deleteAccount(@NonNull Credential credential, @NonNull AuthErrorListener listener) {
        // Unlike the Facebook provider, no token refresh or permission removal happens first;
        // deletion goes straight to Firebase.
        FirebaseAuthHelper.deleteUser(credential, listener);
    }

    /**
     * 返回provider name
     *
     * @return provider name 是[{@link ProviderType#GOOGLE}]
     */
    @Override
    public String getProviderName() {
        return ProviderType.GOOGLE.getValue();
    }

    protected String getServerClientId(Activity activity) {
        // Protected, so a subclass can supply a different server client ID for the One Tap
        // request.
        return activity.getString(StringIds.default_web_client_id);
    }

    private void handleCredential(SignInCredential credential) {
        String idToken = credential.getGoogleIdToken();
        // A null or empty ID token ends the flow with 2001 before any Firebase call.
        if (TextUtils.isEmpty(idToken)) {
            reportError(2001, "Google token is null");
            return;
        }
        try {
            // Only the ID token is passed; the access token argument is null.
            AuthCredential firebaseCredential = GoogleAuthProvider.getCredential(idToken, null);
            switch (mode) {
                case LOGIN:
                    // A result that arrives with no pending login returns here without reporting
                    // anything to anyone.
                    if (loginSession == null || loginCallback == null) {
                        Logger.logDebug("error state, LoginDuration or IInnerLoginResult is null when login");
                        return;
                    }
                    // Provider time is stamped once Google has produced a usable token, before
                    // Firebase sign-in starts.
                    loginSession.setProviderTime(System.currentTimeMillis());

                    FirebaseAuthHelper.signInWithCredential(firebaseCredential, new AuthResultListener() {
                        @Override
                        public void onAuthResult(boolean isNewUser, AuthTimings timings) {
                            loginCallback.onAuthResult(isNewUser, timings);
                            // Clearing the callback sends a later stray result into the null check
                            // in handleCredential, so the caller is not notified twice.
                            loginCallback = null;
                        }

                        @Override
                        public void onAuthError(AuthError error, AuthTimings timings) {
                            loginCallback.onAuthError(error, timings);
                            loginCallback = null;
                        }
                    }, loginSession);
                    break;
                case LINK:
                    if (linkListener == null || linkCallback == null) {
                        Logger.logDebug("error state, listen is null when link");
                        return;
                    }
                    // Link mode hands the stored Credential and error listener to
                    // FirebaseAuthHelper; neither field is cleared afterwards.
                    FirebaseAuthHelper.linkWithCredential(firebaseCredential, linkListener, linkCallback);
                    break;
            }
        } catch (Exception e) {
            // Any exception while building the credential or starting the Firebase call is
            // reported as 2000.
            reportError(2000, e.getMessage());
        }
    }

    private void startOneTap(@NonNull Activity activity) {
        // Without usable Play services the flow stops with 1002 and no sign-in request is sent.
        if (!isPlayServicesAvailable(activity)) {
            Logger.logError("google Play is not available.");
            reportError(1002, "google Play service is invalid");
            return;
        }

        // Asks only for a Google ID token, with the audience taken from getServerClientId.
        BeginSignInRequest signInRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        // Your server's client ID, not your Android client ID.
                        .setServerClientId(getServerClientId(activity))
                        // Show all accounts, not only previously authorized ones.
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .build();

        // The listeners are bound to the activity, so they are dropped if the activity stops
        // before beginSignIn completes.
        signInClient.beginSignIn(signInRequest)
                .addOnSuccessListener(activity, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        launchOneTapUi(activity, result);
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        onOneTapFailure(e);
                    }
                });
    }

    private boolean isPlayServicesAvailable(Activity activity) {
        // A null activity counts as unavailable rather than throwing.
        if (activity == null) {
            return false;
        }
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS, such as a required update, counts as unavailable.
        return result == ConnectionResult.SUCCESS;
    }

    private void launchOneTapUi(Activity activity, BeginSignInResult result) {
        try {
            // The chosen account returns later through the activity's onActivityResult with
            // REQUEST_CODE; the fill-in intent is null and the flags are zero.
            activity.startIntentSenderForResult(
                    result.getPendingIntent().getIntentSender(), REQUEST_CODE,
                    null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Logger.logDebug("Couldn't start One Tap UI: " + e.getLocalizedMessage());
            // A failed launch is reported with the same 1002 code as missing Play services.
            reportError(1002, e.getLocalizedMessage());
        }
    }

    private void onOneTapFailure(Exception e) {
        Logger.logDebug("Google show ui fail " + e.getMessage());
        // Covers failures of beginSignIn itself, reported as 2000.
        reportError(2000, e.getMessage());
    }

    private void reportError(int errorCode, String errorMessage) {
        // Routes by mode: in LOGIN the callback is cleared after use so a login reports once,
        // while in LINK the listener stays set.
        switch (mode) {
            case LOGIN:
                loginSession.setProviderTime(System.currentTimeMillis());
                if (loginSession == null || loginCallback == null) {
                    Logger.logDebug("error state, LoginDuration or IInnerLoginResult is null when login");
                    return;
                }
                loginCallback.onAuthError(new AuthError(errorCode, errorMessage), loginSession);
                loginCallback = null;
                break;
            case LINK:
                if (linkCallback == null) {
                    Logger.logDebug("error state, listen is null when link");
                    return;
                }
                linkCallback.onError(new AuthError(errorCode, errorMessage));
                break;
        }
    }
}
