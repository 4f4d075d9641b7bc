/*
 * Stores the free hint balance and the lifetime count of used hints in shared preferences, behind
 * a lazily created singleton. Changes to the balance made through useFreeTip or addFreeTips also
 * mark the hint state pending via HintSyncAction. setFreeTipCount writes directly, so a count
 * received from the server is not marked as a local change.
 */
package app.tips

import app.sync.HintSyncAction
import com.minovex.base.baseutils.SharedPrefs

class TipCounter private constructor(){
    private fun addConsumedTips(count: Int) {
        SharedPrefs.putInt("total_consumed_tips", totalConsumedTips + count)
    }
    /**
     * Takes one hint off the stored count and adds one to the consumed total, but only when at
     * least one hint remains. The change is marked pending without starting a sync.
     */
    fun useFreeTip(): Boolean {
        storedFreeTipCount.run {
            return if (this > 0) {
                SharedPrefs.putInt("free_tip_count", this-1)
                addConsumedTips(1)
                HintSyncAction.markLocalChange(false)

                true
            } else {
                false
            }
        }
    }

    companion object {
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TipCounter()   }
        @JvmName("instance")
        fun getInstance():TipCounter{
            return instance
        }
    }

    /**
     * 首次赠送三个免费提示
     */
    fun grantFirstFreeHint() {
        if(!SharedPrefs.getBoolean("first_free_hint",false)){
            addFreeTips(3)
            SharedPrefs.putBoolean("first_free_hint",true)
        }
    }

    /**
     * With the default sync of true, each grant also calls SyncDataOperator.syncData, which
     * includes the three hints from grantFirstFreeHint.
     */
    fun addFreeTips(count: Int,sync:Boolean?=true) {
        val total = storedFreeTipCount + count
        SharedPrefs.putInt("free_tip_count", total)
        HintSyncAction.markLocalChange(sync)
    }

    /**
     * 剩余的免费提示次数 未使用的
     */
    private val storedFreeTipCount: Int
        get() = SharedPrefs.getInt("free_tip_count", 0)

    /**
     * 使用的总共的次数
     */
    val totalConsumedTips: Int
        get() {
            return SharedPrefs.getInt("total_consumed_tips", 0)
        }

    /**
     * 是否没有消耗过任何的提示 已使用
     */
    fun hasNoConsumedTips(): Boolean {
        return totalConsumedTips == 0
    }

    fun getFreeTipCount(): Int {
        return storedFreeTipCount
    }

    /**
     * 设置剩余的免费提示次数
     */
    fun setFreeTipCount(count: Int) {
        SharedPrefs.putInt("free_tip_count", count)
    }
}
