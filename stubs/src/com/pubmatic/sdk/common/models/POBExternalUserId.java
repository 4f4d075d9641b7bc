// Stand-in for PubMatic OpenWrap (com.pubmatic.sdk), which no registry serves: only the members the app calls.
package com.pubmatic.sdk.common.models;

/** A user id from an identity partner (source) to pass in bid requests. */
public class POBExternalUserId {
    private final String source;
    private final String id;
    private int atype;

    public POBExternalUserId(String source, String id) {
        this.source = source;
        this.id = id;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }
}
