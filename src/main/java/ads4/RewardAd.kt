/*
 * Wraps a rewarded placement: onRewardGranted marks the reward, and onAdClosed passes whether it
 * was earned to the callback, then resets the flag for the next show.
 */
package ads4

import app.analytics.AdIsFillEvent

class RewardAd(
    placementID: String?,
    adFrom: String?,
    private val onAdReward: (reward: Boolean) -> Unit,
    private val onADLoaded: () -> Unit
) : AdPlacement(placementID, adFrom) {

    /**
     * Reset after each close, so a close without a grant reports false.
     */
    private var rewardGranted = false

    override fun onAdClosed(platform: String?) {
        super.onAdClosed(platform)
        onAdReward(rewardGranted)
        rewardGranted = false
    }

    override fun onAdLoaded(platform: String?) {
        super.onAdLoaded(platform)
        onADLoaded.invoke()
    }

    override fun onRewardGranted(platform: String?) {
        super.onRewardGranted(platform)
        rewardGranted = true
    }


    fun requestReward(){
        super.request("reward")
    }

    fun reportRewardFill(){
        // Sends an analytics fill event typed "reward", using identifiers inherited from
        // AdPlacement.
        AdIsFillEvent()
            .setAdShowId(requestId)
            .setPlacement(placementId)
            .setPlacementType("reward")
            .setPosition(appKey)
            .send()
    }
}
