/*
 * Gives home tabs a common base that tracks whether the page is paused or resumed and looks for
 * new achievement stages. The page state changes only in onPause and onResume. Each change is
 * reported to the hosting activity when that activity implements PageStateListener. The listener
 * is set in onAttach and cleared in onDetach. checkNewAchieveFloat reads stage data on the IO
 * dispatcher and passes a non-empty result through onAchieveListLoaded to showAchievementPopup,
 * which subclasses override.
 */
package com.minovex.bussiness

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import analytics2.ScreenTracker
import achievement4.AchievementEntrance
import achievement4.AchievementManager
import app.achievement.AchievementCompatProgress
import com.minovex.bussiness.achievement.popup.AchievementListPopup
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class HomeBaseFragment<T : ViewDataBinding, V : BaseViewModel> : BaseFragment<T, V>() {
    /**
     * Starts as INITIALIZED, so the first onResume reports nothing. RESUMED is reported only after
     * a PAUSED.
     */
    private var state: PageState = PageState.INITIALIZED
    private var stateListener: PageStateListener? = null
    /**
     * Keeps the running check so that a new call can cancel it, which leaves at most one pending
     * check.
     */
    private var achieveCheckJob: Job? = null

    protected var achievementFloat: AchievementListPopup? = null
        /**
         * The JvmName accessors stop the generated getter and setter from clashing on the JVM with
         * the explicit getAchievementFloat and setAchievementFloat functions below.
         */
        @JvmName("achievementFloatValue") get
        @JvmName("achievementFloatValue") set

    fun getAchievementFloat() = achievementFloat

    /**
     * Returns the same popup as getAchievementFloat.
     */
    fun getPopupFragment() = achievementFloat

    fun setAchievementFloat(popup: AchievementListPopup?) {
        achievementFloat = popup
    }

    /**
     * Stores the state first so the listener sees a fragment that already holds the new value.
     * With no listener the state is only stored.
     */
    private fun updateState(state: PageState) {
        this.state = state
        stateListener?.pageStateChange(state)
    }

    /**
     * Does nothing in the test group or when the achievement entrance is not allowed. The job runs
     * in lifecycleScope, so it stops when the fragment's lifecycle ends. It waits 200 ms, fetches
     * the stage pair on IO, then continues on the launching context. It stops if the first
     * component is empty or the second is null.
     */
    open fun checkNewAchieveFloat() {
        if (AchievementManager.isTestGroup) {
            return
        }
        if (!AchievementEntrance.isAllowed) {
            return
        }
        achieveCheckJob?.cancel()
        achieveCheckJob = lifecycleScope.launch {
            val pair = withContext(Dispatchers.IO) {
                delay(200)
                AchievementManager.getStagePair()
            }
            if (pair.first.isEmpty()) return@launch

            onAchieveListLoaded(pair.second ?: return@launch)
        }
    }

    enum class PageState {
        INITIALIZED, RESUMED, PAUSED
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement PageStateListener gets no state callbacks.
        if (context is PageStateListener) {
            stateListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        stateListener = null
    }

    override fun onPause() {
        super.onPause()
        // PAUSED is reported only while the activity is still at least RESUMED, meaning the
        // fragment paused on its own. The state check keeps a second PAUSED from being sent.
        if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true && state != PageState.PAUSED) {
            updateState(PageState.PAUSED)
        }

    }

    override fun onResume() {
        super.onResume()
        if (state == PageState.PAUSED) {
            updateState(PageState.RESUMED)
        }
        // Screen tracking runs on every resume, whatever the page state.
        ScreenTracker.onFragmentChanged(this)
    }

    fun interface PageStateListener {
        fun pageStateChange(state: PageState)
    }

    /**
     * By default this forwards to showAchievementPopup, which is empty here.
     */
    open fun onAchieveListLoaded(list: List<AchievementCompatProgress>) {
        showAchievementPopup(list)
    }

    open fun showAchievementPopup(list: List<AchievementCompatProgress>) {
    }

    open fun showAchieveFloat(list: List<AchievementCompatProgress>?, isToast: Boolean = false) {

    }

    /**
     * A subclass that overrides this without calling super skips refreshPage.
     */
    open fun onPageShown() {
        refreshPage()
    }

    /**
     * Called when the tab comes back into view; a tab that shows live data reloads it here.
     */
    open fun refreshPage() {
    }

    open fun onPageHidden() {
    }

    /** Called when the home resets its red points; a tab that shows achievement state resets it. */
    open fun resetHomeState() {
    }
}
