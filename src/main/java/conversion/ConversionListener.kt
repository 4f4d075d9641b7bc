package conversion

import device.DeviceUtils

/**
 * Receives the install's attribution (conversion) data. The base keeps media source and campaign
 * as user properties of the tracker.
 */
open class ConversionListener {
    open fun onConversionData(data: Map<String, String>) {
        data["media_source"]?.let { DeviceUtils.putString("media_source", it) }
        data["campaign"]?.let { DeviceUtils.putString("campaign", it) }
    }
}
