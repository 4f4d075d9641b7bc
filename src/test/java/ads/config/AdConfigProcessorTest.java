/*
 * Builds a LocalConfigProcessor from the app's own SDK settings and an A/B helper, asks it for the
 * ad config of a default-constructed tag set, and checks what the bundled adConfig JSON yields:
 * inter01 is an interstitial whose first unit requests msp, the flow domain and first network
 * match, and reward01 has no strategy.
 */
package ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.OptionAdUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.mixer.AdSdkConfig;

@RunWith(RobolectricTestRunner.class)
public class AdConfigProcessorTest {

    private LocalConfigProcessor processor() {
        Context context = RuntimeEnvironment.getApplication();
        // The settings AdManager.startSdk starts the SDK with.
        AdSdkConfig request = new AdSdkConfig.Builder(context)
                .setAppId("YOUR_AD_APP_ID")
                .setConfigPath("adConfig/ad_config.json")
                .setSecret("YOUR_AD_APP_SECRET")
                .build();
        return new LocalConfigProcessor(request, new AbCenterHelper(context, AbCenterHelper.From.AD_SDK));
    }

    /**
     * Linear scan for the first strategy whose plan names this placement; null means the config
     * has no entry for it, which the reward01 check relies on.
     */
    private static AdConfigResult.StrategyResult strategyOf(AdConfigResult result, String placement) {
        for (AdConfigResult.StrategyResult strategy : result.getStrategyResultList()) {
            if (placement.equals(strategy.getPlan().getPlacementName())) {
                return strategy;
            }
        }
        return null;
    }

    @Test
    public void shippedConfigGivesEachPlacementItsHouseAdUnit() {
        AdConfigResult result = processor().getAdConfigResult(new AbUserTagData());

        AdConfigResult.StrategyResult inter = strategyOf(result, "inter01");
        assertNotNull(inter);
        assertEquals("interstitial", inter.getPlan().getPlacementType());
        // get(0) throws if inter01 has no ad units, so an empty list fails the test here rather
        // than at an assertion.
        OptionAdUnit unit = inter.getPlan().getOptionAdUnits().get(0);
        assertEquals("msp", unit.getRequestNetwork());
        assertEquals("normal", result.getFlowDomainData().get("mo_flow_domain"));
        assertEquals("msp", result.getNetworkConfig().get(0).getRequestNetwork());
        // reward01 has no house inventory: the placement is not configured, so nothing loads for it.
        assertNull(strategyOf(result, "reward01"));
    }
}
