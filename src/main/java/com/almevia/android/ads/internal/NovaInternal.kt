package com.almevia.android.ads.internal

import com.almevia.android.ads.NovaSdk
import com.almevia.android.ads.internal.util.DeviceInfo

/**
 * Settings of the SDK that NovaSdk.initialize sets, and the device facts every request carries.
 */
internal object NovaInternal {
    /** The ad and tracking server, e.g. "https://ads.example"; "/ads" and "/logAdEvent" hang off it. */
    var apiServer: String = ""
        private set

    fun setApiServer(apiServer: String) {
        this.apiServer = apiServer.trimEnd('/')
    }

    private val deviceInfo by lazy { DeviceInfo(NovaSdk.context) }

    val osName: String get() = deviceInfo.osName

    val osVersion: String? get() = deviceInfo.osVersion

    val appVersion: String? get() = deviceInfo.appVersion
}
