package com.drarania.luid;

/**
 * What the LUID server is told about the device, sent as JSON in the encrypted body.
 */
public class LUIDRequestEntity {
    public String DEVICEID;
    public String IMSI;
    public String GAID;
    public String UUID;
    public String LUID;
}
