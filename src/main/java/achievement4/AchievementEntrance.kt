package achievement4

import app.abtest2.AbTestHelper
import achievement3.AchievementFragment
import achievement3.AchievementPage
import app.achievement.AchievementCompatProgress
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import android.content.Context
import androidx.fragment.app.Fragment
import anim.logEvent
import kext.lazyNone

object AchievementEntrance {

    private val entranceId by lazyNone {
        AbTestHelper.getString("ach_entrance")
    }

    /**
     * True for any revise test group, or when the "ach_entrance" variant is "a".
     */
    val isAllowed: Boolean
        get() = AchievementManager.isTestGroup || entranceId == "a"

    fun reportAchieve(id: String) {
        logEvent(
            DlgShowEvent()
                .setDlgName("ach_achieve_dlg")
                .setSource("void")
                .setDlgId(id)
                .setTiming("auto")
        )
    }

    fun reportCompatIds(list: MutableList<AchievementCompatProgress>?) {
        list?.forEach {
            // An item with a null compatId is still reported, with an empty id.
            reportAchieve(it.compatId ?: "")
        }
    }

    private fun launchEntrance(context: Context?, from: String) {
        // Without a context nothing is logged and nothing opens.
        context ?: return
        logEvent(
            BtnClickEvent()
                .setPicId("void")
                .setBtnName("ach_btn")
                .setSource(from)
        )
        // The test group opens AchievementPage with the source; all others open
        // AchievementFragment, which takes no source.
        if (AchievementManager.isTestGroup) {
            AchievementPage.start(context, from)
        } else {
            AchievementFragment.start(context)
        }
    }

    fun openFromFragment(fragment: Fragment?, from: String) {
        fragment ?: return
        launchEntrance(fragment.context, from)
    }
}
