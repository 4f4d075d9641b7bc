/*
 * Static bridge between the ad, analytics and device libraries and a user-tagging client. init
 * stores the context and registers fill and impression callbacks on AdCallbackRegistry. Each
 * callback turns an AdFilledData into an AdInfo for the client's AdEventListener. sendEvent and
 * setEventProperty forward to the analytics builder and DeviceUtils, and log the payload first
 * when DebugLog is enabled.
 */
package usertag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

import ads.core.AdCallbackRegistry;

import ads.mixer.AdFilledData;

import app.analytics.AnalyticsEvent;

import app.util2.DebugLog;

import device.DeviceUtils;

import app.advertising.AdvertisingIdUtils;

public class UserTagBridge {

  /**
   * Set by init, and hasGaid reports "no" until then.
   */
  private static Context context;

  /**
   * get gaid status
   *
   * @return yes or no
   */
  public static String hasGaid() {
    // Returns "yes" only when a context is set and the advertising id is non-empty. Catching
    // Throwable also covers linkage errors such as NoClassDefFoundError, and those yield "no".
    try {
      if (context == null) {
        return "no";
      }
      String gaid = AdvertisingIdUtils.getAdvertisingId(context);
      if (TextUtils.isEmpty(gaid)) {
        return "no";
      }

    } catch (Throwable t) {
      DebugLog.log("UserTag_BridgeManager", "getGaid fail：no adsdk library");
      return "no";
    }
    return "yes";
  }

  /**
   * Copies value, ad unit id, network, type value and placement into a new AdInfo, with currency
   * fixed to "USD". A throw while copying, for example from a null ad unit, skips the listener
   * call.
   */
  private static void onAdFillEvent(AdEventListener listener, AdFilledData adFilledData) {
    try {
      AdInfo adInfo = new AdInfo();
      adInfo.setValue(adFilledData.getValue());
      adInfo.setCurrency("USD");
      adInfo.setAdUnitId(adFilledData.getAdUnit().getAdUnitId());
      adInfo.setNetwork(adFilledData.getNetwork());
      adInfo.setAdType(adFilledData.getAdType().getValue());
      adInfo.setPlacement(adFilledData.getPlacement());
      listener.onAdFill(adInfo);
    } catch (Throwable t) {
      DebugLog.log("UserTag_BridgeManager", "observeAdFill onAdFill fail：no ad library");
    }
  }

  /**
   * Same mapping as onAdFillEvent, delivered to onAdImpression instead.
   */
  private static void onAdImpressionEvent(AdEventListener listener, AdFilledData adDataParser) {
    try {
      AdInfo adInfo = new AdInfo();
      adInfo.setValue(adDataParser.getValue());
      adInfo.setCurrency("USD");
      adInfo.setAdUnitId(adDataParser.getAdUnit().getAdUnitId());
      adInfo.setNetwork(adDataParser.getNetwork());
      adInfo.setAdType(adDataParser.getAdType().getValue());
      adInfo.setPlacement(adDataParser.getPlacement());
      listener.onAdImpression(adInfo);
    } catch (Throwable t) {
      DebugLog.log("UserTag_BridgeManager", "observeAdImpression onAdImpression fail：no ad library");
    }
  }

  /**
   * Writes one line per bundle key with its value and the value's runtime class name, or "null".
   * The bundle is only walked when debug logging is on.
   */
  private static void logEventDebug(String eventName, Bundle bundle) {
    if (!DebugLog.isEnabled()) {
      return;
    }
    StringBuilder msg = new StringBuilder();
    msg.append("sendEvent: ").append(eventName).append("\n");
    for (String key : bundle.keySet()) {
      msg.append("[ ")
          .append(key)
          .append(" = ")
          .append(bundle.get(key))
          .append(" ]")
          .append(" --> ")
          .append(bundle.get(key) == null ? "null" : bundle.get(key).getClass().getSimpleName())
          .append("\n");
    }
    DebugLog.log("UserTag_BridgeManager", msg.toString());
  }

  /**
   * Expects eventValue to be a JSON object. If it is not, the stack trace is printed here, and
   * setEventProperty still forwards the raw value.
   */
  private static void logPropertyDebug(String eventName, String eventValue) {
    if (!DebugLog.isEnabled()) {
      return;
    }
    try {
      DebugLog.log("UserTag_BridgeManager", "setEventProperty：" + eventName);
      JSONObject jsonObject = new JSONObject(eventValue);

      Iterator<String> it = jsonObject.keys();
      StringBuilder msg = new StringBuilder();
      msg.append("\n").append("{").append("\n");
      while (it.hasNext()) {
        String name = it.next();
        String value = jsonObject.optString(name);
        msg.append("\"").append(name).append("\"")
            .append(" : ").append("\"").append(value).append("\"")
            .append("\n");
      }
      msg.append("}");
      DebugLog.log("UserTag_BridgeManager", msg.toString());

    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * The registered lambda captures listener, so every later fill reaches it. A registration
   * failure only prints a stack trace.
   */
  private static void observeAdFill(AdEventListener listener) {
    try {
      AdCallbackRegistry.getInstance().addFillCallback(
          adFilledData -> onAdFillEvent(listener, adFilledData));
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      StringBuilder errorMsg = new StringBuilder();
      errorMsg.append("onAdFill fail：").append(throwable);
    }
  }

  private static void observeAdImpression(AdEventListener listener) {
    try {
      AdCallbackRegistry.getInstance().addImpressionCallback(
          adDataParser -> onAdImpressionEvent(listener, adDataParser));
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      StringBuilder errorMsg = new StringBuilder();
      errorMsg.append("onAdImpression fail：").append(throwable);
    }
  }

  /**
   * send event with bundle
   */
  public static void sendEvent(String eventName, Bundle bundle) {
    try {
      logEventDebug(eventName, bundle);
      // The bundle is passed unchanged to the analytics builder. Any throw, including a missing
      // class, is logged as a missing analytics library.
      new AnalyticsEvent.Builder(eventName).setParams(bundle).build().send();
    } catch (Throwable t) {
      DebugLog.log("UserTag_BridgeManager", "sendEvent fail：no analyze library");
    }
  }

  /**
   * set event property
   */
  public static void setEventProperty(String eventName, String eventValue) {
    try {
      logPropertyDebug(eventName, eventValue);
      DeviceUtils.setEventProperty(eventName, eventValue);
    } catch (Throwable t) {
      DebugLog.log("UserTag_BridgeManager", "setEventProperty fail：no analyze library");
    }
  }

  /**
   * observe if ad filled and impression
   */
  public static void init(Context context, AdEventListener listener) {
    // The context is kept in a static field for hasGaid. The listener is held only by the
    // callbacks registered below.
    UserTagBridge.context = context;
    observeAdFill(listener);
    observeAdImpression(listener);
  }

  /**
   * event listener
   */
  public interface AdEventListener {

    /**
     * listen ad fill callback
     */
    void onAdFill(AdInfo adInfo);

    /**
     * listen ad impression callback
     */
    void onAdImpression(AdInfo adInfo);
  }
}
