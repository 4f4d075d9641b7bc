/*
 * Keeps the current and previous screen names as tracking labels, starting at library_scr with no
 * previous screen. Updates come either from a fragment change, which is mapped to a label, or from
 * a raw source string. Both routes go through setScreen, which shifts the current label into
 * previous only when the new label differs.
 */
package analytics2

import app.library.LibraryFragment
import achievement3.AchievementV2DetailFragment
import achievement3.AchievementListFragment as AchievementV2Fragment
import app.similar.SimilarFragment
import beltavo.BeltaVoFragment
import com.minovex.bussiness.preview.finish.PicFinishFragment
import com.minovex.bussiness.setting.SettingFragment
import com.minovex.framework.BaseFragment
import daily.DailyFragment
import daily.DailyCalendarFragment
import mygallery.ui.MyGalleryFragment
import search.SearchFragment
import aldatix.detail.AldaTixDetailFragment

object ScreenTracker {

    var previousScreen: String = "void"
        private set

    // 当前页面
    var currentScreen: String = "library_scr"
        private set

    /**
     * Moving from library_scr to daily_scr sets previous to library_scr; reporting daily_scr again
     * leaves previous unchanged.
     */
    private fun setScreen(screen: String) {
        if (this.currentScreen != screen) {
            this.previousScreen = this.currentScreen
        }
        this.currentScreen = screen
    }

    /**
     * A fragment type not listed here sets "void", which then becomes the previous screen on the
     * next change.
     */
    fun onFragmentChanged(fragment: BaseFragment<*, *>) = when (fragment) {
        is LibraryFragment -> setScreen("library_scr")
        is DailyFragment, is DailyCalendarFragment -> {
            setScreen("daily_scr")
        }

        is MyGalleryFragment -> {
            setScreen("gallery_scr")
        }

        is BeltaVoFragment -> {
            setScreen("coloring_scr")
        }

        is PicFinishFragment -> {
            setScreen("pic_finish_scr")
        }

        is SimilarFragment -> {
            setScreen("recommend_scr_show")
        }

        is SearchFragment -> {
            setScreen("search_scr")
        }

        is SettingFragment -> {
            setScreen("setting_scr")
        }

        is AchievementV2Fragment -> setScreen("ach_scr")
        is AchievementV2DetailFragment -> setScreen("ach_detail_scr")
        is AldaTixDetailFragment -> setScreen("aldatix_scr")
        else -> setScreen("void")
    }

    /**
     * Takes any string as the label, bypassing the fragment mapping.
     */
    fun onSourceChanged(source: String) = setScreen(source)
}
