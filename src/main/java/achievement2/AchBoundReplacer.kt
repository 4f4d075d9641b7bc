/*
 * Replaces one specific parent reward's picture with a fixed id and path while the ach_bonus
 * experiment is enabled. Both getters return null otherwise, so callers keep the original picture.
 */
package achievement2

import app.abtest2.AbTestHelper
import com.minovex.bussiness.achievement.entity.RewardPicEntity
import logging.AppLogger

object AchBoundReplacer {

    fun getReplacePicId(reward: RewardPicEntity): String? {
        return if (needsReplace(reward)) {
            "68d603e5cde69315c338c1eb"
        } else {
            null
        }
    }

    fun getReplacePicPath(reward: RewardPicEntity): String? {
        return if (needsReplace(reward)) {
            "/resource/a5021123e7f4d5712080c8ae7cb687b0.png"
        } else {
            null
        }
    }

    /**
     * Both conditions must hold; a null parent never matches the id.
     */
    private fun needsReplace(reward: RewardPicEntity): Boolean {
        AppLogger.debug("AchBoundABUtil", "needReplace:", reward.parent?.id)
        return reward.parent?.id == "607809cfe856e080991185f8"
                && AbTestHelper.isEnabled("ach_bonus")
    }
}
