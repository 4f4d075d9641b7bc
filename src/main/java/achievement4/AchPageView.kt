/*
 * Declares what an achievement page view exposes: stage progress lists, achievement items keyed by
 * string, the detail being shown, type selection and received state. checkIsUnReceived takes an
 * optional delay and completion callback. waitForUpdate is a suspend call, so callers must be in a
 * coroutine.
 */
package achievement4

import app.achievement.AchievementCompatItem
import app.achievement.AchievementCompatProgress

interface AchPageView {
    fun reset()

    fun setStages(stages: List<AchievementCompatProgress>)

    /**
     * The second list is nullable, so callers must handle a missing second group.
     */
    fun getStagePair(): Pair<List<AchievementCompatProgress>, List<AchievementCompatProgress>?>

    fun getAchMap(): Map<String, AchievementCompatItem>

    fun getDetail() : AchievementCompatItem?

    fun getStageCount() : Int

    fun onTypeSelected(type: String)

    fun getAchList(): List<AchievementCompatItem>?

    fun findStage(
        achieveId: String,
        stageId: String
    ): AchievementCompatProgress?

    fun showDetail(subDetailEntity: AchievementCompatProgress?, achDetailEntity: AchievementCompatItem?)

    fun setHasReceived(hasReceive: Boolean)

    /**
     * delay defaults to 0 and end to null, so both arguments are optional.
     */
    fun checkIsUnReceived(delay: Long=0,end:(()->Unit)? = null)

    fun getIsUnReceived(): Boolean

    suspend fun waitForUpdate()
}
