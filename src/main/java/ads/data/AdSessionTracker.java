/*
 * Holds per-process ad tracking state in one shared instance: a lazily created session id, a
 * request id per ad unit id, the current position per placement, a show id per
 * placement-plus-position key, and load and show start times per unit. AdStatsReporter reads these
 * values to stamp its events. The getters answer "void", -1 or 0 when nothing was recorded.
 */
package ads.data;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdSessionTracker {
    private final Map<String, String> adRequestIds = new HashMap<>();
    private String sessionId;
    private final Map<String, String> positions = new HashMap<>();
    private final Map<String, String> adShowIds = new HashMap<>();
    private final Map<String, Long> showStartTimes = new HashMap<>();
    private final Map<String, Long> loadStartTimes = new HashMap<>();

    public String getPosition(String placement) {
        return positions.containsKey(placement) ? positions.get(placement) : "void";
    }

    public String getAdRequestId(String unitId) {
        // Creates an id the first time a unit asks and returns that same id afterwards, until
        // generateAdRequestId or setAdRequestId replaces it.
        if (!adRequestIds.containsKey(unitId)) {
            adRequestIds.put(unitId, UUID.randomUUID().toString());
        }

        return adRequestIds.get(unitId);
    }

    public String getAdShowId(String placement, String position) {
        String pos = placement + position;
        // The key is plain concatenation, so placement "home" with position "top" looks up
        // "hometop"; recordPosition stores under the same key.
        return adShowIds.containsKey(pos) ? adShowIds.get(pos) : "void";
    }

    public long getShowStartTime(String adUnitId) {
        return showStartTimes.containsKey(adUnitId) ? showStartTimes.get(adUnitId) : -1L;
    }

    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public void recordPosition(String placement, String position, String adShowId) {
        positions.put(placement, position);
        // Reads the position back so the show id is stored under exactly the key that getAdShowId
        // will build.
        String pos = placement + positions.get(placement);
        adShowIds.put(pos, adShowId);
    }

    public void generateAdRequestId(AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }

        String adUnitId = adUnit.getAdUnitId();
        adRequestIds.put(adUnitId, UUID.randomUUID().toString());
    }

    public void setAdRequestId(AdUnit adUnit, String requestId) {
        if (adUnit == null) {
            return;
        }
        String adUnitId = adUnit.getAdUnitId();
        adRequestIds.put(adUnitId, requestId);
    }

    private AdSessionTracker() {
    }

    public static AdSessionTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void recordLoadStart(AdUnit adUnit) {
        // Unlike the other AdUnit methods there is no null check here, so adUnit must not be null.
        loadStartTimes.put(adUnit.getAdUnitId(), SystemClock.elapsedRealtime());
    }

    public long getLoadDuration(String adUnitId) {
        // Uses the monotonic clock, and Math.abs keeps the result non-negative. A unit with no
        // recorded start gives 0.
        return loadStartTimes.containsKey(adUnitId) ? Math.abs(SystemClock.elapsedRealtime() - loadStartTimes.get(adUnitId)) : 0;
    }

    public boolean hasAdRequestId(AdUnit adUnit) {
        if (adUnit == null) {
            return false;
        }
        String adUnitId = adUnit.getAdUnitId();
        return adRequestIds.containsKey(adUnitId);
    }

    public void setPosition(String placement, String position) {
        positions.put(placement, position);
    }

    /** The unit's ad was closed: its show is over. */
    public void onAdClosed(String adUnitId) {
        showStartTimes.remove(adUnitId);
    }

    public void recordShowStart(String adUnitId) {
        // Uses wall-clock time, because reportAdClose subtracts it from System.currentTimeMillis.
        // After onAdClosed removes the entry, getShowStartTime returns -1.
        showStartTimes.put(adUnitId, System.currentTimeMillis());
    }

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, on the first getInstance call. JVM class
         * initialization runs this only once.
         */
        private static final AdSessionTracker instance = new AdSessionTracker();
    }

}
