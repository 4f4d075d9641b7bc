/*
 * Reports mutable-intent support as unavailable and returns each PendingIntent unchanged.
 */
package app.auth;

import android.app.PendingIntent;
import android.content.Context;

public class PendingIntentUtils {
  public static boolean isAvailable() {
    return false;
  }

  public static PendingIntent makeMutable(Context context, PendingIntent pendingIntent) {
    return pendingIntent;
  }
}
