/*
 * Keeps one adapter per registered ad network and runs each adapter's one-time initialization.
 * Networks are first recorded with registerPlatform. initAllAdapters then builds the missing
 * adapters through createAdapter and stores them in adapterMap, which getAdapter reads.
 * initAdapter and initDefaultAdapters can only reach adapters already in that map. initAdapter
 * takes the network's config from AdDataRepository, adds shared parameters via buildInitParams,
 * and records the outcome in initializedAdapters and failedAdapters. The repository is a single,
 * lazily created instance held in a nested class.
 */
package adsdk.adapter;

import android.text.TextUtils;
import android.util.Pair;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.core.config.model.NetworkConfig;
import com.minovex.adsdk.mediation.bigo.BigoAdapter;
import com.minovex.adsdk.mediation.fyber.FyberAdapter;
import com.minovex.adsdk.mediation.maticoo.MaticooAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import core.AdInitCallback;
import core.AdNetwork;
import core.AdType;

import ads.data.PlacementConfig;
import ads.data.AdDataRepository;
import ads.data.AdStatsReporter;
import ads.data.AdUnit;

import adsdk.config.AdContextProvider;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;

/**
 * adapter 创建和初始化的管理类
 */
public class AdapterRepository {
    /**
     * Networks registered so far; it is a set, so registering the same network twice has no extra
     * effect.
     */
    private final Set<AdNetwork> platforms = new HashSet<>();
    /**
     * 记录那些adapter已经被init过
     */
    private final Set<Adapter> initializedAdapters = new HashSet<>();
    /**
     * 初始化失败过的adapter
     */
    private final Set<Adapter> failedAdapters = new HashSet<>();
    /**
     * Filled only by initAllAdapters and holds at most one adapter per network; a network whose
     * adapter could not be created is absent.
     */
    private final Map<AdNetwork, Adapter> adapterMap = new HashMap<>();

    /**
     * Initializes an adapter at most once per instance: a null or already-seen adapter returns at
     * once. Exceptions thrown while reading the config or calling init are caught below and mark
     * the adapter failed instead of propagating.
     */
    public void initAdapter(Adapter adapter) {
        try {
            if (adapter == null || initializedAdapters.contains(adapter)) {
                return;
            }
            // The adapter is marked before init runs and is never removed, so a later call returns
            // early even after a failure.
            initializedAdapters.add(adapter);
            long time = System.currentTimeMillis();

            new StringBuilder().append("doInitAdapter : ").append(adapter.getPlatform());
            NetworkConfig networkConfig = AdDataRepository.getInstance().getNetworkConfig(adapter.getPlatform());

            // The callback keeps failedAdapters in step with the latest result: a failure is
            // reported to AdStatsReporter and added, and a later success removes it.
            adapter.init(AdContextProvider.getInstance().getContext(), networkConfig.getAppId(), buildInitParams(networkConfig), new AdInitCallback() {
                @Override
                public void onFailure(AdError2 error) {
                    AdStatsReporter.reportAdapterInitError(adapter.getPlatform(), error.getCode() + "", error.getMessage());
                    failedAdapters.add(adapter);
                }

                @Override
                public void onSuccess() {
                    failedAdapters.remove(adapter);
                }
            });

            // The duration covers only the synchronous init call, not the callback; Math.abs keeps
            // it non-negative if the wall clock moves back.
            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_AdapterRepository",
                        "adapter init Platform : " + adapter.getPlatform() + "  duration : "
                                +Math.abs(System.currentTimeMillis() - time));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            failedAdapters.add(adapter);
            LogUtils.errorLog("ADSDK_AdapterRepository", "sendAdapter2MainThread() exception = " + e.toString());
        }
    }

    /**
     * Starts from the network's own config map and adds the same shared keys for every adapter.
     */
    private Map<String, Object> buildInitParams(NetworkConfig networkConfig) {
        Map<String, Object> map = networkConfig.toMap();

        // The apsAppKey entry is added only when the AdNetwork.APS attach id is non-empty;
        // otherwise the key is absent.
        String apsAppKey = AdDataRepository.getInstance().getAttachNetworkId(AdNetwork.APS);
        if (!TextUtils.isEmpty(apsAppKey)) {
            map.put("apsAppKey", apsAppKey);
        }

        // 获取AppLovinMax的广告单元id
        Pair adUnitInfo = AdDataRepository.getInstance().getAdUnitsAndSegments(AdNetwork.APPLOVINMAX);
        map.put("allAdUnitIds", adUnitInfo.first);
        map.put("allSegments", adUnitInfo.second);
        // 收集所有splash广告单元id
        List<PlacementConfig> adConfigs = AdDataRepository.getInstance().getPlacementsByType(AdType.SPLASH);
        // Flattens the units of every splash placement in order and keeps duplicates: placements
        // with units [a, b] and [c] give [a, b, c]. With no splash placement, the key still maps
        // to an empty list.
        List<String> adUnitIds = new ArrayList<>();
        for (PlacementConfig adConfig : adConfigs) {
            List<AdUnit> unitList = adConfig.getAdUnits();
            for (AdUnit adUnit : unitList) {
                adUnitIds.add(adUnit.getAdUnitId());
            }
        }
        map.put("disable_b2b_ad_unit_ids", adUnitIds);
        return map;
    }

    /**
     * 为已注册且尚未创建adapter的平台创建adapter
     */
    public void initAllAdapters() {
        long mTmpStartTime = System.currentTimeMillis();

        // Networks already in adapterMap are skipped, so repeated calls only create what is
        // missing. A network whose creation returned null stays out of the map and is tried again
        // on the next call.
        for (AdNetwork platform : platforms) {
            if (adapterMap.containsKey(platform)) {
                continue;
            }

            Adapter adapter = createAdapter(platform);
            if (adapter == null) {

                new StringBuilder().append("please Check whether the platform is connected: ").append(platform);
                continue;
            }

            adapterMap.put(platform, adapter);
        }
        // The reported size counts registered networks, not adapters actually created.
        LogUtils.debugLog("ADSDK_AdapterRepository", "reflect all platform use total  :"
                        + (System.currentTimeMillis() - mTmpStartTime)
                        + " init over size: " + platforms.size());
    }

    /**
     * 默认的适配器需要初始化
     */
    public void initDefaultAdapters() {
        // Relies on initAllAdapters having run first; until then getAdapter returns null and
        // initAdapter ignores it.
        initAdapter(getAdapter(AdNetwork.APPLOVINMAX));
        initAdapter(getAdapter(AdNetwork.MSP));
    }

    /**
     * Most adapters are loaded by class name, so a class that cannot be found or instantiated
     * throws, the throwable is caught, and the method returns null. Three adapters are referenced
     * directly. Each class needs an accessible no-argument constructor, and a network with no case
     * here also yields null.
     */
    public Adapter createAdapter(AdNetwork platform) {
        try {
            switch (platform) {
                case APPLOVINMAX:
                    Class<?> clazz = Class.forName("com.minovex.adsdk.mediation.applovinmax.MaxAdapter");
                    return (Adapter) clazz.newInstance();
                case PANGLE:
                    clazz = Class.forName("com.minovex.adsdk.mediation.pangle.PangleAdapter");
                    return (Adapter) clazz.newInstance();
                case MSP:
                    clazz = Class.forName("com.minovex.adsdk.mediation.msp.MspAdapter");
                    return (Adapter) clazz.newInstance();
                case MINTEGRAL:
                    clazz = Class.forName("com.minovex.adsdk.mediation.mintegral.MintegralAdapter");
                    return (Adapter) clazz.newInstance();
                case INMOBI:
                    clazz = Class.forName("com.minovex.adsdk.mediation.inmobi.InmobiAdapter");
                    return (Adapter) clazz.newInstance();
                case BIDMACHINE:
                    clazz = Class.forName("com.minovex.adsdk.mediation.bidmachine.BidMachineAdapter");
                    return (Adapter) clazz.newInstance();
                case BIGO:
                    int bigoVersionCode = BigoAdapter.DEFAULT_CODE;
                    clazz = BigoAdapter.class;
                    return (Adapter) clazz.newInstance();
                case ADMOB:
                    clazz = Class.forName("com.minovex.adsdk.mediation.admob.AdmobAdapter");
                    return (Adapter) clazz.newInstance();
                case PUBMATIC:
                    clazz = Class.forName("com.minovex.adsdk.mediation.pubmatic.PubmaticAdapter");
                    return (Adapter) clazz.newInstance();
                case MATICOO:
                    int defaultVersion = MaticooAdapter.DEFAULT_INDEX;
                    clazz = MaticooAdapter.class;
                    return (Adapter) clazz.newInstance();
                case WEBEYE:
                    clazz = Class.forName("com.minovex.adsdk.mediation.webeye.WebeyeAdapter");
                    return (Adapter) clazz.newInstance();
                case XIAOMI:
                    clazz = Class.forName("com.minovex.adsdk.mediation.xiaomi.XiaoMiAdapter");
                    return (Adapter) clazz.newInstance();
                case FYBER:
                    clazz = FyberAdapter.class;
                    return (Adapter) clazz.newInstance();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the single
     * instance lazily and exactly once.
     */
    private static class InstanceHolder {
        private static final AdapterRepository instance = new AdapterRepository();
    }

    private AdapterRepository() {
    }

    public static AdapterRepository getInstance() {
        return InstanceHolder.instance;
    }

    public void registerPlatform(AdNetwork platform) {
        this.platforms.add(platform);
    }

    /**
     * Returns null for a network that is unregistered or whose adapter could not be created.
     */
    public Adapter getAdapter(AdNetwork platform) {
        return adapterMap.get(platform);
    }
}
