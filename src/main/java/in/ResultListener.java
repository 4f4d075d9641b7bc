/*
 * One-method callback that takes a success flag and an Intent and may throw JSONException.
 */
package in;

import android.content.Intent;

import org.json.JSONException;

public interface ResultListener {
    void handleResult(boolean success, Intent data) throws JSONException;
}
