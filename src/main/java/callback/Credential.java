/*
 * Callback interface with a single no-argument onSuccess method.
 */
package callback;

public interface Credential {
    void onSuccess();
}
