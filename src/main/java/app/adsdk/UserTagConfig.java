package app.adsdk;

import java.util.Collections;
import java.util.Map;

/**
 * The user-tag SDK's config: the user's tags and params by key (e.g. user_campaign_group).
 */
public class UserTagConfig {
    private final Map<String, String> paramMap;

    public UserTagConfig(Map<String, String> paramMap) {
        this.paramMap = Collections.unmodifiableMap(paramMap);
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }
}
