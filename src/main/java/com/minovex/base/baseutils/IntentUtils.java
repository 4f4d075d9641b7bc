/*
 * Opens links and the app's store page with ACTION_VIEW intents, catching failures so callers get
 * a boolean. openStoreOrUrl builds its intent through buildViewIntent, then retries with a plain
 * view of the given URL when no activity handles the first one.
 */
package com.minovex.base.baseutils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public class IntentUtils {

  @NonNull
  private static Intent buildViewIntent(boolean canBrowser, Uri uri) {
    Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
    // Without browser use, the intent is pinned to the Play Store package, so only that app can
    // resolve it.
    if (!canBrowser) {
      launchIntent.setPackage("com.android.vending");
    }
    launchIntent.addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK 
            | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    );

    return launchIntent;
  }

    /**
     * Returns false on any exception, such as a malformed URL or no matching activity.
     */
    public static boolean openUrl(Context context, String url) {
        try {
            final Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

  public static boolean openStoreOrUrl(Context context, String url, boolean canBrowser) {
    final Uri uri;
    if (canBrowser) {
      uri = Uri.parse(url);
    } else {
      // With canBrowser false the url argument is ignored here, and this app's own store page is
      // targeted.
      uri = Uri.parse("market://details?id=" + context.getPackageName());
    }
    Intent intent = buildViewIntent(canBrowser, uri);

    try {
      context.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException anf) {
      try {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }
}
