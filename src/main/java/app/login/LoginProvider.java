package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import auth.AuthTimings;
import callback.AuthErrorListener;
import callback.AuthResultListener;
import callback.Credential;

/**
 * ClassName:LoginProvider describe: third party login provider base class
 */
public abstract class LoginProvider {

    /**
     * The base login does nothing, so a provider that doesn't override it never calls the
     * callback.
     */
    public void login(@NonNull Activity activity, @NonNull AuthResultListener callback, @NonNull AuthTimings timings) {

    }

    public void logout() {

    }

    /**
     * The default deletion does nothing and never reports through the listener.
     */
    public void deleteAccount(@NonNull Credential credential, @NonNull AuthErrorListener listener) {

    }

    /**
     * 回调
     *
     * @param requestCode 请求
     * @param resultCode  结果
     * @param data        Intent 数据
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 返回provider name
     *
     * @return provider name like [{@link ProviderType#GOOGLE}, {@link ProviderType#FACEBOOK}]
     */
    public abstract String getProviderName();
}
