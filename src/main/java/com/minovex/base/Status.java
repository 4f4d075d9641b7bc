/*
 * Plain data holder whose fields Gson fills from the JSON keys "code" and "message".
 */
package com.minovex.base;

import com.google.gson.annotations.SerializedName;
import com.minovex.base.baseutils.Inflatable;

public class Status implements Inflatable {
    /**
     * Stays 0 if the parsed JSON has no "code" key.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;


}
