/*
 * Builds AdRecord objects either from the full JSON that AdRecordJson.toFullJson writes, or from a
 * live AdUnit combined with session data from AdSessionTracker.
 */
package adcache;

import org.json.JSONObject;

import adcache.AdRecord.AdState;

import ads.data.AdSessionTracker;
import ads.data.AdUnit;

public class AdRecordFactory {

  /**
   * Reads the same keys that toFullJson writes, with the timestamp under "ts". Missing keys fall
   * back to org.json defaults: empty string, false, NaN for adValue and 0 for ts. Returns null
   * when the string is not a valid JSON object.
   */
  public static AdRecord fromJson(String jsonString, AdState state) {
    AdRecord record = new AdRecord();
    try {
      JSONObject jsonObject = new JSONObject(jsonString);

      record.setAdShowId(jsonObject.optString("adShowId"));
      record.setSecId(jsonObject.optString("secId"));
      record.setPrimaryNetwork(jsonObject.optString("primaryNetwork"));
      record.setAdUnitId(jsonObject.optString("adUnitId"));
      record.setClicked(jsonObject.optBoolean("clicked"));
      record.setSecondaryNetwork(jsonObject.optString("secondaryNetwork"));
      record.setSecondaryAdUnitId(jsonObject.optString("secondaryAdUnitId"));
      record.setAdValue(jsonObject.optDouble("adValue"));
      record.setTimestamp(jsonObject.optLong("ts"));
      record.setState(state);

      return record;
    } catch (Exception e) {
    }

    return null;
  }

  public static AdRecord fromAd(AdUnit usingAdUnit, AdState state) {
    AdRecord record = new AdRecord();
    record.setSecId(AdSessionTracker.getInstance().getSessionId());
    record.setPrimaryNetwork(usingAdUnit.getNetwork().getName());
    record.setAdUnitId(usingAdUnit.getAdUnitId());
    record.setSecondaryNetwork(usingAdUnit.getSecondaryNetwork());
    record.setSecondaryAdUnitId(usingAdUnit.getSecondaryAdUnitId());
    record.setAdValue(usingAdUnit.getAdValue());
    record.setState(state);

    // Only shown records get clicked=false, the current time and an adShowId, which is looked up
    // by placement and its current position. Filled records keep timestamp 0 and a null adShowId.
    if (state == AdState.SHOWN) {
      record.setClicked(false);
      record.setTimestamp(System.currentTimeMillis());
      String adKey = usingAdUnit.getPlacementId();
      String adPosition = AdSessionTracker.getInstance().getPosition(adKey);
      record.setAdShowId(AdSessionTracker.getInstance().getAdShowId(usingAdUnit.getPlacementId(), adPosition));
    }
    return record;
  }
}
