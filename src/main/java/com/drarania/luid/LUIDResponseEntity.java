package com.drarania.luid;

/**
 * The LUID server's answer: {"code": 0, "msg": "...", "data": {"luid": "..."}}.
 */
public class LUIDResponseEntity {
    public int code = -1;
    public String msg;
    public Data data;

    public boolean isOk() {
        return code == 0;
    }

    public static class Data {
        public String luid;
    }
}
