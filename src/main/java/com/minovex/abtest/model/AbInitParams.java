/*
 * Collects init options in a mutable builder: each setter stores one field and returns this so
 * calls chain, and the getters read the fields back. Fields never set keep Java defaults, false or
 * null. checkNecessaryParams enforces only the context and productionId.
 */
package com.minovex.abtest.model;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.abtest.AbTestManager;

import java.util.List;

/**
 * What AbTestManager.init needs: the app context, the product id whose configs are fetched, the
 * default config asset, and the callback that receives the experiments.
 */
public class AbInitParams {
    /**
     * AbResultProvider uses it to read the saved config and to open the default asset.
     */
    private Context context;
    private boolean debug;
    /**
     * Asset name of the default config; null or empty leaves AbResultProvider with no config when
     * nothing is saved.
     */
    private String defaultConfigFileName;
    private String productionId;
    private List<String> filterGroupKeyList;
    private boolean showLog;
    private boolean dyeing;
    private AbTestManager.AbResultCallback abResultCallback;

    public AbInitParams setContext(Context context) {
        this.context = context;
        return this;
    }

    public AbInitParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AbInitParams setDefaultConfigFileName(String defaultConfigFileName) {
        this.defaultConfigFileName = defaultConfigFileName;
        return this;
    }

    public AbInitParams setProductionId(String productionId) {
        this.productionId = productionId;
        return this;
    }

    /**
     * v5 keys kept in the result even when the v6 flow domain replaces the v5 data.
     */
    public AbInitParams setFilterGroupKeyList(List<String> filterGroupKeyList) {
        this.filterGroupKeyList = filterGroupKeyList;
        return this;
    }

    public AbInitParams setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public AbInitParams setDyeing(boolean dyeing) {
        this.dyeing = dyeing;
        return this;
    }

    public AbInitParams setAbResultCallback(AbTestManager.AbResultCallback abResultCallback) {
        this.abResultCallback = abResultCallback;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDefaultConfigFileName() {
        return defaultConfigFileName;
    }

    public String getProductionId() {
        return productionId;
    }

    public List<String> getFilterGroupKeyList() {
        return filterGroupKeyList;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public boolean isDyeing() {
        return dyeing;
    }

    public AbTestManager.AbResultCallback getAbResultCallback() {
        return abResultCallback;
    }

    /**
     * Throws IllegalArgumentException for a null context or a null or empty productionId, checking
     * the context first. For example, params with a context and productionId "" fail on the id,
     * while a missing callback or file name passes.
     */
    public void checkNecessaryParams() {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (TextUtils.isEmpty(productionId)) {
            throw new IllegalArgumentException("productionId is empty");
        }
    }
}
