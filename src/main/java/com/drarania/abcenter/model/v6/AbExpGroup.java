/*
 * Holds one experiment group as Gson parses it: its tag, index, closed flag and parameter values.
 * Values typed Object arrive as Gson's default kinds, so a JSON number such as 3 arrives as the
 * Double 3.0.
 */
package com.drarania.abcenter.model.v6;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AbExpGroup {
    @SerializedName("group_tag")
    private String groupTag;
    @SerializedName("group_index")
    private int groupIndex;
    @SerializedName("group_data")
    private Map<String, Object> groupData;
    @SerializedName("closed")
    private boolean closed;

    public String getGroupTag() {
        return groupTag;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public Map<String, Object> getGroupData() {
        return groupData;
    }

    public boolean isClosed() {
        return closed;
    }
}
