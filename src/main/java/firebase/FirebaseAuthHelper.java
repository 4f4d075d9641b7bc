/*
 * Linking, reloading and deleting act on FirebaseAuth's current user, and report 3003 without
 * making any request when no one is signed in. The other outcomes come back through each Task's
 * completion listener to the caller's success or error callback. fetchUserProfile is the one
 * blocking call, and it calls getProviders to fill in the profile's linked providers.
 */
package firebase;

import android.os.Handler;
import android.os.Looper;

import com.drarania.auth.result.AuthError;
import com.drarania.auth.result.ProviderInfo;
import com.drarania.auth.result.UserProfile;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;
import java.util.List;

import auth.AuthTimings;
import callback.AuthErrorListener;
import callback.AuthResultListener;
import callback.Credential;

/**
 * The auth SDK's Firebase step: a provider's credential signs in to Firebase, whose user becomes
 * the SDK's UserProfile. Firebase failures are reported as 3002 (credential refused) or 3003 (no
 * such user, message "ERROR_USER_NOT_FOUND").
 */
public class FirebaseAuthHelper {

    public static void signInWithCredential(AuthCredential credential, AuthResultListener listener, AuthTimings timings) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(task -> {
            // The Firebase time is stamped before the branch, so a failed sign-in still passes it
            // to the listener.
            timings.setFirebaseTime(System.currentTimeMillis());
            if (task.isSuccessful()) {
                // isNewUser tells the listener whether this credential created the Firebase
                // account.
                listener.onAuthResult(task.getResult().getAdditionalUserInfo().isNewUser(), timings);
            } else {
                // String.valueOf turns the exception into the 3002 message, or into "null" when
                // the task holds no exception.
                listener.onAuthError(new AuthError(3002, String.valueOf(task.getException())), timings);
            }
        });
    }

    public static void linkWithCredential(AuthCredential credential, Credential credentialListener, AuthErrorListener listener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no current user there is no account to link the provider to, so the error goes out
        // at once on the caller's thread.
        if (user == null) {
            listener.onError(new AuthError(3003, "ERROR_USER_NOT_FOUND"));
            return;
        }
        user.linkWithCredential(credential).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                credentialListener.onSuccess();
            } else {
                listener.onError(new AuthError(3002, String.valueOf(task.getException())));
            }
        });
    }

    /**
     * The signed-in Firebase user with its ID token. Blocks for the token, so it runs off the main
     * thread; null when no one is signed in.
     */
    public static UserProfile fetchUserProfile() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        String token = null;
        try {
            // getIdToken(false) reuses a cached token that is still valid. Tasks.await blocks
            // until the task completes and throws on the main thread. Any failure leaves the token
            // null, and the profile is still built.
            token = Tasks.await(user.getIdToken(false)).getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserProfile profile = new UserProfile(user.getUid(), user.getDisplayName(), user.getEmail(),
                user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString(), token);
        profile.setProviders(getProviders());
        return profile;
    }

    public static void reloadUser(Credential credential, AuthErrorListener listener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            // Unlike the other no-user paths, this error is posted to the main looper. The
            // listener therefore runs on the main thread after this method has returned.
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AuthError(3003, "ERROR_USER_NOT_FOUND")));
            return;
        }
        user.reload().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                credential.onSuccess();
            } else {
                // Every reload failure is reported as 3003 with the not-found message, whatever
                // the exception was.
                listener.onError(new AuthError(3003, "ERROR_USER_NOT_FOUND"));
            }
        });
    }

    /**
     * The linked providers under the names LoginProviderRegistry knows: "google.com" becomes "google".
     */
    public static List<ProviderInfo> getProviders() {
        List<ProviderInfo> providers = new ArrayList<>();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            for (UserInfo info : user.getProviderData()) {
                // Every ".com" is removed, so "google.com" becomes "google", while an id without
                // it, such as "password", stays unchanged.
                providers.add(new ProviderInfo(info.getProviderId().replace(".com", "")));
            }
        }
        return providers;
    }

    public static void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    public static void deleteUser(Credential credential, AuthErrorListener listener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            listener.onError(new AuthError(3003, "ERROR_USER_NOT_FOUND"));
            return;
        }
        user.delete().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                credential.onSuccess();
            } else {
                // As with a failed link, the exception's text becomes the 3002 message.
                listener.onError(new AuthError(3002, String.valueOf(task.getException())));
            }
        });
    }
}
