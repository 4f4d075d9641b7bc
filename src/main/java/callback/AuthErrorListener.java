/*
 * Single-method callback that receives an AuthError.
 */
package callback;

import com.drarania.auth.result.AuthError;

public interface AuthErrorListener {
    void onError(AuthError error);
}
