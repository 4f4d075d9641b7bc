/*
 * Gates, opens and logs the achievement screen. isAllowed holds for the AchievementManager test
 * group or when the "ach_entrance" value is "a". Opening from a fragment sends a button-click
 * event, then starts the list screen for the test group and the other screen otherwise.
 * reportCompatIds sends one dialog-show event per progress entry.
 */
package achievement4

import app.abtest2.AbTestHelper
import achievement3.AchievementFragment
import achievement3.AchievementListFragment
import app.achievement.AchievementCompatProgress
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import android.content.Context
import androidx.fragment.app.Fragment
import app.altevel.lazyNone

object AchievementEntrance {

    private val entranceId by lazyNone {
        AbTestHelper.getString("ach_entrance")
    }

    val isAllowed: Boolean
        get() = AchievementManager.isTestGroup || entranceId == "a"

    fun reportAchieve(id: String) {
        DlgShowEvent()
                .setDlgName("ach_achieve_dlg")
                .setSource("void")
                .setDlgId(id)
                .setTiming("auto").send()
    }

    fun reportCompatIds(list: List<AchievementCompatProgress>?) {
        list?.forEach {
            // A null compatId is reported as an empty dialog id rather than skipped.
            reportAchieve(it.compatId ?: "")
        }
    }

    private fun launchEntrance(context: Context?, from: String) {
        // A null context skips both the click event and the navigation.
        context ?: return
        BtnClickEvent()
                .setPicId("void")
                .setBtnName("ach_btn")
                .setSource(from).send()
        if (AchievementManager.isTestGroup) {
            AchievementListFragment.openFromSource(context, from)
        } else {
            AchievementFragment.start(context)
        }
    }

    fun openFromFragment(fragment: Fragment?, from: String) {
        fragment ?: return
        launchEntrance(fragment.context, from)
    }
}
