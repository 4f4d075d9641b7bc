/*
 * Listener for native ads; adds nothing beyond the shared AdListener.
 */
package com.almevia.android.ads.nativead

import com.almevia.android.ads.AdListener

interface NativeAdListener : AdListener
