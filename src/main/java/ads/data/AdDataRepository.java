/*
 * Builds and holds the in-memory ad configuration from an AdConfigResult: per-network configs, a
 * network-name mapping, ad units keyed by id and placements keyed by placement name. loadConfig
 * does the first full parse. It registers each configured network with AdapterRepository and
 * initializes the adapters before checking any plan's units, because the unit loop relies on those
 * adapters existing. updateIfChanged later merges, either unconditionally or only when the overall
 * strategy string differs; a merge rewrites existing units in place and updates only placements
 * that already exist. One shared instance serves the read accessors.
 */
package ads.data;

import android.text.TextUtils;
import android.util.Pair;

import com.drarania.abcenter.util.CheckUtil;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.AttachNetwork;
import com.minovex.adsdk.core.config.model.NetworkConfig;
import com.minovex.adsdk.core.config.model.OptionAdUnit;
import com.minovex.adsdk.core.config.model.Plan;
import com.minovex.adsdk.core.config.model.Segment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.util.LogUtils;
import adsdk.adapter.AdapterRepository;

import ads.api.AdBaseApi;
import core.AdNetwork;
import core.AdType;
import core.BannerSize;

public class AdDataRepository {
    /**
     * Overall strategy string from the last applied config; updateIfChanged compares the incoming
     * string against it to decide whether to merge.
     */
    private String strategy;
    /**
     * Per-placement banner sizes read by getStrategy; when the map is null or lacks the placement,
     * the default size is returned.
     */
    private Map<String, BannerSize> strategies;

    /**
     * Placements by placement name, each holding the ordered ad units of one plan.
     */
    private final Map<String, PlacementConfig> placements = new HashMap<>(8);
    private final Map<String, NetworkConfig> networkConfigs = new HashMap<>();
    private final Map<String, String> networkMapping = new HashMap<>();

    /**
     * Every ad unit built from config, keyed by ad unit id; the same objects sit in placement
     * lists, so mutating one during a merge changes what those placements hold.
     */
    private final Map<String, AdUnit> adUnitMap = new HashMap<>();
    /**
     * Keyed by buildKey(placementId, network); getCount treats an absent key as 0.
     */
    private final Map<String, Integer> counts = new HashMap<>();
    private String tag;

    /**
     * Private so the only instance is the one SingletonHolder creates.
     */
    private AdDataRepository() {
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder on the first call, giving lazy,
     * thread-safe creation without explicit locking.
     */
    public static AdDataRepository getInstance() {
        return SingletonHolder.instance;
    }

    public AdUnit getAdUnit(String adUnitId) {
        return adUnitMap.get(adUnitId);
    }

    public String getAllStrategy() {
        return strategy;
    }

    public NetworkConfig getNetworkConfig(String requestNetwork) {
        return networkConfigs.get(requestNetwork);
    }

    /**
     * Returns the live map rather than a copy; mergeConfig clears and refills it, so callers see
     * later updates.
     */
    public Map<String, String> getNetworkMapping() {
        return networkMapping;
    }

    public PlacementConfig getPlacement(String placementId) {
        return placements.get(placementId);
    }

    /**
     * Runtime exceptions from parsing, such as the duplicate-unit failure in debug builds,
     * propagate to the caller.
     */
    public void loadConfig(AdConfigResult result) throws Exception {
        applyConfig(result);
    }

    /**
     * Full parse that adds to the existing maps without clearing them, so a second call keeps
     * earlier networks, units and placements.
     */
    private void applyConfig(AdConfigResult result) {
        strategy = result.getAllStrategy();
        tag = result.getAllTag();
        networkMapping.putAll(result.getNetworkMapping());

        // All networks are registered first, then adapters are initialized once, because the unit
        // loop below skips any network without an adapter.
        for (NetworkConfig cfg : result.getNetworkConfig()) {
            String platform = cfg.getRequestNetwork();
            AdNetwork adNetwork = AdNetwork.fromName(platform);
            AdapterRepository.getInstance().registerPlatform(adNetwork);
            networkConfigs.put(platform, cfg);
        }
        AdapterRepository.getInstance().initAllAdapters();


        for (AdConfigResult.StrategyResult strategyResult : result.getStrategyResultList()) {
            Plan plan = strategyResult.getPlan();

            AdType adType = AdType.fromName(plan.getPlacementType());
            // A plan with an unrecognized placement type is skipped whole and produces no
            // placement.
            if (!adType.isValid()) {
                LogUtils.infoLog("ADSDK_DataRepository","unknown ad type: " + plan.getPlacementType());
                continue;
            }

            // 解析 adunit
            String placementId = plan.getPlacementName();
            List<AdUnit> adUnits = new ArrayList<>();
            for (OptionAdUnit option : plan.getOptionAdUnits()) {
                String requestNetwork = option.getRequestNetwork();
                AdNetwork adNetwork = AdNetwork.fromName(requestNetwork);
                // Options naming an unknown network, or a network without an adapter, are dropped
                // from this plan's unit list.
                if (!adNetwork.isValid()) {
                    LogUtils.infoLog("ADSDK_DataRepository","unknown platform: " + option.getRequestNetwork());
                    continue;
                }
                if (AdapterRepository.getInstance().getAdapter(adNetwork) == null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("not support platform :");
                    stringBuilder.append(adNetwork);
                    stringBuilder.append(" please check config");
                    continue;
                }
                String adunitId = option.getAdUnitId();
                AdUnit adUnit = adUnitMap.get(adunitId);
                // The first sighting of an id creates the unit. The option's ad type overrides the
                // plan's type only when it names a valid type; for example, a valid option type
                // yields a unit with that ad type while placementType stays the plan's.
                if (adUnit == null) {
                    AdType unitAdType = adType;
                    if (!TextUtils.isEmpty(option.getAdType()) && AdType.fromName(option.getAdType()).isValid()) {
                        unitAdType = AdType.fromName(option.getAdType());
                    }
                    List<AttachNetworkInfo> attachNetworkList = new ArrayList<>();
                    if (option.getAttachNetwork() != null) {
                        for (AttachNetwork network : option.getAttachNetwork()) {
                            attachNetworkList.add(AttachNetworkInfo.fromConfig(network));
                        }
                    }
                    adUnit = new AdUnit();
                    adUnit.setPlacementId(placementId);
                    adUnit.setPlacementType(adType);
                    adUnit.setAdUnitId(adunitId);
                    adUnit.setPrice(option.getPrice());
                    adUnit.setBidFloor(option.getBidFloor());
                    adUnit.setNetwork(adNetwork);
                    adUnit.setAdType(unitAdType);
                    adUnit.setGroupName(option.getGroupName());
                    adUnit.setPriority(option.getPriority());
                    adUnit.setIdType(option.getIdType());
                    adUnit.setRetryType(option.getRetryType());
                    adUnit.setAttachNetworks(attachNetworkList);
                    adUnit.setSegment(option.getSegment());
                    adUnit.setPaymentNetwork(option.getPaymentNetwork());
                    adUnit.setStrategyId(strategyResult.getStrategyId());
                    adUnit.setPlanId(strategyResult.getPlanId());
                    
                    adUnitMap.put(adunitId, adUnit);
                } else {
                    // A unit id already seen, in this plan or an earlier one, keeps its first
                    // settings; debug builds throw a RuntimeException, and otherwise the existing
                    // unit is reused in this placement.
                    LogUtils.infoLog("ADSDK_DataRepository","found duplicate adUnit:" + adunitId);
                    if (AdBaseApi.isDebug()) {
                        throw new RuntimeException("duplicate adUnit:" + adunitId);
                    }
                }
                // Keeps a unit from appearing twice in one placement when options repeat an id.
                if (!adUnits.contains(adUnit)) {
                    adUnits.add(adUnit);
                }
            }

            // A plan whose options were all rejected stores no placement, so any earlier placement
            // of that name stays in place.
            if (adUnits.isEmpty()) {
                LogUtils.infoLog("ADSDK_DataRepository","adUnits is empty: " + placementId);
                continue;
            }

            // Replaces any earlier placement stored under the same name.
            PlacementConfig placement = new PlacementConfig(strategyResult, adUnits);
            if (LogUtils.isDebugEnabled()){
                LogUtils.debugLog("ADSDK_DataRepository", "parseConfig placementId :" +placementId+"  adUnits :"+adUnits.size());
            }
            placements.put(placementId, placement);
        }
    }

    /**
     * Incremental update: unlike applyConfig, it replaces the network mapping wholesale and adds
     * only networks not seen before. It touches only placements that already exist, so new
     * placement names in the result are ignored. It always returns true.
     */
    private boolean mergeConfig(AdConfigResult result) {
        strategy = result.getAllStrategy();
        //更新config
        networkMapping.clear();
        networkMapping.putAll(result.getNetworkMapping());
        for (NetworkConfig cfg : result.getNetworkConfig()) {
            String platform = cfg.getRequestNetwork();
            // Known networks keep their original config; only new ones are registered and stored.
            if (networkConfigs.containsKey(platform)){
                continue;
            }
            AdNetwork adNetwork = AdNetwork.fromName(platform);
            AdapterRepository.getInstance().registerPlatform(adNetwork);
            networkConfigs.put(platform, cfg);
        }

        AdapterRepository.getInstance().initAllAdapters();

        tag = result.getAllTag();

        for (AdConfigResult.StrategyResult strategyResult : result.getStrategyResultList()) {
            Plan plan = strategyResult.getPlan();
            AdType adType = AdType.fromName(plan.getPlacementType());
            if (!adType.isValid()) {
                LogUtils.infoLog("ADSDK_DataRepository","unknown ad type: " + plan.getPlacementType());
                continue;
            }
            String placementId = plan.getPlacementName();
            PlacementConfig placement = getPlacement(placementId);

            // Placements that no earlier full load created are not added here.
            if (placement == null) {
                continue;
            }
            List<AdUnit> adUnits = new ArrayList<>();
            for (OptionAdUnit option : plan.getOptionAdUnits()) {
                String requestNetwork = option.getRequestNetwork();
                AdNetwork adNetwork = AdNetwork.fromName(requestNetwork);
                if (!adNetwork.isValid()) {
                    LogUtils.infoLog("ADSDK_DataRepository","unknown platform: " + option.getRequestNetwork());
                    continue;
                }
                if (AdapterRepository.getInstance().getAdapter(adNetwork) == null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("not support platform :");
                    stringBuilder.append(adNetwork);
                    stringBuilder.append(" please check config");
                    continue;
                }
                String adunitId = option.getAdUnitId();
                // Reuses the stored unit object when the id is known, otherwise stores a new empty
                // one, then overwrites every field below. There is no duplicate check, so an id
                // listed by two plans ends up with the later plan's values.
                AdUnit adUnit = adUnitMap.computeIfAbsent(adunitId, AdDataRepository::createAdUnit);
                AdType unitAdType = adType;
                if (!TextUtils.isEmpty(option.getAdType())) {
                    if (AdType.fromName(option.getAdType()).isValid()) {
                        unitAdType = AdType.fromName(option.getAdType());
                    }
                }
                List<AttachNetworkInfo> attachNetworkList = new ArrayList<>();
                if (option.getAttachNetwork() != null) {
                    for (AttachNetwork network : option.getAttachNetwork()) {
                        attachNetworkList.add(AttachNetworkInfo.fromConfig(network));
                    }
                }

                adUnit.setPlacementId(placementId);
                adUnit.setPlacementType(adType);
                adUnit.setAdUnitId(adunitId);
                adUnit.setPrice(option.getPrice());
                adUnit.setBidFloor(option.getBidFloor());
                adUnit.setNetwork(adNetwork);
                adUnit.setAdType(unitAdType);
                adUnit.setGroupName(option.getGroupName());
                adUnit.setPriority(option.getPriority());
                adUnit.setIdType(option.getIdType());
                adUnit.setRetryType(option.getRetryType());
                adUnit.setAttachNetworks(attachNetworkList);
                adUnit.setSegment(option.getSegment());
                adUnit.setPaymentNetwork(option.getPaymentNetwork());
                adUnit.setStrategyId(strategyResult.getStrategyId());
                adUnit.setPlanId(strategyResult.getPlanId());
                if (!adUnits.contains(adUnit)) {
                    adUnits.add(adUnit);
                }
            }

            // If every option was rejected, the placement keeps its previous unit list rather than
            // becoming empty.
            if (adUnits.isEmpty()) {
                LogUtils.infoLog("ADSDK_DataRepository","update config adUnits is empty: " + placementId);
                continue;
            }

            // The existing PlacementConfig object is updated in place, so references to it held
            // elsewhere remain current.
            placement.update(strategyResult, adUnits);
        }
        return true;
    }

    private static AdUnit createAdUnit(String id) {
        return new AdUnit();
    }

    /** The strategy ids of all placements, comma-separated. */
    public String getStrategyIdList() {
        // The order follows HashMap iteration, not config order: placements with ids 11 and 12
        // give "11,12" or "12,11". The result is an empty string when there are no placements.
        StringBuilder ids = new StringBuilder();
        for (PlacementConfig placement : placements.values()) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(placement.getStrategyId());
        }
        return ids.toString();
    }

    public String getTag() {
        // A null or empty tag becomes an empty string, so callers never receive null.
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        return tag;
    }

    /**
     * Collects unit ids and segments for one network. A unit without a segment adds its id but no
     * segment, so the lists can differ in length and position i in one need not match position i
     * in the other.
     */
    public Pair<List<String>, List<Pair<Integer, List<Integer>>>> getAdUnitsAndSegments(AdNetwork adNetwork) {
        List<String> adUnitIds = new ArrayList<>();
        List<Pair<Integer, List<Integer>>> segments = new ArrayList<>();

        for (String adUnitId : adUnitMap.keySet()) {
            AdUnit adUnit = adUnitMap.get(adUnitId);
            if (adUnit == null) {
                continue;
            }
            if (adUnit.getNetwork() == adNetwork) {
                adUnitIds.add(adUnitId);
                Segment s = adUnit.getSegment();
                if (s == null) {
                    continue;
                }
                segments.add(s.toPair());
            }
        }

        return new Pair<>(adUnitIds, segments);
    }

    /**
     * Flattens the placement lists. A unit reused by two placements appears twice, and units in
     * adUnitMap that belong to no placement are left out.
     */
    public List<AdUnit> getAllAdUnits() {
        List<AdUnit> results = new ArrayList<>();

        for (PlacementConfig placement : placements.values()) {
            List<AdUnit> adUnits = placement.getAdUnits();
            if (CheckUtil.isListNullOrEmpty(adUnits)) {
                continue;
            }
            results.addAll(adUnits);
        }

        return results;
    }

    /**
     * Returns the network id of the first unit, in HashMap order, that has an attach entry for
     * this platform, or an empty string when no unit has one.
     */
    public String getAttachNetworkId(AdNetwork platform) {
        for (String adunitId : adUnitMap.keySet()) {
            AdUnit adUnit = adUnitMap.get(adunitId);
            AttachNetworkInfo attachNetwork = adUnit.getAttachNetwork(platform);
            if (attachNetwork != null) {
                return attachNetwork.getNetworkId();
            }
        }

        return "";
    }

    public BannerSize getStrategy(String placementId) {
        if (strategies != null && strategies.containsKey(placementId)) {
            return strategies.get(placementId);
        }

        return BannerSize.getDefault();
    }

    public int getCount(String placementId, AdNetwork platform) {
        String key = buildKey(placementId, platform);
        // The containsKey check returns 0 for absent keys instead of unboxing a null Integer.
        if (!counts.containsKey(key)) {
            return 0;
        }

        return counts.get(key);
    }

    /**
     * Result order follows HashMap iteration over the placements.
     */
    public List<PlacementConfig> getPlacementsByType(AdType adType) {
        List<PlacementConfig> placements = new ArrayList<>();
        for (PlacementConfig placement : this.placements.values()) {
            if (placement.getAdType() == adType) {
                placements.add(placement);
            }
        }
        return placements;
    }

    private String buildKey(String placementId, AdNetwork platform) {
        // Plain concatenation with no separator: placement "p1" with a network named "x" gives
        // "p1x".
        return placementId + platform.getName();
    }

    /**
     * With onlyMerge true the merge always runs. Otherwise it runs only when the overall strategy
     * differs from the stored one (TextUtils.equals treats two nulls as equal), and false is
     * returned when nothing changed.
     */
    public boolean updateIfChanged(AdConfigResult result, boolean onlyMerge) {
        if (onlyMerge){
            return mergeConfig(result);
        }
        if (TextUtils.equals(strategy, result.getAllStrategy())) {
            return false;
        }

        return mergeConfig(result);
    }

    private static class SingletonHolder {
        private static final AdDataRepository instance = new AdDataRepository();
    }
}
