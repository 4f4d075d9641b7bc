/*
 * Maps a payload holding group_data and value (or param_value) onto a Gson model, with static
 * helpers that turn a JSONObject into its string form and parse it back to pull out one field.
 */
package com.drarania.abcenter.model.v6;

import com.google.gson.annotations.SerializedName;
import com.drarania.abcenter.util.AbCenterUtil;

import java.util.Map;

import org.json.JSONObject;

public class AbValue {

    @SerializedName("group_data")
    private Map<String, Object> groupData;

    /**
     * Gson fills this from whichever of value or param_value appears in the JSON.
     */
    @SerializedName(value = "value",alternate = "param_value")
    private Object value;

    public Map<String, Object> getGroupData() {
        return groupData;
    }

    public Object getValue() {
        return value;
    }

    public static Map<String,Object> getGroupData(JSONObject jsonObject){
        if (jsonObject == null){
            return null;
        }
        try {
            // Any parse failure, or a payload without group_data, yields null rather than an
            // exception.
            AbValue abValue = AbCenterUtil.getGson().fromJson(jsonObject.toString(), AbValue.class);
            return abValue.getGroupData();
        }catch (Throwable e){
            return null;
        }
    }


    public static Object getValue(JSONObject jsonObject){
        if (jsonObject == null){
            return null;
        }
        try {
            AbValue abValue = AbCenterUtil.getGson().fromJson(jsonObject.toString(), AbValue.class);
            return abValue.getValue();
        }catch (Throwable e){
            return null;
        }
    }
}
