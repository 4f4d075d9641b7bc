package ads.config;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.adsdk.core.config.model.AdConfigResult;

/**
 * Produces the ad config result for the given user's tag data.
 */
public interface AdConfigSource {

    /**
     * getting AdConfigResult.
     *
     * Need note that the data of the caller is also an input parameter
     */
    AdConfigResult getAdConfigResult(AbUserTagData abUserTagData) throws Throwable;
}
