/*
 * Holds one flow-domain level as Gson parses it. Its children are keyed by domain value, so a walk
 * from a root goes down one level for each value chosen.
 */
package com.drarania.abcenter.model.v6;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One level of a flow domain: a bucket list of domain values, and under each value the next
 * level.
 */
public class AbFlowDomainTree {
    @SerializedName("id")
    private String id;
    @SerializedName("domain_tag")
    private String domainTag;
    @SerializedName("flow_domain_bucket_list")
    private List<String> flowDomainBucketList;
    @SerializedName("keep_hitting")
    private boolean keepHitting;
    @SerializedName("children")
    private Map<String, AbFlowDomainTree> children;

    public String getId() {
        return id;
    }

    public String getDomainTag() {
        return domainTag;
    }

    public List<String> getFlowDomainBucketList() {
        return flowDomainBucketList;
    }

    public boolean isKeepHitting() {
        return keepHitting;
    }

    public AbFlowDomainTree getChildrenFlowDomain(String domainValue) {
        // A null map or a null value gives null, the same answer as a value with no child, so a
        // caller treats all three cases as the end of the path.
        if (children == null || domainValue == null) {
            return null;
        }
        return children.get(domainValue);
    }
}
