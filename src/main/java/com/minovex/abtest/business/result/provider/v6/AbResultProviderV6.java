/*
 * Hands the v6 part of a config straight to AbCenterHelper and returns its result unchanged. A
 * missing config or v6 part gives null, which AbResultProvider's methods then return as no result
 * for this version.
 */
package com.minovex.abtest.business.result.provider.v6;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v6.AbResult;
import com.minovex.abtest.business.result.provider.AbResultProvider;
import com.minovex.abtest.model.AbInitParams;

public class AbResultProviderV6 extends AbResultProvider {
    public AbResultProviderV6(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        super(abInitParams, abCenterHelper);
    }

    @Override
    protected AbResult calculate(AbTotalConfig config, AbUserTagData abUserTagData) {
        if (config == null || config.getAbConfigV6() == null) {
            return null;
        }
        return mAbCenterHelper.calculateAbResult(config.getAbConfigV6(), abUserTagData);
    }
}
