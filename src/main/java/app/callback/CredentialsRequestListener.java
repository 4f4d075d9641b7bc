/*
 * Reports a credentials request's outcome: a failure reason, or an account name and token.
 */
package app.callback;

public interface CredentialsRequestListener {
    void onCredentialsRequestFailed(String reason);

    void onCredentialsRequestSuccess(String accountName, String token);
}
