package ads4

/**
 * Same gating as InterstitialAd, but requests use the "splash" type.
 */
class SplashAd(
    placementID: String?,
    adFrom: String?,
    onADClose: (() -> Unit)?
) : InterstitialAd(placementID, adFrom, onADClose = onADClose) {

    override fun requestInterstitial() {
        request("splash")
    }
}
