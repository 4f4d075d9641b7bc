/*
 * Gives one singleton entry point to the A/B test system, delegating to the business managers.
 * init must run first: it validates the params and then initialises the lifecycle, tag, result,
 * account, data and server-tag managers in a fixed order. The typed getters read the current
 * experiment map from AbDataManager, and only when a key has a value do they ask AbTagManager to
 * record its dyeing time. Dyeing, account and server-tag setters are posted to the UI thread, so
 * they return before the change is applied.
 */
package com.minovex.abtest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.drarania.abcenter.bridge.AbUserTagManager;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.business.AbAccountIdManager;
import com.minovex.abtest.business.AbDataManager;
import com.minovex.abtest.business.AbLifecycleManager;
import com.minovex.abtest.business.AbServerTagManager;
import com.minovex.abtest.business.AbTagManager;
import com.minovex.abtest.business.DisObserveActivityManager;
import com.minovex.abtest.business.result.AbResultManager;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbDataUtil;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbThreadUtil;

import java.util.List;
import java.util.Map;

public class AbTestManager {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static final class Holder {
        private static final AbTestManager INSTANCE = new AbTestManager();
    }

    /**
     * Set only after every sub-manager has initialised, so a later init call returns at once; if
     * any step throws, it stays false and init can run again.
     */
    private volatile boolean isInit;

    private AbTestManager() {
    }

    public enum UpdateType {
        USER_TAG,
        REMOTE_CONFIG,
        GROUP_ID_CHANGE
    }

    public static AbTestManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns null when the experiment map is null or empty or the key has no value; only a found
     * value records a dyeing time.
     */
    public Object get(String key) {
        Map<String, Object> experiment = AbDataManager.get().getAllExperiments();
        if (CheckUtil.isMapNullOrEmpty(experiment)) {
            return null;
        }

        Object result = experiment.get(key);
        if (result == null) {
            return null;
        }

        // 缓存实验的染色时间
        AbTagManager.get().cacheDyeingTag(key);

        return result;
    }

    /**
     * Returns the data manager's map itself after recording dyeing times for its entries.
     */
    public Map<String, Object> getAllExperiments() {
        Map<String, Object> experiments = AbDataManager.get().getAllExperiments();

        // 缓存实验的染色时间
        AbTagManager.get().cacheDyeingTag(experiments);

        return experiments;
    }

    public Map<String, Object> getAllPublishExperiments() {
        Map<String, Object> experiments = AbDataManager.get().getAllPublishExperiments();

        // 缓存实验的染色时间
        AbTagManager.get().cacheDyeingTag(experiments);

        return experiments;
    }

    /**
     * Any Number is accepted, so an Integer 3 yields 3.0f. A non-numeric value returns the
     * default, but its dyeing time has already been recorded.
     */
    public float getFloat(String key, float defaultValue) {
        Map<String, Object> experiment = AbDataManager.get().getAllExperiments();
        if (CheckUtil.isMapNullOrEmpty(experiment)) {
            return defaultValue;
        }

        Object result = experiment.get(key);
        if (result == null) {
            return defaultValue;
        }

        // 缓存实验的染色时间
        AbTagManager.get().cacheDyeingTag(key);

        if (result instanceof Number) {
            return ((Number) result).floatValue();
        }

        return defaultValue;
    }

    /**
     * Only an Integer is accepted: a Long 5L or a Double 2.0 returns the default, even though the
     * dyeing time was recorded.
     */
    public int getInt(String key, int defaultValue) {
        Map<String, Object> experiment = AbDataManager.get().getAllExperiments();
        if (CheckUtil.isMapNullOrEmpty(experiment)) {
            return defaultValue;
        }

        Object result = experiment.get(key);
        if (result == null) {
            return defaultValue;
        }

        // 缓存实验的染色时间
        AbTagManager.get().cacheDyeingTag(key);

        if (result instanceof Integer) {
            return (int) result;
        }

        return defaultValue;
    }

    /**
     * The cast throws ClassCastException when the value is not a String; this happens after the
     * dyeing time has been recorded.
     */
    public String getString(String key) {
        Map<String, Object> experiment = AbDataManager.get().getAllExperiments();
        if (CheckUtil.isMapNullOrEmpty(experiment)) {
            return null;
        }

        Object result = experiment.get(key);
        if (result == null) {
            return null;
        }

        // 缓存实验的染色时间
        AbTagManager.get().cacheDyeingTag(key);

        return (String) result;
    }

    public void init(@NonNull AbInitParams params) {
        if (isInit) {
            return;
        }

        // Validation runs before any manager is touched, so bad params leave every manager
        // uninitialised.
        params.checkNecessaryParams();
        AbTestLog.setShowLog(params.isShowLog());

        // The lifecycle manager receives the application context rather than the caller's context.
        AbLifecycleManager.get().init((Application) params.getContext().getApplicationContext());

        AbTagManager.get().init(params);

        AbResultManager.get().init(params);

        AbAccountIdManager.get().init(params);

        AbDataManager.get().init(params);

        AbServerTagManager.get().init(params);

        isInit = true;
    }

    @SafeVarargs
    public final void addDisObserveActivity(Class<? extends Activity>... activity) {
        DisObserveActivityManager.get().addDisObserveActivity(activity);
    }

    /**
     * 云染色
     */
    public void dyeingServerTag(final String tag) {
        // The tag is applied later on the UI thread, so an isDyeing or getDyeingTag call made
        // right after this may not see it yet.
        AbThreadUtil.runOnUiThread(
                () -> AbServerTagManager.get().dyeingServerTag(tag));
    }

    /**
     * 运营双维染色
     */
    public void dyeingTag(final String tag) {
        AbThreadUtil.runOnUiThread(
                () -> AbDataManager.get().dyeingAbTest(tag));
    }

    public String getAbUserInfoJson(Context context) {
        return AbUserTagManager.get().getAbUserInfoJson(context);
    }

    public Map<String, List<String>> getAllDyeingTimes() {
        return AbDataManager.get().getAllDyeingTimes();
    }

    public String getAllTag() {
        return AbDataManager.get().getAllTag();
    }

    public String getCountry(Context context) {
        return AbCenterUtil.getCountry(context);
    }

    public String getDyeingTag() {
        return AbDataManager.get().getDyeingTag();
    }

    public String getDyeingTime(String key) {
        return AbDataManager.get().getDyeingTime(key);
    }

    public List<String> getFlowDomainResult() {
        return AbDataManager.get().getFlowDomainResult();
    }

    public String getGroupId(Context context) {
        return AbCenterUtil.getGroupId(context);
    }

    public AbResult.AbGroupStatus getGroupStatus(String part) {
        return AbDataManager.get().getGroupStatus(part);
    }

    public boolean isDyeing(String tag) {
        return AbDataManager.get().isDyeing(tag);
    }

    public void setAccountId(Context context, String abAccountId) {
        // Posted to the UI thread like the dyeing calls; the given context is captured by the
        // lambda until it runs.
        AbThreadUtil.runOnUiThread(() -> AbDataManager.get().setAccountId(context, abAccountId));
    }

    public void setGroupIdAndCountry(Context context, String originGroupId, String country) {
        // Runs on the caller's thread, unlike the setters around it.
        AbDataUtil.setGroupIdAndCountry(context, originGroupId, country);
    }

    public void setServerTag(List<String> countryLimit, List<String> platformLimit) {
        AbThreadUtil.runOnUiThread(
                () -> AbServerTagManager.get().setServerTag(countryLimit, platformLimit));
    }

    public interface AbResultCallback {
        void onInit(Map<String, Object> experiments);

        void onUpdate(UpdateType type, Map<String, Object> experiments);

        void onRemoteConfigResult();
    }

}
