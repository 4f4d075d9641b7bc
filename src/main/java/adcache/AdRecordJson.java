/*
 * Converts AdRecord objects to JSON for export and storage, and turns a filled record into a shown
 * one.
 */
package adcache;

import org.json.JSONException;
import org.json.JSONObject;

import ads.data.AdSessionTracker;
import ads.data.AdUnit;

public class AdRecordJson {

  /**
   * Changes the given record in place and returns it. It keeps the fill-time secId, primary
   * network and ad unit id, and refreshes the show id, secondary network fields, value and
   * timestamp from the shown unit.
   */
  public static AdRecord markAsShown(AdRecord record, AdUnit usingAdUnit) {
    String adKey = usingAdUnit.getPlacementId();
    String adPosition = AdSessionTracker.getInstance().getPosition(adKey);
    record.setAdShowId(AdSessionTracker.getInstance().getAdShowId(adKey, adPosition));

    record.setSecondaryNetwork(usingAdUnit.getSecondaryNetwork());
    record.setSecondaryAdUnitId(usingAdUnit.getSecondaryAdUnitId());
    record.setAdValue(usingAdUnit.getAdValue());
    record.setTimestamp(System.currentTimeMillis());
    record.setState(AdRecord.AdState.SHOWN);
    return record;
  }

  /**
   * Short form without adShowId, clicked or ts, used for records that were filled but not shown.
   * org.json's put removes a key whose value is null, and a NaN or infinite adValue throws, which
   * leaves only the keys added before it.
   */
  public static JSONObject toEventJson(AdRecord record) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("secId", record.getSecId());
      jsonObject.put("primaryNetwork", record.getPrimaryNetwork());
      jsonObject.put("adUnitId", record.getAdUnitId());
      jsonObject.put("secondaryNetwork", record.getSecondaryNetwork());
      jsonObject.put("secondaryAdUnitId", record.getSecondaryAdUnitId());
      jsonObject.put("adValue", record.getAdValue());
    } catch (JSONException e) {
      new StringBuilder().append("toJson: JSONException:").append(e.getMessage());
    }

    return jsonObject;
  }

  /**
   * Full form, using the keys that AdRecordFactory.fromJson reads back. ts holds the
   * epoch-millisecond timestamp.
   */
  public static JSONObject toFullJson(AdRecord record) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("adShowId", record.getAdShowId());
      jsonObject.put("secId", record.getSecId());
      jsonObject.put("primaryNetwork", record.getPrimaryNetwork());
      jsonObject.put("adUnitId", record.getAdUnitId());
      jsonObject.put("clicked", record.isClicked());
      jsonObject.put("secondaryNetwork", record.getSecondaryNetwork());
      jsonObject.put("secondaryAdUnitId", record.getSecondaryAdUnitId());
      jsonObject.put("adValue", record.getAdValue());
      jsonObject.put("ts", record.getTimestamp());
    } catch (JSONException e) {
      new StringBuilder().append("toJson: JSONException:").append(e.getMessage());
    }

    return jsonObject;
  }

}
