package com.drarania.abcenter.model.v5;

import com.drarania.abcenter.util.AbCenterUtil;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.util.List;

/**
 * A v5 config: experiments keyed by parameter, layers of mutually exclusive experiments and the
 * flow domains users are split into.
 */
public class AbConfigV5 {
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("layers")
    private List<AbLayer> layers;
    @SerializedName("params")
    private List<AbExperiment> params;
    @SerializedName("flow_domain_params")
    private List<AbFlowDomainParam> flowDomainParams;

    /**
     * Null for null or malformed JSON.
     */
    public static AbConfigV5 getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            return AbCenterUtil.getGson().fromJson(jsonObject.toString(), AbConfigV5.class);
        } catch (Throwable t) {
            return null;
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public List<AbLayer> getLayers() {
        return layers;
    }

    public void setLayers(List<AbLayer> layers) {
        this.layers = layers;
    }

    public List<AbExperiment> getExperimentList() {
        return params;
    }

    public void setParams(List<AbExperiment> params) {
        this.params = params;
    }

    public List<AbFlowDomainParam> getFlowDomainParams() {
        return flowDomainParams;
    }

    /**
     * Experiments whose keys share a layer exclude each other: a user takes part in one of them.
     */
    public static class AbLayer {
        @SerializedName("id")
        private String id;
        @SerializedName("keys")
        private List<String> keys;

        public String getId() {
            return id;
        }

        public List<String> getKeys() {
            return keys;
        }
    }

    /**
     * A flow domain and the values users are bucketed into.
     */
    public static class AbFlowDomainParam {
        @SerializedName("domain_tag")
        private String domainTag;
        @SerializedName("values")
        private List<String> values;

        public String getDomainTag() {
            return domainTag;
        }

        public List<String> getValues() {
            return values;
        }
    }
}
