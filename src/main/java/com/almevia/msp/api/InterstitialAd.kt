package com.almevia.msp.api

import android.app.Activity
import com.almevia.msp.adapter.AdNetworkAdapter

/** A full-screen ad; each network's adapter shows it with its own SDK. */
abstract class InterstitialAd(adNetworkAdapter: AdNetworkAdapter) : MSPAd(adNetworkAdapter) {
    abstract fun show(activity: Activity)
}
