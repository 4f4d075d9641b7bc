/*
 * Turns the v5 part of a config into an AbResult. AbCenterHelper first computes the flow domain,
 * then the final key/value data. Each pair becomes an entry of type EXP with status VALID and the
 * key's tag, and the result carries the v5 version code.
 */
package com.minovex.abtest.business.result.provider.v5;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.model.v6.AbResult;
import com.minovex.abtest.business.result.provider.AbResultProvider;
import com.minovex.abtest.model.AbInitParams;

import java.util.Map;

/**
 * v5 values come back as valid experiment results, tagged with the group that gave them.
 */
public class AbResultProviderV5 extends AbResultProvider {
    public AbResultProviderV5(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        super(abInitParams, abCenterHelper);
    }

    @Override
    protected AbResult calculate(AbTotalConfig config, AbUserTagData abUserTagData) {
        // A missing config and a missing v5 part both give null.
        AbConfigV5 abConfigV5 = config == null ? null : config.getAbConfigV5();
        if (abConfigV5 == null) {
            return null;
        }
        AbFinalData finalData = mAbCenterHelper.calculateAbResult(abConfigV5, abUserTagData,
                mAbCenterHelper.calculateFlowDomain(abConfigV5, abUserTagData));
        AbResult result = new AbResult();
        result.setVersionCode(abConfigV5.getVersionCode());
        for (Map.Entry<String, Object> entry : finalData.getData().entrySet()) {
            AbResult.AbResultData data = new AbResult.AbResultData();
            data.setKey(entry.getKey());
            data.setValue(entry.getValue());
            data.setType(AbResult.AbResultType.EXP);
            data.setGroupStatus(AbResult.AbGroupStatus.VALID);
            // A key with no entry in the tags map gets a null tag.
            data.setTag(finalData.getTags().get(entry.getKey()));
            result.getAllDataMap().put(entry.getKey(), data);
        }
        return result;
    }
}
