package com.drarania.abcenter.model;

import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.util.AbCenterUtil;

import org.json.JSONObject;

/**
 * The whole A/B configuration of a product as the server sends it (and as the default config
 * asset holds it): {"v5": {...}, "v6": {...}}. Malformed JSON throws.
 */
public class AbTotalConfig {
    private final String mJson;
    private final AbConfigV5 mAbConfigV5;
    private final AbConfigV6 mAbConfigV6;

    public AbTotalConfig(String json) {
        mJson = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            mAbConfigV5 = AbConfigV5.getFromJson(jsonObject.optJSONObject("v5"));
            JSONObject v6 = jsonObject.optJSONObject("v6");
            mAbConfigV6 = v6 == null ? null : AbCenterUtil.getGson().fromJson(v6.toString(), AbConfigV6.class);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad ab config", e);
        }
    }

    public String getJson() {
        return mJson;
    }

    public AbConfigV5 getAbConfigV5() {
        return mAbConfigV5;
    }

    public AbConfigV6 getAbConfigV6() {
        return mAbConfigV6;
    }
}
