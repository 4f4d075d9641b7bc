/*
 * Shows achievement banners as popups anchored to the top of the activity window. showMedalPopup
 * first preloads the medal image with Glide. Only when that load succeeds does
 * CompatMedalLoadListener build a popup: AchievementFloatDialog or AchievementMedalPopup,
 * depending on AchievementManager.isTestGroup. It then attaches the optional dismiss callback and
 * shows the popup. The base class sets the shared layout: full width, wrapped height, and margins
 * that depend on tablet, device level and orientation. It also sets a 5000 ms auto-dismiss, event
 * bus delivery, scroll-to-dismiss and touch pass-through to the activity.
 */
package com.minovex.bussiness.achievement.popup

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import achievement4.AchievementManager
import anim.isPaintFragmentActive
import app.abtest2.AbTestHelper
import app.achievement.AchievementCompatProgress
import app.core.MainApplication
import app.altevel.toPxInt
import events.ColorPageOpenEvent
import app.popup.AnimatedPopup
import app.screen.ScreenOrientation
import beltavo.AnalyticsEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.App
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.TextFileUtils
import com.minovex.bussiness.achievement.entity.AchData
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.achievement.entity.AchSubDetailEntity
import com.minovex.framework.RootApplication
import com.minovex.framework.ViewTouchUtils
import zh.AchievementFloatDialog
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseAchPopupWindow(
    activity: FragmentActivity
): AnimatedPopup(activity) {

    /**
     * Subtracted from the top and start offsets below, so each offset ends up 10 (via toPxInt)
     * smaller than its base value.
     */
    protected val margin = 10.toPxInt()

    companion object {

        val tag: String? = AbTestHelper.getString("ach_dlg")

        fun showMedalPopup(
            activity: FragmentActivity,
            entity: AchievementCompatProgress?,
            dismissCallback: ((AchievementCompatProgress) -> Unit)?
        ) {
            // A null entity or a dying activity returns before any image load, so no popup and no
            // callback result.
            if (entity == null || activity.isDestroyed || activity.isFinishing) return
            val url = entity.compatMedal ?: ""
            // preload only fills Glide's cache, and the popup is created inside the listener. So
            // the banner appears only after the medal image is ready, and a failed load shows
            // nothing.
            Glide
                .with(activity)
                .load(url)
                .override(500)
                .listener(CompatMedalLoadListener(activity, entity, dismissCallback))
                .priority(Priority.HIGH)
                .preload(500, 500)

        }

        fun showDebugV2(activity: FragmentActivity) {
            val entity = AchSubDetailEntity(
                null,
                0,
                null,
                "https://assets.example/pbn_plus/badge/v2/Meet_Good_Time/01.png",
                "test sample",
                "description description description ",
                false,
                false,
                null,
                null
            )

            AchievementMedalPopup(activity, entity).show()
        }

        fun debugShowV3(activity: FragmentActivity) {
            runBlocking {
                val str = TextFileUtils.readAssetText(MainApplication.instance, "test/stage.json")
                val achData = JsonUtils.fromJsonInflatable(str, AchData::class.java)
                achData.items!![0].moduleType = achData.type
                val item = achData.items!![0]
                item.parent = achData
                val stage = item.compatStages!![0] as AchStage
                stage.parent = item
                AchievementFloatDialog(activity, stage).show()
            }
        }

        fun isTestGroup(): Boolean {
            // The tag check widens this beyond AchievementManager.isTestGroup, while
            // onResourceReady picks the popup type from AchievementManager.isTestGroup alone.
            return tag == "a" || tag == "b" || AchievementManager.isTestGroup
        }

        class CompatMedalLoadListener(
            private val activity: FragmentActivity,
            private val entity: AchievementCompatProgress,
            private val dismissCallback: ((AchievementCompatProgress) -> Unit)?
        ): RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // While the top activity has the paint fragment active, no popup is shown for this
                // load. Returning false leaves Glide's normal handling in place.
                if ((RootApplication.topActivity as? FragmentActivity)?.isPaintFragmentActive() == true) {
                    return false
                }
                val popupWindow: BaseAchPopupWindow =  if (AchievementManager.isTestGroup)  {
                    AchievementFloatDialog(activity, entity)
                } else {
                    AchievementMedalPopup(activity, entity)
                }
                // The callback receives the same entity once the popup is dismissed, unless
                // onEnterBeltaVo clears the listener first.
                dismissCallback?.let {
                    popupWindow.setOnDismissListener {
                        it.invoke(entity)
                    }
                }
                popupWindow.show()
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // On failure nothing is shown and dismissCallback is never called.
                return false
            }
        }
    }

    abstract fun getCardRoot(): AchievementCardRoot?

    override fun getContentWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getContentHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getMarginTop(): Int {
        return if (App.isTablet()) {
            // Phone example: 36 dp plus the status bar height, minus the 10 dp margin. Tablets use
            // 64 dp instead.
            64.toPxInt() + statusBarHeight - margin
        } else {
            36.toPxInt() + statusBarHeight - margin
        }
    }

    override fun getMarginEnd(): Int {
        return getMarginStart()
    }

    override fun getAutoDismissDelay(): Long {
        return 5000
    }

    override fun isAutoDismissEnabled(): Boolean {
        return true
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupContentView() {
        super.setupContentView()

        // The auto-dismiss timer is cancelled before the animated dismiss so it cannot fire on a
        // popup that is already closing.
        getCardRoot()?.scrollDismissListener = {
            cancelAutoDismiss()
            animateDismiss()
        }

        // Touches that hit no target inside the popup are passed on to the activity
        setTouchInterceptor { _, event ->
            val targetView = ViewTouchUtils.findTouchedView(rootView, event)
            // A touch landing on a view inside the popup goes to the popup's root. Any other touch
            // resets the card scale and goes to the activity. The Boolean returned reports whether
            // that dispatch consumed it.
            if (targetView != null) {
                rootView?.dispatchTouchEvent(event) ?: false
            } else {
                (rootView as? AchievementCardRoot)?.resetScale()
                getActivity()?.dispatchTouchEvent(event) ?: false
            }
        }
    }

    override fun getMarginStart(): Int {
            val inset =
                if ((App.resolveDeviceLevel() == "small"))
                    // Only the "small" and "large" device levels get a start inset. Every other
                    // level returns 0 and skips the orientation logic.
                    144.toPxInt() - margin
                else if ((App.resolveDeviceLevel() == "large")){
                    212.toPxInt() - margin
                } else 0
            return if (inset == 0) {
                0
            } else {
                // Example: width 2400, maxSize 1080, inset 400 gives (2400 - (1080 - 800)) / 2 =
                // 1060.
                if (ScreenOrientation.isLandscape()) {
                    // Center a card of width getMaxSize() - 2 * margin across the screen width
                    (ScreenUtil.width - (ScreenUtil.maxSize - inset * 2)) / 2
                } else {
                    // In portrait the inset is used as is, and getMarginEnd returns the same
                    // value, so the card is symmetric.
                    inset
                }
            }
        }

    open fun show() {
        // Reported before the activity checks, so it is counted even when the popup is not shown.
        AnalyticsEvent.ACH_BANNER_APPEAR.report()
        val activity = getActivity() ?: return
        if (isActivityGone()) return
        // Anchored to the decor view at top-start with zero offsets.
        showAtLocation(activity.window.decorView, Gravity.TOP or Gravity.START, 0, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterBeltaVo(event: ColorPageOpenEvent) {
        if (isActivityGone()) return
        // The listener is cleared first so that closing because a color page opened does not run
        // the caller's dismiss callback.
        setOnDismissListener(null)
        dismiss()
    }
}
