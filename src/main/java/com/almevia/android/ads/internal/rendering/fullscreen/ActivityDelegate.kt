package com.almevia.android.ads.internal.rendering.fullscreen

import android.os.Bundle

/**
 * What AdActivity hands on of its lifecycle to the delegate that renders the ad.
 */
internal interface ActivityDelegate {
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
}
