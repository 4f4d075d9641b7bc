/*
 * Signs a user in through the Facebook SDK and hands the resulting access token to Firebase as a
 * Facebook credential. login starts the SDK login with the configured read permissions and
 * registers a callback on the callback manager. The SDK delivers its result only once the host
 * forwards onActivityResult here, which feeds callbackManager. A non-empty, unexpired token goes
 * to FirebaseAuthHelper, and every other outcome becomes an AuthError on the caller's listener.
 * deleteAccount refreshes the token, removes the app's permissions with a Graph DELETE on
 * /me/permissions, and then deletes the Firebase user once the Graph response arrives.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.drarania.auth.result.AuthError;

import java.util.ArrayList;
import java.util.List;

import auth.AuthManager;
import auth.AuthTimings;
import torsano.common.Logger;
import callback.AuthErrorListener;
import callback.AuthResultListener;
import callback.Credential;
import firebase.FirebaseAuthHelper;

/**
 * ClassName:FacebookLoginProvider describe: facebook login
 */
public class FacebookLoginProvider extends LoginProvider {

    /**
     * Receives activity results from onActivityResult and dispatches them to the callback
     * registered in loginWithFacebook; one instance lives as long as this provider.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private final LoginManager loginManager = LoginManager.getInstance();
    /**
     * Read permissions requested at login: the scopes from AuthManager when that list is non-null
     * and non-empty, otherwise public_profile and email.
     */
    private final List<String> permissions;

    public FacebookLoginProvider() {
        if (AuthManager.getScopes() != null && !AuthManager.getScopes().isEmpty()) {
            permissions = AuthManager.getScopes();
        } else {
            // Anonymous ArrayList subclass with an instance initializer, giving a mutable
            // two-element default list.
            permissions = new ArrayList<String>() {{
                add("public_profile");
                add("email");
            }};
        }
    }

    @Override
    public void login(@NonNull Activity activity, @NonNull AuthResultListener callback, @NonNull AuthTimings timings) {
        Logger.logError("facebook login");
        loginWithFacebook(activity, new TokenCallback() {
            @Override
            public void onToken(@NonNull String token) {
                // The provider time is stamped on both the token path and the error path before
                // control passes on, so timings records when the Facebook step ended.
                timings.setProviderTime(System.currentTimeMillis());
                // Firebase finishes the login and reports to callback with the same timings
                // object.
                FirebaseAuthHelper.signInWithCredential(FacebookAuthProvider.getCredential(token), callback, timings);
            }
        }, new AuthErrorListener() {
            @Override
            public void onError(AuthError error) {
                timings.setProviderTime(System.currentTimeMillis());
                callback.onAuthError(error, timings);
            }
        });
    }

    @Override
    public void logout() {
        Logger.logInfo("facebook logout");
        // Signs out of Facebook first and then Firebase; neither call's result is checked here.
        loginManager.logOut();
        FirebaseAuthHelper.signOut();
    }

    @Override
    public void deleteAccount(@NonNull Credential credential, @NonNull AuthErrorListener listener) {
        Logger.logInfo("facebook delete user");
        // Refreshes the access token first, so the permissions request is made with a current
        // token rather than a possibly stale cached one.
        AccessToken.Companion.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
            @Override
            public void OnTokenRefreshFailed(@Nullable FacebookException exception) {
                // exception may be null, and string concatenation turns a null into the text null
                // instead of throwing.
                listener.onError(new AuthError(3002, "" + exception));
            }

            @Override
            public void OnTokenRefreshed(@Nullable AccessToken currentAccessToken) {
                // A missing or expired token ends deletion: the listener gets 3002, the SDK
                // session is logged out, and the Firebase user is not deleted.
                if (currentAccessToken == null || currentAccessToken.isExpired()) {
                    Logger.logError("accessToken is null or expired");
                    listener.onError(new AuthError(3002, "accessToken is null or expired"));
                    loginManager.logOut();
                    return;
                }
                // DELETE on /me/permissions removes the permissions this user granted the app; the
                // lambda runs when the Graph response comes back.
                GraphRequest delPermRequest = new GraphRequest(currentAccessToken, "/me/permissions", null,
                        HttpMethod.DELETE, response -> handleDeleteResult(credential, listener, response));
                delPermRequest.executeAsync();
            }

            private void handleDeleteResult(Credential credential, AuthErrorListener listener, GraphResponse response) {
                // The Graph response is not inspected, so the Firebase user is deleted whatever
                // the permission request returned.
                FirebaseAuthHelper.deleteUser(credential, listener);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logError("onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        // The host activity must forward its results here, or the callback registered in
        // loginWithFacebook never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回provider name
     *
     * @return provider name 是[{@link ProviderType#FACEBOOK}]
     */
    @Override
    public String getProviderName() {
        return ProviderType.FACEBOOK.getValue();
    }

    private void loginWithFacebook(Activity activity, TokenCallback tokenCallback, AuthErrorListener listener) {
        // The login UI is started before the callback is registered, but registration finishes
        // within this same call, ahead of any activity result.
        loginManager.logInWithReadPermissions(activity, permissions);
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(@NonNull FacebookException error) {
                Logger.logError("facebook login error. " + error);
                listener.onError(new AuthError(2000, ""+error));
                // Authorization failures also log the SDK out, so the next attempt starts without
                // the cached session.
                if (error instanceof FacebookAuthorizationException) {
                    loginManager.logOut();
                }
            }

            @Override
            public void onSuccess(@NonNull LoginResult loginResult) {
                Logger.logError("facebook login success");
                AccessToken accessToken = loginResult.getAccessToken();
                // An expired token is reported as 3002 and never reaches Firebase.
                if (accessToken.isExpired()) {
                    listener.onError(new AuthError(3002, "token is expired"));
                    return;
                }
                Logger.logError("facebook login success permission = " + accessToken.getPermissions());

                String token = accessToken.getToken();
                // TextUtils.isEmpty treats null and the empty string alike, so both give 2001.
                if (TextUtils.isEmpty(token)) {
                    listener.onError(new AuthError(2001, "token is empty"));
                } else {
                    tokenCallback.onToken(token);
                }
            }

            @Override
            public void onCancel() {
                Logger.logError("facebook login cancel");
                // A cancel is reported as 2002, the same code GoogleLoginProvider uses for a
                // cancelled sign-in.
                listener.onError(new AuthError(2002, "facebook login cancel"));
            }
        });
    }

    /**
     * Receives the non-empty, unexpired Facebook token from the success path of loginWithFacebook.
     */
    interface TokenCallback {
        void onToken(@NonNull String token);
    }
}
