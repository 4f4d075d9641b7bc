/*
 * Receives service binding and authentication outcomes: the connected binder, authentication
 * results or errors as strings, connection failures, and onOdtUnsupported.
 */
package app.callback;

import android.content.ComponentName;
import android.os.IBinder;

public interface IgniteServiceListener {
    void onIgniteServiceConnected(ComponentName componentName, IBinder binder);

    void onIgniteServiceAuthenticated(String result);

    void onIgniteServiceAuthenticationFailed(String error);

    void onIgniteServiceConnectionFailed(String error);

    void onOdtUnsupported();
}
