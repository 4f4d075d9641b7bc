/*
 * Reasons reported through AuthCallback.onAuthFailure when authentication fails.
 */
package app.auth;

public enum AuthFailureReason {
  REASON_AUTH_TOKEN_NOT_PROVIDED,
  REASON_INVALID_AUTH_TOKEN,
  UNKNOWN
}
