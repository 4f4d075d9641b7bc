/*
 * Shared base for achievement handlers. It holds a lazily created item list and an id-keyed map,
 * exposing the map through getAchMap, and one flag that getIsUnReceived returns. setHasReceived
 * and setHasReceived2 both write that same flag.
 */
package achievement4

import app.achievement.AchievementCompatItem

abstract class BaseAchievementManager : AchPageView {

    /**
     * Returns false unless a subclass overrides it.
     */
    protected open fun canReceive() = false

    protected val detailList by lazy { mutableListOf<AchievementCompatItem>() }

    protected val detailMap by lazy {
        mutableMapOf<String, AchievementCompatItem>()
    }

    override fun getAchMap(): Map<String, AchievementCompatItem> = detailMap

    /**
     * Volatile, so a write from one thread is seen by reads on others.
     */
    @Volatile
    protected var compatCount = 0

    //包含未领取
    private var hasReceived: Boolean = false

    protected fun setHasReceived2(c: Boolean) {
        this.hasReceived = c
    }

    override fun setHasReceived(hasReceive: Boolean) {
        hasReceived = hasReceive
    }

    override fun getIsUnReceived(): Boolean {
        return hasReceived
    }

    companion object

}
