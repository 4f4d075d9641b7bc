/*
 * Mirrors locally written config into the local values of ConfigData, with strings in the secure
 * store and string lists in the backup store. onSync merges both stores into the in-memory maps.
 * onValuePut writes one string to memory and the secure store and drops any list with the same
 * key, so after a put that key holds only the string.
 */
package sync;

import android.content.Context;

import com.minovex.App;
import core.StorageProvider.Storage;

import data.ConfigData;
import app.adsdk.ConfigEvent;

import com.minovex.base.baseutils.JsonUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpConfigListener extends BaseConfigListener {

    public SpConfigListener(ConfigData config) {
        super(config);
    }

    /**
     * 从备份存储中读取List类配置。
     *
     * @param event 回调数据
     */
    private void mergeListValues(ConfigEvent event) {
        Context context = event.getContext();
        // Backup values are parsed directly as JSON string lists, with no stored-entry decoding
        // step. Only the keys present in storage are overwritten.
        Map<String, ?> values = getBackupStore(context).getAll();
        if (values == null || values.isEmpty()) {
            return;
        }
        Map<String, List<String>> stringListMap = getConfigData().getLocalValues().getLists();
        Set<? extends Map.Entry<String, ?>> entries = values.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            String key = entry.getKey();
            String valueStr = entry.getValue().toString();
            List<String> list = JsonUtils.parseStringList(valueStr);
            stringListMap.put(key, list);
        }
    }

    /**
     * 从安全存储中读取String类配置。
     *
     * @param event 回调数据
     */
    private void mergeStringValues(ConfigEvent event) {
        Context context = event.getContext();
        Map<String, ?> values = getSecureStore(context).getAll();
        if (values == null || values.isEmpty()) {
            return;
        }
        Map<String, String> stringMap = getConfigData().getLocalValues().getStrings();
        Set<? extends Map.Entry<String, ?>> entries = values.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            // Secure values are copied through toString with no parsing.
            stringMap.put(entry.getKey(), entry.getValue().toString());
        }
    }

    /**
     * Removing from storage and the map together stops a later onSync from bringing the dropped
     * key back.
     */
    private void removeKey(String key, Storage storage, Map<?, ?> map) {
        storage.remove(key);
        map.remove(key);
    }

    /**
     * @param event 回调数据
     */
    @Override
    public void onSync(ConfigEvent event) {
        mergeStringValues(event);
        mergeListValues(event);
    }

    /**
     * 保存值到安全存储中，并从备份存储中移除该Key。
     *
     * @param key   尝试要存储的Key
     * @param value 尝试要存储的Value
     */
    @Override
    public void onValuePut(String key, String value) {
        Storage secure = getSecureStore(App.instance());
        getConfigData().getLocalValues().getStrings().put(key, value);
        secure.put(key, value);
        // Drops the persisted and in-memory list under the same key so the new string is the key's
        // only value.
        removeKey(key, getBackupStore(App.instance()), getConfigData().getLocalValues().getLists());
    }
}
