/*
 * Shows an exit splash ad unless this is the first launch or ads are removed, keeping one live ad
 * so it can be released before replacement or on destroy.
 */
package com.minovex.bussiness

import ads4.SplashAd
import app.purchase.AdRemovalManager
import com.minovex.bussiness.common.timestamp.UserTimestamp

class ExitSplashHelper {
    private var splashAd: SplashAd? = null

    fun showExitAd(end: (() -> Unit)? = null): Boolean {
        if (UserTimestamp.isFirstCreate()) return false
        if (AdRemovalManager.getInstance().isAdRemoved()) return false
        splashAd?.release()
        splashAd = SplashAd("splash", "exit_splash_page") {
            end?.invoke()
        }
        // Returns whether the ad actually showed; end runs later from the ad's own callback.
        return splashAd!!.showIfAllowed("splash")
    }

    /**
     * True while the splash ad is open, which holds the way to home back.
     */
    fun shouldShowAd(): Boolean = splashAd?.isAdOpened() == true

    fun destroy() {
        splashAd?.release()
    }
}
