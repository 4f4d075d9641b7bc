/*
 * Keeps remote config in two persisted forms and mirrors them into the remote values of
 * ConfigData: flag strings in the database store and string lists in the prefs store. onSync
 * reloads both maps from storage, decoding each stored value with the RemoteConfig entry parsers.
 * onRemoteConfig replaces the stored and in-memory values with a new payload. Strings are replaced
 * before lists, so a key that arrives as a list entry is removed from the string store and map,
 * and the list wins.
 */
package sync;

import android.content.Context;

import com.minovex.App;
import core.StorageProvider.Storage;

import data.ConfigData;
import app.adsdk.ConfigEvent;

import com.minovex.base.baseutils.JsonUtils;

import remoteconfig.RemoteConfig;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemoteConfigListener extends BaseConfigListener {
    public RemoteConfigListener(ConfigData config) {
        super(config);
    }

    /**
     * 从本地Pref读取配置数据
     *
     * @param event 回调数据
     */
    private void mergeListConfig(ConfigEvent event) {
        Context context = event.getContext();
        // Each prefs entry is read as a list entry, decoded by ConfigEntry.parseStoredValue and
        // then parsed as a JSON string list. Existing keys are overwritten and others kept, since
        // the map is not cleared first.
        Map<String, ?> values = getPrefsStore(context).getAll();
        if (values == null || values.isEmpty()) {
            return;
        }
        Map<String, List<String>> stringListMap = getConfigData().getRemoteValues().getLists();
        Set<? extends Map.Entry<String, ?>> entries = values.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            String key = entry.getKey();
            String valueStr = entry.getValue().toString();
            String configJsonArray = RemoteConfig.RemoteConfigBody.ConfigEntry.parseStoredValue(valueStr);
            List<String> copyConfigList = JsonUtils.parseStringList(configJsonArray);
            stringListMap.put(key, copyConfigList);
        }
    }

    /**
     * 从本地DB读取配置数据
     *
     * @param event 回调数据
     */
    private void mergeStringConfig(ConfigEvent event) {
        Context context = event.getContext();
        // Each database entry is decoded by FlagEntry.parseStoredValue. The merge overwrites keys
        // present in storage and leaves other in-memory keys untouched.
        Map<String, ?> values = getDatabaseStore(context).getAll();
        if (values == null || values.isEmpty()) {
            return;
        }
        Map<String, String> stringMap = getConfigData().getRemoteValues().getStrings();
        Set<? extends Map.Entry<String, ?>> entries = values.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            String key = entry.getKey();
            String valueStr = entry.getValue().toString();
            String flag = RemoteConfig.RemoteConfigBody.FlagEntry.parseStoredValue(valueStr);
            stringMap.put(key, flag);
        }
    }

    /**
     * 保存配置数据到本地数据库（先清空，在更新）
     *
     * @param remoteConfig 远程配置
     */
    private void replaceStringConfig(RemoteConfig remoteConfig) {
        RemoteConfig.RemoteConfigBody body = remoteConfig.getBody();
        // A missing body or empty flag list returns before anything is cleared, so the current
        // strings survive such a payload.
        if (body == null) {
            return;
        }
        List<RemoteConfig.RemoteConfigBody.FlagEntry> flagEntries = body.getFlagEntries();
        if (flagEntries == null || flagEntries.isEmpty()) {
            return;
        }

        // onRemoteConfig carries no event, so the application context is used to reach storage.
        Context context = App.instance();
        Storage storage = getDatabaseStore(context);
        Map<String, String> stringMap = getConfigData().getRemoteValues().getStrings();
        // Clearing storage and map together keeps them in step and drops keys absent from the new
        // payload.
        storage.clear();
        stringMap.clear();

        for (RemoteConfig.RemoteConfigBody.FlagEntry flagEntry : flagEntries) {
            String key = flagEntry.getKey();
            String oldValue = flagEntry.getValue();
            // The map gets the plain value while storage gets the stored form, which
            // mergeStringConfig later reads back through FlagEntry.parseStoredValue.
            String newValue = flagEntry.toStoredString();
            stringMap.put(key, oldValue);
            storage.put(key, newValue);
        }
    }

    /**
     * 保存配置数据到本地（先清空，再保存）
     *
     * @param remoteConfig 远程配置
     */
    private void replaceListConfig(RemoteConfig remoteConfig) {
        RemoteConfig.RemoteConfigBody body = remoteConfig.getBody();
        if (body == null) {
            return;
        }
        List<RemoteConfig.RemoteConfigBody.ConfigEntry> configEntries = body.getConfigEntries();
        if (configEntries == null || configEntries.isEmpty()) {
            return;
        }

        Context context = App.instance();
        Storage prefs = getPrefsStore(context);
        Storage database = getDatabaseStore(context);

        Map<String, List<String>> configMap = getConfigData().getRemoteValues().getLists();
        // Only the list stores are cleared here; the string store was already reset by
        // replaceStringConfig.
        prefs.clear();
        configMap.clear();

        Map<String, String> stringMap = getConfigData().getRemoteValues().getStrings();

        for (RemoteConfig.RemoteConfigBody.ConfigEntry configEntry : configEntries) {
            String key = configEntry.getKey();
            List<String> oldList = configEntry.getValues();
            String newValue = configEntry.toStoredString();

            configMap.put(key, oldList);
            prefs.put(key, newValue);

            // A key delivered as a list drops any string of the same key from the database and the
            // map. For example, "k" sent in both flags and configs ends up only as a list.
            database.remove(key);
            stringMap.remove(key);
        }
    }

    @Override
    public void onSync(ConfigEvent event) {
        // Merges without clearing, so in-memory keys that are not stored stay in place.
        mergeStringConfig(event);
        mergeListConfig(event);
    }

    @Override
    public void onRemoteConfig(RemoteConfig remoteConfig) {
        replaceStringConfig(remoteConfig);
        replaceListConfig(remoteConfig);
    }
}
