package ads.data;

import com.minovex.adsdk.core.config.model.AttachNetwork;

import core.AdNetwork;

/**
 * A network attached to an ad unit as a helper bidder (e.g. APS beside a MAX banner) and the slot
 * id the unit has there.
 */
public class AttachNetworkInfo {
    private final AdNetwork network;
    private final String networkId;

    public AttachNetworkInfo(AdNetwork network, String networkId) {
        this.network = network;
        this.networkId = networkId;
    }

    public static AttachNetworkInfo fromConfig(AttachNetwork config) {
        return new AttachNetworkInfo(AdNetwork.fromName(config.getNetwork()), config.getNetworkId());
    }

    public AdNetwork getNetwork() {
        return network;
    }

    public String getNetworkId() {
        return networkId;
    }
}
