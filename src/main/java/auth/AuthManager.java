/*
 * Runs authentication as a static, process-wide facade: login through a pluggable LoginProvider,
 * optional exchange of the Firebase token with a server, plus reload, logout and account deletion.
 * The state is kept in static fields (config, tracker, current user, active provider, cookie). The
 * user and the cookie are mirrored to PreferenceStore under "user_info" and "auth_cookie", so init
 * can restore them. init must run first: login, reload, logout and deleteUser return silently
 * until it has. Blocking server calls run on a single-thread executor. Most listener callbacks are
 * posted to the main looper, and each outcome is also recorded through AuthAnalytics.
 */
package auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarania.auth.result.AuthError;
import com.drarania.auth.result.LoginResult;
import com.drarania.auth.result.ProviderInfo;
import com.drarania.auth.result.UserProfile;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import callback.AuthErrorListener;
import callback.AuthResultListener;
import callback.Credential;
import callback.LoginListener;

import app.login.LoginProvider;
import app.login.LoginProviderRegistry;
import app.login.ProviderType;

import com.minovex.base.baseutils.NetworkUtils;
import torsano.common.Logger;
import torsano.common.PreferenceStore;

import firebase.FirebaseAuthHelper;

import config.AuthConfig;
import config.Tracker;

import result.HttpRequest;
import result.OperationResult;

public class AuthManager {
    @SuppressLint("StaticFieldLeak")
    private static AuthConfig config;
    /**
     * Created lazily by getExecutor. Having a single thread means the post-login server exchange
     * and server logout never overlap; they run in submission order.
     */
    private static ExecutorService executor;
    /**
     * A null value means logged out; isLoggedIn, logout, reload and deleteUser all branch on it.
     * It is restored from the "user_info" preference at init and cleared by clearLocalUser.
     */
    private static UserProfile currentUser;
    /**
     * The provider of the most recent login call, replaced on each login; onActivityResult
     * forwards to it.
     */
    private static LoginProvider platform;
    /**
     * Bound to the main looper so that listener callbacks posted through it run on the main
     * thread, whichever thread finished the work.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a flag set on one thread is seen by the others; once true, later init calls do
     * nothing, so config and tracker cannot be swapped.
     */
    private static volatile boolean initialized = false;
    /**
     * Taken from the detail field of a successful server login and sent back as the Cookie header
     * on server logout; the empty string means none is held.
     */
    private static String authCookie;
    private static Tracker tracker;

    /**
     * Only the first call takes effect. It reads config and log settings, restores the user and
     * the cookie from preferences, and then refreshes a restored user in the background.
     */
    public static void init(@NonNull AuthConfig config, @NonNull Tracker tracker) {
        Logger.logInfo("init");
        if (initialized) {
            Logger.logInfo("hasInit");
            return;
        }
        AuthManager.config = config;
        AuthManager.tracker = tracker;
        Logger.setEnabled(config.isLogEnabled());
        AuthManager.currentUser = UserProfile.fromJson(PreferenceStore.getString("user_info", ""));
        AuthManager.authCookie = PreferenceStore.getString("auth_cookie", "");
        // Set before the reload below because reload returns early while initialized is false, so
        // a restored session would otherwise never be refreshed.
        AuthManager.initialized = true;
        if (currentUser != null) {
            // Both callbacks only log; a restored user rejected with code 3002 or 3003 is still
            // logged out locally inside reload.
            reload(() -> logReloadSuccessOnInit(), error -> logReloadError(error));
        }
        if (Logger.getEnabled()) {
            Logger.logInfo("currentUser: " + currentUser);
        }
    }

    private static void logReloadSuccessOnInit(){
        Logger.logInfo("reload success when init");
    }

    private static void logReloadError(AuthError error){
        Logger.logWarning("reload error when init. error = " + error);
    }

    /**
     * Checks init, then the network, selects the provider and starts the timing clock. The rest
     * happens in the provider's callback: on success the profile is fetched and, when a login URL
     * is configured, exchanged with the server.
     */
    public static void login(@NonNull ProviderType providerType, @NonNull Activity activity,
                             @NonNull LoginListener loginListener, @NonNull AuthErrorListener errorListener) {
        Logger.logInfo("login");
        if (!AuthManager.initialized) {
            Logger.logWarning("Has not init when login");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // Errors go through postError so the listener is called on the main thread even when
            // login was called elsewhere.
            postError(errorListener, 1001, "network is not valid");
            return;
        }
        platform = LoginProviderRegistry.getProvider(providerType);
        AuthTimings timings = new AuthTimings();
        timings.setStartTime(System.currentTimeMillis());
        platform.login(activity, new AuthResultListener() {
            @Override
            public void onAuthResult(boolean isNewUser, AuthTimings remoteTimings) {
                // Moves the profile fetch and the blocking HTTP request onto the executor, off the
                // thread that delivered the provider result.
                getExecutor().execute(() -> {
                    currentUser = FirebaseAuthHelper.fetchUserProfile();
                    // The provider name stored here is what deleteUser later uses to look up the
                    // provider for deletion.
                    currentUser.setProviderId(platform.getProviderName());
                    boolean hasEmail = !TextUtils.isEmpty(currentUser.getEmail());
                    //If no server login is required, post the result directly
                    if (TextUtils.isEmpty(config.getLoginUrl())) {
                        LoginResult result = new LoginResult(isNewUser, currentUser);
                        // The listener is posted before the profile is persisted, so the callback
                        // may run before "user_info" is written.
                        mainHandler.post(() -> loginListener.onLogin(result));
                        PreferenceStore.setString("user_info", currentUser.toJson());
                        AuthAnalytics.reportLoginSuccess(platform.getProviderName(), hasEmail, remoteTimings);
                        return;
                    }
                    // The request body is {"firebase_token": <token>}; a JSONException is only
                    // printed, so the request is still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("firebase_token", currentUser.getFirebaseToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OperationResult operationResult = new HttpRequest.Builder()
                            .url(config.getLoginUrl())
                            .body(jsonObject.toString())
                            .build()
                            .execute();

                    // Stamped after the request returns, whatever the outcome, so server_duration
                    // covers the whole server round trip.
                    remoteTimings.setServerTime(System.currentTimeMillis());
                    // Only HTTP 200 counts as success; any other code is reported as 4000 with the
                    // server's message. All three server error paths pass true, so the user
                    // Firebase has just signed in is logged out of its providers and cleared
                    // locally.
                    if (operationResult.code == 200) {
                        if (TextUtils.isEmpty(operationResult.result)) {
                            reportLoginError(platform.getProviderName(), remoteTimings, errorListener, 4001, "empty data", true);
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(operationResult.result);
                            // The response must hold a top-level "data" object; a missing key or
                            // malformed JSON throws and is reported as 4002.
                            JSONObject data = json.getJSONObject("data");
                            currentUser.updateFromJson(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportLoginError(platform.getProviderName(), remoteTimings, errorListener, 4002, "data parse fail", true);
                            return;
                        }
                        LoginResult result = new LoginResult(isNewUser, currentUser);
                        result.setCookie(operationResult.detail);
                        mainHandler.post(() -> loginListener.onLogin(result));
                        // The cookie is handed to the listener through the result and is also kept
                        // for serverLogout.
                        authCookie = operationResult.detail;
                        PreferenceStore.setString("auth_cookie", authCookie);
                        PreferenceStore.setString("user_info", currentUser.toJson());
                        AuthAnalytics.reportLoginSuccess(platform.getProviderName(), hasEmail, remoteTimings);
                    } else {
                        reportLoginError(platform.getProviderName(), remoteTimings, errorListener, 4000, operationResult.errorMsg, true);
                    }
                });
            }

            @Override
            public void onAuthError(AuthError errorInfo, AuthTimings timings) {
                // Provider-side errors pass false for local logout, since no local session has
                // been set up at this stage.
                handleAuthError(platform.getProviderName(), timings, errorListener, errorInfo, false);
            }
        }, timings);
    }

    /**
     * Guard order: silent return if not initialized, 1002 without a user, 1001 without a network.
     * Then the Firebase user is reloaded.
     */
    public static void reload(@NonNull Credential credential, @NonNull AuthErrorListener listener) {
        if (!AuthManager.initialized) {
            Logger.logDebug("Has not init when reload");
            return;
        }
        if (currentUser == null) {
            postError(listener, 1002, "currentUser is null");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            postError(listener, 1001, "network is not valid");
            return;
        }
        FirebaseAuthHelper.reloadUser(new Credential() {
            @Override
            public void onSuccess() {
                // The provider list is refreshed and persisted before the success callback is
                // posted, so the callback sees the updated providers.
                updateProviders();
                mainHandler.post(() -> credential.onSuccess());
            }
        }, new AuthErrorListener() {
            @Override
            public void onError(AuthError akError) {
                int code = akError.getErrorCode();
                // Disabled or missing users are logged out locally
                if (code == 3002
                        || code == 3003) {
                    tracker.reportUserInvalid(currentUser == null ? "" : currentUser.getId(), akError);
                    // reportSuccess is false, so this forced logout records no logout-success
                    // event. The listener still receives the original error afterwards.
                    localLogout(() -> logoutWhenReloadFailed(), false);
                }
                postAuthError(listener, akError);
            }
        });
    }

    private static void logoutWhenReloadFailed(){
        Logger.logInfo("logout when reload failed");
    }

    private static void logLoginError(){
        Logger.logInfo("logout when login error");
    }

    /**
     * Copies the providers Firebase currently reports into the user and rewrites "user_info"; it
     * does nothing when logged out.
     */
    private static void syncProviders() {
        if (currentUser == null) {
            return;
        }
        currentUser.setProviders(FirebaseAuthHelper.getProviders());
        PreferenceStore.setString("user_info", currentUser.toJson());
    }


    /**
     * Without a logout URL the logout is purely local and needs no network; that check comes
     * before the network check, so offline logout works in that case.
     */
    public static void logout(@NonNull Credential credential, @NonNull AuthErrorListener listener) {
        if (!AuthManager.initialized) {
            Logger.logDebug("Has not init when logout");
            return;
        }
        if (currentUser == null) {
            postError(listener, 3001, "currentUser is null");
            AuthAnalytics.reportLogoutFailure("unknown", 1002, "currentUser is null");
            return;
        }
        if (TextUtils.isEmpty(config.getLogoutUrl())) {
            localLogout(credential, true);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            postError(listener, 1001, "network is not valid");
            return;
        }
        // The server call blocks, so it runs on the executor; serverLogout finishes with a local
        // logout or an error.
        getExecutor().execute(() -> serverLogout(credential, listener));
    }


    public static void deleteUser(@NonNull Credential credential, @NonNull AuthErrorListener listener) {
        Logger.logInfo("deleteUser");
        if (!AuthManager.initialized) {
            Logger.logDebug("Has not init when deleteUser");
            return;
        }
        if (currentUser == null) {
            postError(listener, 1002, "currentUser is null");
            AuthAnalytics.reportDeleteUserFailure("unknown", 1002, "currentUser is null");
            return;
        }
        // Looks the provider up by the name stored at login, not by the provider currently held in
        // platform.
        LoginProvider provider = LoginProviderRegistry.getProviderByName(currentUser.getProviderId());
        deleteFromPlatform(provider, credential, listener);
    }

    /**
     * On HTTP 200 the logout continues locally. On any other code the local session, the user and
     * the cookie are left in place and the caller gets error 4000.
     */
    private static void serverLogout(Credential credential, AuthErrorListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // The Cookie header is added only when a cookie was stored by a server login.
        if (!TextUtils.isEmpty(authCookie)) {
            map.put("Cookie", authCookie);
        }
        OperationResult operationResult = new HttpRequest.Builder()
                .url(config.getLogoutUrl())
                .headers(map)
                .build()
                .execute();
        if (operationResult.code == 200) {
            Logger.logInfo("Server logout success.");
            localLogout(credential, true);
        } else {
            Logger.logInfo("Server logout fail. " + operationResult.errorMsg);
            postError(listener, 4000, operationResult.errorMsg);
            // currentUser is read once into a local, so the null check and getProviderId see the
            // same value.
            UserProfile user = currentUser;
            AuthAnalytics.reportLogoutFailure(user == null ? "unknown" : user.getProviderId(), 4000, operationResult.errorMsg);
        }
    }

    /**
     * Does nothing when no user is held, and then the credential is never called. Otherwise it
     * logs out of every provider linked to the user. The success event is recorded only when
     * reportSuccess is true; the reload-failure and login-error paths pass false.
     */
    private static void localLogout(Credential credential, boolean reportSuccess) {
        if (currentUser == null) {
            Logger.logDebug("currentUser is null when localLogout");
            return;
        }
        List<ProviderInfo> providers = currentUser.getProviders();
        for (ProviderInfo pi : providers) {
            LoginProvider provider = LoginProviderRegistry.getProviderByName(pi.getProviderId());
            provider.logout();
        }
        if (reportSuccess) {
            AuthAnalytics.reportLogoutSuccess(currentUser.getProviderId());
        }
        // Cleared before the success callback is posted, so the callback already sees isLoggedIn()
        // return false.
        clearLocalUser();
        mainHandler.post(() -> credential.onSuccess());
    }


    /**
     * Checks the network, reloads the Firebase user, and only then asks the provider to delete the
     * account. Local state is cleared only after the deletion succeeds.
     */
    private static void deleteFromPlatform(LoginProvider provider, Credential credential, AuthErrorListener listener) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            postError(listener, 1001, "network is not valid");
            return;
        }
        FirebaseAuthHelper.reloadUser(new Credential() {
            @Override
            public void onSuccess() {
                provider.deleteAccount(() -> {
                    clearLocalUser();
                    mainHandler.post(() -> credential.onSuccess());
                    AuthAnalytics.reportDeleteUserSuccess(provider.getProviderName());
                }, error -> {
                    postAuthError(listener, error);
                    AuthAnalytics.reportDeleteUserFailure(provider.getProviderName(), error.getErrorCode(), error.getErrorMsg());
                });
            }
        }, new AuthErrorListener() {
            @Override
            public void onError(AuthError akError) {
                // A user that no longer exists counts as deleted
                if (akError.getErrorCode() == 3003
                        && "ERROR_USER_NOT_FOUND".equals(akError.getErrorMsg())) {
                    // Here credential is called directly, not posted through mainHandler.
                    clearLocalUser();
                    credential.onSuccess();
                } else {
                    // Reload errors other than user-not-found go straight to the caller, without a
                    // delete-failure analytics event; only deleteAccount failures are reported.
                    listener.onError(akError);
                }
            }
        });
    }

    /**
     * The executor is made on first use and reused afterwards.
     */
    private static ExecutorService getExecutor() {
        if (executor == null){
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /**
     * Clears both the in-memory and the stored copies of the user and the cookie, so a later init
     * restores nothing.
     */
    private static void clearLocalUser() {
        currentUser = null;
        PreferenceStore.setString("user_info","");
        authCookie = "";
        PreferenceStore.setString("auth_cookie", "");
    }


    /**
     * Forwards results to the provider chosen by the latest login; before any login it only logs a
     * warning.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform == null) {
            Logger.logWarning("Has not has init valid auth platform");
            return;
        }
        platform.onActivityResult(requestCode, resultCode, data);
    }

    public static UserProfile getCurrentUser() {
        return currentUser;
    }

    public static boolean isLoggedIn(){
        return currentUser != null;
    }

    /**
     * Wraps a code and message in an AuthError and hands it to postAuthError.
     */
    private static void postError(AuthErrorListener listener, int code, String errorMsg) {
        postAuthError(listener, new AuthError(code, errorMsg));
    }

    private static void postAuthError(AuthErrorListener listener, AuthError errorInfo) {
        // Always posts to the main looper; deliverError then calls the listener there.
        mainHandler.post(() -> deliverError(listener, errorInfo));
    }

    private static void deliverError(AuthErrorListener listener, AuthError akError) {
        listener.onError(akError);
    }

    private static void reportLoginError(String providerName, AuthTimings timings, AuthErrorListener listener, int errorCode, String errorMsg, boolean needLogoutLocal) {
        handleAuthError(providerName, timings, listener, new AuthError(errorCode, errorMsg), needLogoutLocal);
    }

    /**
     * Order: the error is posted to the listener, the failure is recorded with the timings, and
     * then, if requested, a local logout without a logout-success event follows.
     */
    private static void handleAuthError(String providerName, AuthTimings timings, AuthErrorListener listener, AuthError errorInfo, boolean needLogoutLocal) {
        postAuthError(listener, errorInfo);
        AuthAnalytics.reportLoginFailure(providerName, errorInfo.getErrorCode(), errorInfo.getErrorMsg(), timings);
        if (needLogoutLocal) {
            localLogout(() -> logLoginError(), false);
        }
    }

    /**
     * Package-visible entry point to syncProviders, used after a successful reload.
     */
    static void updateProviders() {
        syncProviders();
    }

    /**
     * AuthAnalytics reads the tracker through this; it stays null until init runs.
     */
    public static Tracker getTracker() {
        return tracker;
    }

    public static Context getContext() {
        return config.getContext();
    }

    public static List<String> getScopes() {
        return config.getScopes();
    }
}
