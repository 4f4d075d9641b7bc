package com.almevia.msp.api

import android.view.View
import com.almevia.msp.adapter.AdNetworkAdapter

/** A banner whose view the network SDK already rendered. */
class BannerAdView(val adView: View, adNetworkAdapter: AdNetworkAdapter) : MSPAd(adNetworkAdapter)
