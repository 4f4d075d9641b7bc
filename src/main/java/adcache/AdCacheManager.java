/*
 * Keeps per-ad-type in-memory lists of records for ads that were filled but not yet shown, and of
 * ads that were shown, and mirrors shown records and clicks into an EventStore on a worker thread.
 * recordFilled adds to the filled list. recordShown moves the filled record with the same ad unit
 * id into the shown list, or builds a new one, and persists it. markClicked flags the newest shown
 * record. getLatestEvents and getFilledNotShownAds export the lists as JSON for the requested
 * config type, and each map is guarded by locking on the map itself.
 */
package adcache;

import android.content.Context;

import com.drarania.abcenter.util.CheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import adcache.AdRecord.AdState;

import ads.data.AdUnit;

import app.adloader.AlgorithmConfigLoader;

import app.adstore.EventStore;

import adsdk.config.AdContextProvider;
import adsdk.util.LogUtils;
import adsdk.util.ThreadUtils;

import core.AdType;

/**
 * 维护广告数据缓存
 * - 已完成填充但未展示的广告
 * - 保留已展示广告点击、收益数据，用于上报
 */
public class AdCacheManager {

  /**
   * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
   * initialisation runs that creation once.
   */
  private static class InstanceHolder {

    private static final AdCacheManager INSTANCE = new AdCacheManager();
  }

  public static AdCacheManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Created once by init. reportAd and flushSession use it without a null check, so recordShown
   * and markClicked return early until init has run.
   */
  private EventStore reporter;
  /**
   * Keyed by AdType value. Lists keep insertion order until trimExpiredAds re-sorts them by
   * timestamp. Guarded by synchronized(shownAds).
   */
  private final Map<String, List<AdRecord>> shownAds = new HashMap<>();
  /**
   * Records waiting for a show, guarded by synchronized(filledAds). An entry leaves only when
   * takeFilledAd matches its ad unit id.
   */
  private final Map<String, List<AdRecord>> filledAds = new HashMap<>();
  private volatile boolean configLoaded = false;
  private volatile boolean initialized = false;

  private AdCacheManager() {
  }

  public void init(Context context) {
    if (initialized) {
      return;
    }
    reporter = new EventStore(context);
    initialized = true;
  }

  private void addFilledAd(String adType, AdRecord record) {
    synchronized (filledAds) {
      List<AdRecord> records = filledAds.get(adType);
      if (records == null) {
        records = new ArrayList<>();
        filledAds.put(adType, records);
      }
      records.add(record);
    }
  }

  public void flushReporter() {
    if (reporter != null) {
      reporter.deleteExpiredEvents();
    }
  }

  public void markClicked(AdUnit usingAdUnit) {
    if (!initialized) {
      return;
    }

    synchronized (shownAds) {
      String adType = usingAdUnit.getAdType().getValue();
      if (shownAds.get(adType) == null) {
        return;
      }
      List<AdRecord> records = shownAds.get(adType);
      if (CheckUtil.isListNullOrEmpty(records)) {
        return;
      }
      // The last element is the record appended most recently, so the click goes to the latest
      // show of this ad type. The store is then updated off the calling thread.
      records.get(records.size() - 1).setClicked(true);
      ThreadUtils.runOnWorkerThread(() -> flushSession(adType));
    }
  }

  private void flushSession(String adType) {
    reporter.markClicked(adType);
  }

  /**
   * Needs no init, because it only touches filledAds. The record carries no timestamp or adShowId
   * until it is shown.
   */
  public void recordFilled(AdUnit usingAdUnit) {
    AdRecord record = AdRecordFactory.fromAd(usingAdUnit, AdState.FILLED);
    addFilledAd(usingAdUnit.getAdType().getValue(), record);
  }

  public void recordShown(AdUnit usingAdUnit) {
    if (!initialized) {
      return;
    }

    AdRecord record;
    // The matched filled record is removed from filledAds, so one fill becomes at most one show.
    AdRecord filledAd = takeFilledAd(usingAdUnit);
    if (filledAd == null) {
      record = AdRecordFactory.fromAd(usingAdUnit, AdState.SHOWN);
      LogUtils.infoLog("AlgorithmParams", "can not found matched filled Ad");
    } else {
      record = AdRecordJson.markAsShown(filledAd, usingAdUnit);
    }

    String adType = usingAdUnit.getAdType().getValue();
    synchronized (shownAds) {
      List<AdRecord> showAds = shownAds.get(adType);
      if (showAds == null) {
        showAds = new ArrayList<>();
        shownAds.put(adType, showAds);
      } else if (showAds.size() > 50) {
        showAds.remove(0);
      }
      showAds.add(record);
    }

    ThreadUtils.runOnWorkerThread(() -> reportAd(adType, record));
  }

  private void reportAd(String adType, AdRecord record) {
    reporter.insertEvent(adType, AdRecordJson.toFullJson(record).toString(), record.getAdShowId(),
        "false");
  }

  /**
   * Lazily initialises from AdContextProvider, prunes stored events, and merges persisted shown
   * records once before building the result. CONFIG_TYPE_ALL adds all three ad-type keys, and a
   * single config type adds only its own key. An exception stops the remaining keys, so the object
   * may be partial.
   */
  public JSONObject getLatestEvents(AlgorithmConfigLoader.ConfigType configType) {
    if (!initialized) {
      init(AdContextProvider.getInstance().getContext());
    }
    flushReporter();
    if (!configLoaded) {
      loadConfig();
    }

    JSONObject latestEventsObj = new JSONObject();
    try {
      if (configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_ALL
          || configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_REWARDED) {
        latestEventsObj.put(AdType.REWARDED.getValue(),
            getShownAdsJson(AdType.REWARDED.getValue()));
      }
      if (configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_ALL
          || configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_INTERSTITIAL) {
        latestEventsObj.put(AdType.INTERSTITIAL.getValue(),
            getShownAdsJson(AdType.INTERSTITIAL.getValue()));
      }
      if (configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_ALL
          || configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_BANNER) {
        latestEventsObj.put(AdType.BANNER.getValue(),
            getShownAdsJson(AdType.BANNER.getValue()));
      }
    } catch (Throwable t) {

    }
    LogUtils.debugLog("AlgorithmParams", "latestEventsObj:" + latestEventsObj);
    return latestEventsObj;
  }

  /**
   * Unlike getLatestEvents, this needs no init and uses the shorter event JSON, which has no
   * adShowId, click flag or timestamp.
   */
  public JSONObject getFilledNotShownAds(AlgorithmConfigLoader.ConfigType configType) {
    JSONObject filledNotShowAds = new JSONObject();
    try {
      if (configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_ALL
          || configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_REWARDED) {
        filledNotShowAds.put(AdType.REWARDED.getValue(),
            getFilledAdsJson(AdType.REWARDED.getValue()));
      }
      if (configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_ALL
          || configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_INTERSTITIAL) {
        filledNotShowAds.put(AdType.INTERSTITIAL.getValue(),
            getFilledAdsJson(AdType.INTERSTITIAL.getValue()));
      }
      if (configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_ALL
          || configType == AlgorithmConfigLoader.ConfigType.CONFIG_TYPE_BANNER) {
        filledNotShowAds.put(AdType.BANNER.getValue(),
            getFilledAdsJson(AdType.BANNER.getValue()));
      }
    } catch (Throwable t) {

    }
    LogUtils.debugLog("AlgorithmParams", "filledNotShowAds:" + filledNotShowAds);
    return filledNotShowAds;
  }

  private JSONArray getFilledAdsJson(String adType) {
    synchronized (filledAds) {
      JSONArray jsonArray = new JSONArray();
      if (!filledAds.containsKey(adType)) {
        return jsonArray;
      }

      List<AdRecord> records = filledAds.get(adType);
      if (records == null || records.isEmpty()) {
        return jsonArray;
      }
      for (AdRecord r : records) {
        jsonArray.put(AdRecordJson.toEventJson(r));
      }
      return jsonArray;
    }
  }

  private JSONArray getShownAdsJson(String adType) {
    JSONArray jsonArray = new JSONArray();
    synchronized (shownAds) {
      if (!shownAds.containsKey(adType)) {
        return jsonArray;
      }

      List<AdRecord> records = shownAds.get(adType);
      // Trims the live list in place while the lock is held, so expired records also leave the
      // in-memory cache, not just this output.
      trimExpiredAds(records);

      if (records == null || records.isEmpty()) {
        return jsonArray;
      }
      for (AdRecord r : records) {
        jsonArray.put(AdRecordJson.toFullJson(r));
      }
      return jsonArray;
    }
  }

  /**
   * Scans for the first record whose ad unit id equals the shown unit's and removes it through the
   * iterator, so the list is not modified during the loop. Returns null when nothing matches.
   */
  private AdRecord takeFilledAd(AdUnit usingAdUnit) {
    synchronized (filledAds) {
      List<AdRecord> filledAdList = filledAds.get(usingAdUnit.getAdType().getValue());
      if (filledAdList == null || filledAdList.isEmpty()) {
        return null;
      }

      Iterator<AdRecord> iterator = filledAdList.iterator();
      AdRecord ad = null;
      while (iterator.hasNext()) {
        AdRecord record = iterator.next();
        if (record.getAdUnitId().equals(usingAdUnit.getAdUnitId())) {
          iterator.remove();
          ad = record;
          break;
        }
      }
      return ad;
    }
  }

  /**
   * Sorts oldest first, removes from the front until at most 50 remain, then drops null entries
   * and records older than 36 hours (36 × 3,600,000 = 129,600,000 ms). Example: 60 records lose
   * the 10 oldest, then any of the rest outside the 36-hour window.
   */
  private void trimExpiredAds(List<AdRecord> records) {
    if (records == null || records.isEmpty()) {
      return;
    }
    Collections.sort(records, (o1, o2) -> compareByTimestamp(o1, o2));
    while (records.size() > 50) {
      records.remove(0);
    }
    Iterator<AdRecord> iterator = records.iterator();
    while (iterator.hasNext()) {
      AdRecord record = iterator.next();
      if (record != null && System.currentTimeMillis() - record.getTimestamp() <= 36 * 3_600_000L) {
        continue;
      }
      iterator.remove();
    }
  }

  private static int compareByTimestamp(AdRecord o1, AdRecord o2) {
    return Long.compare(o1.getTimestamp(), o2.getTimestamp());
  }

  /**
   * putAll replaces any in-memory list under the same ad-type key with the list from the store.
   * The flag is set only after the merge, so if the query throws the flag stays false and the next
   * getLatestEvents tries again.
   */
  private void loadConfig() {
    if (configLoaded) {
      return;
    }

    Map<String, List<AdRecord>> recoveredRecords = reporter.queryEventsByAdType(
        AdType.INTERSTITIAL.getValue(),
        AdType.REWARDED.getValue(),
        AdType.BANNER.getValue()
    );
    synchronized (shownAds) {
      shownAds.putAll(recoveredRecords);
    }
    configLoaded = true;
  }
}
