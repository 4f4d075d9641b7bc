/*
 * Counts ad requests and ad shows per ad type against limits parsed from a config object.
 * parseConfig builds a RequestControl and a ShieldControl. checkRequestLimit and checkShowLimit
 * then increase per-type counters, and checkBackgroundReset clears the request counters after a
 * long enough stay in the background. Only the three types in adTypes are counted, and the
 * counters live in memory in this singleton.
 */
package adcache;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import adsdk.util.LogUtils;

import core.AdType;

public class FrequencyLimiter {

  /**
   * The only ad types whose limits are parsed and counted.
   */
  private static final String[] adTypes = new String[]{
      AdType.INTERSTITIAL.getValue(),
      AdType.REWARDED.getValue(),
      AdType.BANNER.getValue()
  };
  private RequestControl requestControl;
  /**
   * Per-type request counts since the last reset. An entry is removed when its limit is reached or
   * by checkBackgroundReset.
   */
  private final Map<String, Integer> requestCounts = new HashMap<>();

  private ShieldControl shieldControl;
  /**
   * Per-type show counts. These are reset to 0 rather than removed.
   */
  private final Map<String, Integer> showCounts = new HashMap<>();

  public static FrequencyLimiter getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private boolean isKnownAdType(String adType) {
    if (TextUtils.isEmpty(adType)) {
      return false;
    }
    for (String type : adTypes) {
      if (adType.equals(type)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true when this request reaches the limit and restarts counting for that type. Example
   * with times 3: calls one and two store 1 and 2 and return false; call three computes 3 >= 3,
   * removes the counter and returns true, so call four starts again at 1. A missing config, a
   * switch that is off, times <= 0 or an unknown type returns false without counting.
   */
  public boolean checkRequestLimit(String adType) {
    if (requestControl == null || requestControl.getRequestLimits() == null) {
      return false;
    }
    // <switch, limitCount>
    Pair<Boolean, Integer> limitOfAdType = requestControl.getRequestLimits().get(adType);
    if (limitOfAdType == null || !limitOfAdType.first || limitOfAdType.second <= 0) {
      return false;
    }
    int limitCount = limitOfAdType.second;

    if (!isKnownAdType(adType)) {
      return false;
    }
    Integer count = requestCounts.get(adType);
    if (count == null) {
      count = 1;
    } else {
      count+=1;
    }
    if (count >= limitCount) {
      requestCounts.remove(adType);
      return true;
    }

    LogUtils.debugLog("IBM", "current request count: " + count + "  adType: " + adType + "  limit:" + limitCount);
    requestCounts.put(adType, count);
    return false;
  }

  /**
   * Returns false while the show count is within the limit, and true once it is exceeded or when
   * no limit applies. Example with times 2: shows one and two return false. Show three computes 3
   * > 2, zeroes the counter and overwrites the limit with (false, 0), so later calls take the
   * no-limit branch and return true until parseConfig installs a new ShieldControl.
   */
  public boolean checkShowLimit(String adType) {
    if (shieldControl == null || shieldControl.getLimits().isEmpty()) {
      return true;
    }

    Pair<Boolean, Integer> limitOfAdType = shieldControl.getLimits().get(adType);

    if (limitOfAdType == null || !limitOfAdType.first || limitOfAdType.second <= 0) {
      showCounts.put(adType, 0);
      return true;
    }
    int limitCount = limitOfAdType.second;

    if (!isKnownAdType(adType)) {
      return false;
    }
    Integer showTime = showCounts.get(adType);
    if (showTime == null) {
      showTime = 1;
    } else {
      showTime+=1;
    }

    if (showTime > limitCount) {
      showCounts.put(adType, 0);
      shieldControl.getLimits().put(adType, new Pair<>(false, 0));
      return true;
    }
    LogUtils.debugLog("IBM", "current show count: " + showTime + "  adType: " + adType + "  limit:" + limitCount);
    showCounts.put(adType, showTime);
    return false;
  }

  /**
   * Each control is replaced only when its object is present, so a config without requestControl
   * keeps the previous RequestControl.
   */
  public void parseConfig(JSONObject resp) {
    try {
      JSONObject config = resp.optJSONObject("config");
      if (config == null) {
        return;
      }
      JSONObject requestControlObj = config.optJSONObject("requestControl");
      if ((requestControlObj != null)) {
        requestControl = RequestControl.parse(requestControlObj);
      }
      JSONObject shieldControlObj = config.optJSONObject("shieldControl");
      if ((shieldControlObj != null)) {
        shieldControl = ShieldControl.parse(shieldControlObj);
      }
    } catch (Throwable t) {

    }
  }

  /**
   * The limit is in seconds and the duration is in milliseconds. Example: allowed true with a
   * limit of 30, and a 45,000 ms stay, gives 45000 > 30000, so every request counter is cleared
   * and true is returned. Show counters are left as they are.
   */
  public boolean checkBackgroundReset(long backgroundDuration) {
    if (requestControl == null) {
      return false;
    }
    Pair<Boolean, Long> scAndLimit = requestControl.getBackgroundSwitch();
    if (scAndLimit == null) {
      // 后台重置请求频次未定义，不处理
      return false;
    }

    LogUtils.debugLog("IBM", "background time: " + scAndLimit.second + "s current: " + backgroundDuration/1000 + "s");
    boolean outLimit = scAndLimit.first && backgroundDuration > scAndLimit.second * 1000; // convert to MS
    if (outLimit) {
      requestCounts.clear();
    }
    return outLimit;
  }

  private static class InstanceHolder {

    private static final FrequencyLimiter INSTANCE = new FrequencyLimiter();
  }

  static class RequestControl {

    private final Map<String, Pair<Boolean, Integer>> requestLimits = new HashMap<>();
    private Pair<Boolean, Long> backgroundSwitch;

    /**
     * Reads freqOverLimit.<adType>.allowed/times and foregroundSwitch.allowed/backgroundDuration.
     * A missing allowed defaults to false and a missing number to 0, and the checks treat either
     * as no limit.
     */
    public static RequestControl parse(JSONObject prop) {
      if (prop == null) {
        return null;
      }

      RequestControl target = new RequestControl();
      if (prop.has("freqOverLimit")) {
        JSONObject freqOverLimitObj = prop.optJSONObject("freqOverLimit");
        if (freqOverLimitObj != null) {
          for (String adType : adTypes) {
            JSONObject limitSc = freqOverLimitObj.optJSONObject(adType);
            if (limitSc != null) {
              Pair<Boolean, Integer> limitPair = new Pair<>(limitSc.optBoolean("allowed", false),
                  limitSc.optInt("times"));
              target.getRequestLimits().put(adType, limitPair);
            }
          }
        }
      }

      if (prop.has("foregroundSwitch")) {
        JSONObject foregroundSwitchObj = prop.optJSONObject("foregroundSwitch");
        if (foregroundSwitchObj != null) {
          target.setBackgroundSwitch(
              new Pair<>(foregroundSwitchObj.optBoolean("allowed", false), foregroundSwitchObj.optLong("backgroundDuration"))); // second
        }
      }

      return target;
    }

    public Pair<Boolean, Long> getBackgroundSwitch() {
      return backgroundSwitch;
    }

    public Map<String, Pair<Boolean, Integer>> getRequestLimits() {
      return requestLimits;
    }

    public void setBackgroundSwitch(Pair<Boolean, Long> backgroundSwitch) {
      this.backgroundSwitch = backgroundSwitch;
    }
  }

  /**
   * Show limits read from <adType>.allowed/times directly under the shieldControl object.
   * checkShowLimit may later overwrite an entry with (false, 0).
   */
  public static class ShieldControl {

    private final Map<String, Pair<Boolean, Integer>> limits = new HashMap<>();

    public static ShieldControl parse(JSONObject prop) {
      if (prop == null) {
        return null;
      }

      ShieldControl target = new ShieldControl();
      for (String adType : adTypes) {
        JSONObject limitSc = prop.optJSONObject(adType);
        if (limitSc != null) {
          Pair<Boolean, Integer> limitPair = new Pair<>(limitSc.optBoolean("allowed", false),
              limitSc.optInt("times"));
          target.getLimits().put(adType, limitPair);
        }
      }

      return target;
    }

    public Map<String, Pair<Boolean, Integer>> getLimits() {
      return limits;
    }
  }
}
