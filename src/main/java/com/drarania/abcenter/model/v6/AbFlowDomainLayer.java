/*
 * Holds one layer as Gson parses it: an id, the id of its flow domain, and its bucket list of
 * experiment tags, which is null when layer_bucket_list is absent.
 */
package com.drarania.abcenter.model.v6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbFlowDomainLayer {
    @SerializedName("id")
    private String id;
    @SerializedName("flow_domain_id")
    private String flowDomainId;
    /**
     * Experiment tags, one per bucket.
     */
    @SerializedName("layer_bucket_list")
    private List<String> layerBucketList;

    public String getId() {
        return id;
    }

    public String getFlowDomainId() {
        return flowDomainId;
    }

    public List<String> getLayerBucketList() {
        return layerBucketList;
    }
}
