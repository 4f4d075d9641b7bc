/*
 * Carries, as Gson reads it, the limits that decide which users a v5 experiment reaches. The
 * string lists name allowed values, and the numeric lists bound living days, OS version and RAM
 * type. Only getters are exposed, so the object cannot be changed after parsing. Fields absent
 * from the JSON stay null or zero.
 */
package com.drarania.abcenter.model.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The users a v5 experiment applies to. An empty list or range sets no limit.
 */
public class AbParamsBoundary {
    @SerializedName("countries")
    private List<String> countries;
    @SerializedName("has_ad_identify")
    private String hasAdIdentify;
    @SerializedName("device_category")
    private List<String> deviceCategory;
    @SerializedName("media_source")
    private List<String> mediaSource;
    @SerializedName("campaign_id")
    private List<String> campaignId;
    /**
     * Declared as List<Double>, so Gson reads every JSON number as a double; a whole value such as
     * 7 arrives as 7.0.
     */
    @SerializedName("living_days_range")
    private List<Double> livingDaysRange;
    @SerializedName("os_version_range")
    private List<Double> osVersionRange;
    @SerializedName("device_ram_type_range")
    private List<Double> deviceRamTypeRange;
    @SerializedName("device_resolution_type")
    private List<String> deviceResolutionType;
    /**
     * Stays 0 when the JSON has no value for it.
     */
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("user_tags")
    private List<String> userTags;
    /**
     * Kept as text, unlike the numeric range lists.
     */
    @SerializedName("first_app_version_num")
    private String firstAppVersionNum;
    @SerializedName("flow_domains")
    private List<AbFlowDomain> flowDomains;

    public List<String> getCountries() {
        return countries;
    }

    public String getHasAdIdentify() {
        return hasAdIdentify;
    }

    public List<String> getDeviceCategory() {
        return deviceCategory;
    }

    public List<String> getMediaSource() {
        return mediaSource;
    }

    public List<String> getCampaignId() {
        return campaignId;
    }

    public List<Double> getLivingDaysRange() {
        return livingDaysRange;
    }

    public List<Double> getOsVersionRange() {
        return osVersionRange;
    }

    public List<Double> getDeviceRamTypeRange() {
        return deviceRamTypeRange;
    }

    public List<String> getDeviceResolutionType() {
        return deviceResolutionType;
    }

    public long getCreateDt() {
        return createDt;
    }

    public List<String> getUserTags() {
        return userTags;
    }

    public String getFirstAppVersionNum() {
        return firstAppVersionNum;
    }

    public List<AbFlowDomain> getFlowDomains() {
        return flowDomains;
    }

    /**
     * Names one flow-domain tag and the tag values listed for it.
     */
    public static class AbFlowDomain {
        @SerializedName("domain_tag")
        private String domainTag;
        @SerializedName("domain_tag_value")
        private List<String> domainTagValue;

        public String getDomainTag() {
            return domainTag;
        }

        public List<String> getDomainTagValue() {
            return domainTagValue;
        }
    }
}
