/*
 * Gives ConfigListener implementations empty defaults for the update, put, remote config, start
 * and stop callbacks, so a subclass overrides only the events it handles. It also holds the
 * ConfigData that subclasses update. The static helpers return named Storage instances from
 * StorageProvider for a Context; subclasses use them to persist config beside the in-memory maps
 * in ConfigData.
 */
package sync;

import android.content.Context;

import core.StorageProvider;
import core.StorageProvider.Storage;

import data.ConfigData;

import usertag.AdInfo;

import remoteconfig.RemoteConfig;

import java.util.Map;

public abstract class BaseConfigListener implements ConfigListener {
    /**
     * Set once in the constructor; subclasses reach it through getConfigData and change its maps
     * in place.
     */
    private final ConfigData config;

    public BaseConfigListener(ConfigData config) {
        this.config = config;
    }

    @Override
    public void onBulkUpdate(Map<String, String> configMap) {
    }

    @Override
    public void onRemoteUpdate(Map<String, String> configMap) {
    }

    @Override
    public void onLocalUpdate(Map<String, String> configMap) {
    }

    @Override
    public void onValuePut(String key, String value) {
    }

    @Override
    public void onRemoteConfig(RemoteConfig remoteConfig) {
    }

    @Override
    public void onStart(AdInfo adInfo) {

    }

    @Override
    public void onStop(AdInfo adInfo) {

    }

    /**
     * Each helper asks StorageProvider on every call and keeps no reference here.
     */
    protected static Storage getDefaultStore(Context context) {
        return StorageProvider.getInstance().getDefaultStore(context);
    }

    protected static Storage getBackupStore(Context context) {
        return StorageProvider.getInstance().getBackupStore(context);
    }

    protected static Storage getSecureStore(Context context) {
        return StorageProvider.getInstance().getSecureStore(context);
    }

    protected static Storage getCacheStore(Context context) {
        return StorageProvider.getInstance().getCacheStore(context);
    }

    protected static Storage getFileStore(Context context) {
        return StorageProvider.getInstance().getFileStore(context);
    }

    protected static Storage getPrefsStore(Context context) {
        return StorageProvider.getInstance().getPrefsStore(context);
    }

    protected static Storage getDatabaseStore(Context context) {
        return StorageProvider.getInstance().getDatabaseStore(context);
    }

    protected static Storage getTempStore(Context context) {
        return StorageProvider.getInstance().getTempStore(context);
    }

    protected ConfigData getConfigData() {
        return config;
    }
}
