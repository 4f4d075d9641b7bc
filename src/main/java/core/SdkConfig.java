package core;

import android.content.Context;

import tracker.TrackerConfig;

/**
 * The tracker's settings for this run, taken from the app's TrackerConfig at init.
 */
public class SdkConfig {
    /**
     * Events of one commit are sent together once this many have been recorded.
     */
    private static final int BATCH_SIZE = 10;

    private Context context;
    private String productionId = "";
    private String keyId = "";
    private String signKey = "";
    private boolean debugMode;
    private long startCommitId;

    private static class Holder {
        private static final SdkConfig INSTANCE = new SdkConfig();
    }

    public static SdkConfig getInstance() {
        return Holder.INSTANCE;
    }

    public void init(TrackerConfig config) {
        context = config.getApp();
        productionId = config.getProductionId();
        keyId = config.getAnalyzeKey();
        signKey = config.getAnalyzeSecret();
        debugMode = config.isDebug();
        startCommitId = System.currentTimeMillis();
    }

    public boolean isInitialized() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    public String getProductionId() {
        return productionId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getSignKey() {
        return signKey;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * The time this run's tracker started: events stamped before it are history from earlier
     * runs.
     */
    public long getStartCommitId() {
        return startCommitId;
    }

    public int getBatchSize() {
        return BATCH_SIZE;
    }

    /**
     * Upload statistics are kept in debug mode only.
     */
    public static boolean isStatsEnabled() {
        return getInstance().debugMode;
    }
}
