/*
 * Callback that receives a LoginResult through its single onLogin method.
 */
package callback;

import com.drarania.auth.result.LoginResult;

public interface LoginListener {
    void onLogin(LoginResult loginResult);
}
