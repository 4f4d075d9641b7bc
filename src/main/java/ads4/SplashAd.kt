package ads4

/**
 * Same gating as InterstitialAd2, but requests use the "splash" type.
 */
class SplashAd(
    placementID: String?,
    adFrom: String?,
    onADClose: (() -> Unit)?
) : InterstitialAd2(placementID, adFrom, onADClose = onADClose) {

    override fun showInterstitial() {
        request("splash")
    }
}
