/*
 * Loads a list of config items from a debug file, a cached file or the server, and hands each
 * parsed result to the caller's callback. When debug config is on, loadConfig pushes only the
 * debug file. Otherwise it posts a cache read to the ConfigWorker thread and registers a remote
 * fetch with DeferredTaskQueue under taskKey, which the listener from registerAppFrontListener
 * marks ready on a foreground event. The remote fetch sends the saved version. When the server
 * returns a different version, it saves that version, rewrites the cache file and parses again, so
 * the callback can fire once for the cache and again for fresh data. Fetch failures are reported
 * through ErrorReporter with a code from toErrorInfo and never reach the callback.
 */
package config;

import android.content.Context;
import android.text.TextUtils;

import app.store.DeferredTaskQueue;
import app.store.PrefsManager;
import app.store.SdkManager;

import com.drarania.grt.debug.GrtDebugManager;

import util.DebugLog;
import util.ErrorReporter;
import util.FileIo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.ConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

import ads.sdk.ConfigContext;

import parser.EighthSectionParser;
import parser.EleventhSectionParser;
import parser.FifthSectionParser;
import parser.FirstSectionParser;
import parser.FourteenthSectionParser;
import parser.FourthSectionParser;
import parser.NinthSectionParser;
import parser.SecondSectionParser;
import parser.SeventhSectionParser;
import parser.SixthSectionParser;
import parser.TenthSectionParser;
import parser.ThirdSectionParser;
import parser.ThirteenthSectionParser;
import parser.TwelfthSectionParser;

public class ConfigManager {
    private final String tag = "GRT_ConfigManager";

    /**
     * The same key must be used both to register the remote fetch and to mark it ready, or the
     * fetch is never released.
     */
    private final String taskKey = "task_key_app_enter_front";

    /**
     * Preference key for the version of the cached config; reads as "" when nothing has been saved
     * yet.
     */
    private final String versionKey = "sp_key_config_version";

    private ConfigManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the singleton is created
     * lazily and exactly once by class loading.
     */
    private static class SingletonHolder {
        private static final ConfigManager instance = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The callback runs on the ConfigWorker thread, not the caller's thread, and may be called
     * zero, one or two times.
     */
    public void loadConfig(final ConfigContext configContext, final ConfigCallback callback) {
        // Debug模式下，只加载debug配置，强行覆盖
        if (GrtDebugManager.getInstance().isDebugConfigEnabled()) {
            // Returns before the cache and remote steps, so the debug file is the only config
            // delivered in this mode.
            ConfigWorker.post(() -> pushDebugConfig(callback));
            return;
        }
        loadLocalInBackground(configContext, callback);
        scheduleRemoteFetch(configContext, callback);
    }

    private void loadLocalInBackground(final ConfigContext configContext, final ConfigCallback callback) {
        ConfigWorker.post(() -> loadLocalConfig(configContext, callback));
    }


    private void pushDebugConfig(final ConfigCallback callback) {
        String s = FileIo.readText(SdkManager.getInstance().getContext(), GrtDebugManager.getInstance().getConfigFileName());
        // parseConfig returns a list even when the JSON is invalid, so the callback is still
        // invoked here, possibly with an empty list.
        List<ConfigItem> configEntities = parseConfig(s);
        callback.onSuccess(configEntities);
    }

    private void loadLocalConfig(final ConfigContext configContext, final ConfigCallback callback) {
        File file = getLocalConfigFile(configContext.getContext());
        // A missing or empty cache gives no callback; the remote fetch still delivers config later
        // when its version differs.
        if (!file.exists()) {
            DebugLog.log(tag, "get local config failed, file not exist");
            return;
        }
        String s = FileIo.readFile(file);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        List<ConfigItem> configEntities = parseConfig(s);
        callback.onSuccess(configEntities);
    }

    File getLocalConfigFile(Context context) {
        // The same path is read by loadLocalConfig and written by fetchRemoteConfig with the data
        // object of the last server reply.
        String localConfigPath = context.getFilesDir() + "/vendor_grt_config_v2.json";
        return new File(localConfigPath);
    }

    public void registerAppFrontListener() {
        SdkManager.getInstance().addListener(new SdkManager.SdkListener() {
            @Override
            public void onAppEnterFront() {
                // The listener removes itself after marking the task ready, so later foreground
                // events do nothing.
                super.onAppEnterFront();
                DeferredTaskQueue.getInstance().markReady(taskKey);
                SdkManager.getInstance().removeListener(this);
            }
        });
    }

    private void scheduleRemoteFetch(final ConfigContext configContext, final ConfigCallback callback) {
        // Registration only stores the task; the network call waits until taskKey is marked ready,
        // then hops to the worker thread.
        DeferredTaskQueue.getInstance().register(taskKey, () -> fetchRemoteInBackground(configContext, callback));
    }

    private void fetchRemoteInBackground(final ConfigContext configContext, final ConfigCallback callback) {
        ConfigWorker.post(() -> fetchRemoteConfig(configContext, callback));
    }

    private void fetchRemoteConfig(final ConfigContext configContext, final ConfigCallback callback) {
        String productionId = configContext.getProductionId();
        // "" on a first run, which makes the loader omit the version parameter.
        String localVersion = getConfigVersion();
        try {
            ConfigLoader configLoader = new ConfigLoader(configContext);
            JSONObject dataObj = configLoader.fetchConfig(productionId, localVersion);
            String versionStr = dataObj.getString("version");
            if (TextUtils.isEmpty(versionStr)) {
                throw new IllegalArgumentException("version is null");
            }
            // An unchanged version skips the write and the callback, because the cached copy
            // already delivered by loadLocalConfig matches. For example, saved "12" and returned
            // "12" ends here.
            if (TextUtils.equals(versionStr, localVersion)) {
                DebugLog.log(tag, "config version not change, just return");
                return;
            }
            saveConfigVersion(versionStr);
            // The data object itself is cached, which is the same shape parseConfig reads back
            // from the file.
            String configString = dataObj.toString();
            File configFile = getLocalConfigFile(configContext.getContext());
            FileIo.writeFile(configFile, configString);
            List<ConfigItem> configEntities = parseConfig(configString);
            callback.onSuccess(configEntities);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorInfo errorInfo = toErrorInfo(e);
            ErrorReporter.report(errorInfo.getCode(), errorInfo.getMessage());
        }
    }

    /**
     * Maps a failure to a string code: "0" for IOException (the loader's HTTP, body and envelope
     * failures), "1" for malformed JSON or an empty version, and "2" for anything else. The
     * message is copied as is and may be null.
     */
    ErrorInfo toErrorInfo(Throwable throwable) {
        ErrorInfo errorInfo = new ErrorInfo();
        if (throwable instanceof IOException) {
            errorInfo.setCode("0");
        } else if (throwable instanceof JSONException || throwable instanceof IllegalArgumentException) {
            errorInfo.setCode("1");
        } else {
            errorInfo.setCode("2");
        }
        errorInfo.setMessage(throwable.getMessage());
        return errorInfo;
    }

    private void saveConfigVersion(String version) {
        PrefsManager.getInstance().getDefaultPrefs(SdkManager.getInstance().getContext()).putString(versionKey, version);
    }

    public String getConfigVersion() {
        return PrefsManager.getInstance().getDefaultPrefs(SdkManager.getInstance().getContext()).getString(versionKey, "");
    }

    /**
     * Every section parser appends to one shared list from the same root object, so item order
     * follows parser order. Invalid JSON yields an empty list. A throw in one parser skips the
     * later ones but keeps the items already added. The result is never null.
     */
    List<ConfigItem> parseConfig(String json) {
        List<ConfigItem> configItems = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            FirstSectionParser.parse(configItems, object);
            SecondSectionParser.parse(configItems, object);
            ThirdSectionParser.parse(configItems, object);
            FourthSectionParser.parse(configItems, object);
            FifthSectionParser.parse(configItems, object);
            SixthSectionParser.parse(configItems, object);
            SeventhSectionParser.parse(configItems, object);
            EighthSectionParser.parse(configItems, object);
            NinthSectionParser.parse(configItems, object);
            TenthSectionParser.parse(configItems, object);
            EleventhSectionParser.parse(configItems, object);
            TwelfthSectionParser.parse(configItems, object);
            ThirteenthSectionParser.parse(configItems, object);
            FourteenthSectionParser.parse(configItems, object);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The raw JSON and each parsed item are logged only when debug logging is enabled.
        if (DebugLog.isEnabled()) {
            DebugLog.log(tag, json);
            for (ConfigItem configItem : configItems) {
                DebugLog.log(tag, configItem.toJson().toString());
            }
        }
        return configItems;
    }

    public static class ErrorInfo {

        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Receives the parsed items, which may be an empty list.
     */
    public interface ConfigCallback {
        void onSuccess(List<ConfigItem> configItems);
    }
}
