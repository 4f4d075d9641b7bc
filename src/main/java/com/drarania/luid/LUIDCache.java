package com.drarania.luid;

/**
 * One place a LUID can come from and be kept in.
 */
public interface LUIDCache {
    String getUID();

    void saveUID(String luid);
}
