package com.drarania.abcenter.model.v6;

/**
 * The earlier stored form of a retained experiment: one tag and one group index.
 */
public class AbKeepHitExpOld {
    private String id;
    private boolean dyeing;
    private String tag;
    private int index;

    public String getId() {
        return id;
    }

    public boolean isDyeing() {
        return dyeing;
    }

    public String getTag() {
        return tag;
    }

    public int getIndex() {
        return index;
    }
}
