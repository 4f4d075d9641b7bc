/*
 * Decides whether a reward dialog may appear after a coloring session, and shows it with
 * analytics. The companion Controller keeps state for the whole process. onEnterColor marks the
 * page as entered and checks the A/B plan and the achievement count. For plan c it preloads the
 * reward thumbnail, and a day-change listener repeats that preload. tryToShow consumes the entered
 * flag and checks the once-per-day record in SharedPrefs. Outside plan d, it also requires the
 * preloaded URL to match the current one before building a TelneTorRewardDialog, whose showDialog
 * fills the view and stores the day's show count.
 */
package telnetor

import achievement4.AchievementManager
import achievement4.AchievementTypes
import analytics2.ScreenTracker
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import anim.setLayoutSize
import app.abtest2.AbTestHelper
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import app.binding.LeaveConfirmBinding
import app.colorlist.ImageUrls
import app.dialog.BottomDialogSpec
import app.image2.ImageLoader
import app.altevel.lazyNone
import app.altevel.toPxInt
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.DateChangeMonitor
import com.minovex.bussiness.SkipDayListener
import com.minovex.bussiness.common.timestamp.UserTimestamp
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import skin.SkinHelper
import android.graphics.drawable.Drawable
import java.lang.ref.WeakReference

/**
 * Builds and shows one dialog for the given activity; the companion's tryToShow is what constructs
 * it after all checks pass.
 */
class TelneTorRewardDialog(val activity: FragmentActivity) {
    companion object Controller {
        /**
         * Holds the last show record as "dayCount,showCount"; canShowToday reads it and
         * recordShowToday writes it.
         */
        private const val KEY_SHOW_RECORD = "notify_color_reward_dialog_show_record"

        private const val TAG = "notify_first_color_finish_dialog"

        // 第一次pop配置
        private val firstPopupConfig = lazyNone {
            AbTestHelper.getString("color_playing_first_popup")
        }

        /**
         * planC and planD compare the same config string, so at most one of them is true; when
         * neither is, checkShowConditions blocks the dialog.
         */
        private val planC = lazyNone {
            readFirstPopupConfig() == "c"
        }

        private val planD = lazyNone {
            readFirstPopupConfig() == "d"
        }

        // 读取 pop时机 配置
        private fun readFirstPopupConfig() = firstPopupConfig.value

        // 配置是否为 c, 此时预加载缩略图
        private fun isPlanC() = planC.value

        // 配置是否为 d
        private fun isPlanD() = planD.value


        // 为 true 时不再显示
        private var shouldShow: Boolean = false

        // 是否进去过颜色页面
        private var enteredColor = false

        // 最近的一条成就图片URL
        private var thumbnailUrl: String? = null

        /**
         * Pic id from the latest onEnterColor, passed to showDialog for analytics; null becomes
         * "VOID" there.
         */
        private var currentPicId:String? = null


        /**
         * Only one day-change listener is kept, because registerSkipDayCallback clears the
         * previous one before adding a new one.
         */
        private var skipDayCallback: SkipDayListener? = null

        // 判断是否符合显示条件
        private fun checkShowConditions(): Boolean {
            // 既不是c也不是d
            if (!isPlanC() && !isPlanD()) {
                AppLogger.debug(TAG, "ABTestConfigurator: false")
                // Nothing in this class sets shouldShow back to false, so once the dialog is
                // blocked it stays blocked for the rest of the process.
                shouldShow = true
            }

            // 已经完成过图片了
            val lastPicId =
                AchievementTypes.AchievementRecorder.getCount("PIC_FINISHED");
            // A recorded finished picture also blocks the dialog.
            if (lastPicId > 0) {
                shouldShow = true
            }
            return shouldShow
        }

        private fun canShowToday(): Boolean {
            if (shouldShow) return false

            //今天弹出过了,不再弹出
            val currentRecord = ShowRecord.parse(SharedPrefs.getString(KEY_SHOW_RECORD, ""))
            // A missing or unparsable record counts as never shown, so the dialog may appear.
            return if (currentRecord == null) true else {
                // 获取今天的编号
                val days = UserTimestamp.getDaysSinceFirstLaunch()
                val isToday = currentRecord.dayCount == days
                AppLogger.debug(TAG, "lastRecord", currentRecord, ",isToday", isToday)

                // 如果是今天
                if (isToday) {
                    // Allows one show per day: a record "5,1" with days equal to 5 gives false,
                    // while days equal to 6 takes the else branch and gives true.
                    currentRecord.showCount < 1
                } else {
                    // 日期不同,代表今天没有弹出过窗口
                    true
                }
            }
        }


        // 注册跨天回调
        private fun registerSkipDayCallback(activityWf: WeakReference<FragmentActivity>) {
            // Removing the old listener first keeps DateChangeMonitor from holding duplicate
            // callbacks across repeated page entries.
            clearSkipDayCallback()
            this.skipDayCallback = object : SkipDayListener {
                override fun onSkipDay() {
                    AppLogger.debug(TAG, "skipDay")
                    // The weak reference does not keep the activity alive; if it has been
                    // collected, preloadThumb gets null and returns at once.
                    preloadThumb(activityWf.get())
                }
            }
            DateChangeMonitor.addListener(this.skipDayCallback!!)
        }

        private fun preloadThumb(activity: FragmentActivity?) {
            if (activity == null) return
            if (!canShowToday()) return
            // Cleared before loading, so tryToShow cannot match a stale URL while the new preload
            // is running or after it fails.
            thumbnailUrl = null
            if (isPlanC()) {
                AppLogger.debug(TAG, "preload PlanA")
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    val url = getRewardThumbnail()
                    AppLogger.debug(TAG, "start load url: $url")
                    val req = ImageLoader.loadDrawable(activity, url)
                    // The memory cache is skipped but the disk cache is used, so the preload only
                    // warms the disk copy for the later display.
                    req.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(true).listener(
                            object : RequestListener<Drawable> {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    AppLogger.debug(TAG, "start load success")
                                    // thumbnailUrl is set only on success, and the URL check in
                                    // tryToShow relies on this.
                                    thumbnailUrl = url
                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: com.bumptech.glide.request.target.Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    AppLogger.debug(TAG, "start load failed")
                                    return false
                                }
                            }
                        ).preload()
                }
            } else {
                AppLogger.debug(TAG, "preload PlanB")
            }
        }

        // 在退出颜色页面时
        fun onPageExit() {
            enteredColor = false
            clearSkipDayCallback()
        }

        // 进入颜色页面时
        fun onEnterColor(activity: FragmentActivity?, picId: String?) {
            if (activity == null) return
            AppLogger.debug(TAG, "enterColor")
            enteredColor = true
            currentPicId = picId

            // A true result means the dialog is blocked, so no listener or preload is set up;
            // enteredColor and currentPicId are still updated above.
            if (checkShowConditions()) {
                return
            }
            registerSkipDayCallback(WeakReference(activity))
            preloadThumb(activity)
        }

        fun getRewardThumbnail(): String? {
            val stage = AchievementManager.findStage(
                "607809cfe856e080991185f7",
                "606fb6063ad919f38399f6a4"
            )
            // Returns null when the stage is not found, has no rewards, or its first reward has no
            // thumbnail.
            val pic = stage?.compatRewards?.firstOrNull() ?: return null
            return pic.thumbnail?.let {
                // The thumbnail is square at twice the grid image size; for example, a grid size
                // of 300 gives a 600 by 600 URL.
                val size = ImageUrls.calcGridImageSize(App.instance()) * 2
                ImageUrls.resizeUrl(it, size, size)
            }
        }

        // 清除跨天回调
        fun clearSkipDayCallback() {
            // Clearing the URL invalidates any earlier preload, so tryToShow then needs a fresh
            // successful preload.
            this.thumbnailUrl = null
            this.skipDayCallback?.let {
                DateChangeMonitor.removeListener(it)
                this.skipDayCallback = null
            }
        }

        // 在完成后
        fun tryToShow(context: FragmentActivity?): Boolean {
            if (context == null) return false
            if (!enteredColor) {
                AppLogger.debug(TAG, "tryToShow r1")
                return false
            }

            // The flag is consumed before the other checks, so each page entry allows at most one
            // attempt, even a rejected one.
            enteredColor = false

            // 今天不能显示
            if (!canShowToday()) {
                AppLogger.debug(TAG, "tryToShow r2")
                return false
            }

            // 不是计划D,并且当前URL与缓存的URL不一样, 不能显示
            if (!isPlanD() && (thumbnailUrl == null || (thumbnailUrl != getRewardThumbnail()))) {
                // Outside plan d, the dialog needs a preloaded thumbnail whose URL still equals
                // the current reward URL, so the shown image is already cached.
                AppLogger.debug(TAG, "tryToShow r3")
                return false
            }

            // 满足条件, 可以显示
            val dialog = TelneTorRewardDialog(context)
            dialog.showDialog(currentPicId?:"VOID")
            return true
        }
    }

    /**
     * The binding is inflated from the activity's layout inflater on first access only.
     */
    private val bindingLazy = lazy {
        LeaveConfirmBinding.inflate(activity.layoutInflater)
    }

    private val binding: LeaveConfirmBinding by bindingLazy


    private fun applyPopupSize() {
        // The scale comes from the device level: 1, 1.25 or 1.5. For example, if 76.toPxInt()
        // returned 200, scale 1.25 gives a width of 250, and the height scales 44 the same way.
        App.pickByDeviceLevel(1f,1.25f,1.5f).let { scale ->
            val image = 76.toPxInt()
            val w = (image * scale).toInt()

            val margin = 44.toPxInt()
            val h = (margin * scale).toInt()

            binding.icon.setLayoutSize(w, h)
        }
    }

    // 记录今天已经弹出
    private fun recordShowToday() {
        val currentRecord = ShowRecord.parse(SharedPrefs.getString(KEY_SHOW_RECORD, ""))
        // 获取今天的编号
        val days = UserTimestamp.getDaysSinceFirstLaunch()
        // On the same day the count goes up; otherwise it restarts. A record "5,1" becomes "5,2"
        // on day 5 and "6,1" on day 6.
        val record = if (currentRecord == null) {
            ShowRecord(days, 1)
        } else {
            val isToday = currentRecord.dayCount == days
            // 如果是今天
            if (isToday) {
                currentRecord.copy(showCount = currentRecord.showCount + 1)
            } else {
                // 日期不同
                ShowRecord(days, 1)
            }
        }
        // 记录
        SharedPrefs.putString(KEY_SHOW_RECORD, record.toString())

    }

    fun showDialog(picId: String) {
        // Runs first, so the binding is inflated and the icon sized before binding.root goes to
        // the builder.
        applyPopupSize()
        // 显示 dialog
        BottomDialogSpec.Builder().setCustomView(binding.root)
            .setCustomViewRatio("1:1")
            .setTitle(activity.getString(R.string.new_user_alert_title), true)
            .setContent(activity.getString(R.string.new_user_alert_desc))
            .setSureButton(activity.getString(R.string.got_it)) {
                BtnClickEvent()
                    .setSource("stay_dlg")
                    .setPicId(picId)
                    .setBtnName("stay_not_btn")
                    .send()
            }.build(activity).show()


        // Plan c shows the reward thumbnail that tryToShow found preloaded; the other plans use a
        // fixed skinned drawable.
        if (isPlanC()) {
            val lastThumb = Controller.getRewardThumbnail()
            val imageView = binding.squareImage
            val req = ImageLoader.loadDrawableInto(imageView, lastThumb)
            req.into(imageView)
        } else {
            binding.squareImage.setImageDrawable(SkinHelper.instance.getSkinDrawable(R.drawable.img_reward_pic));
        }

        // 记录今天已经弹出
        recordShowToday()

        AppLogger.info(TAG, "lastPage:", ScreenTracker.previousScreen)

        // Uses the same "stay_dlg" name as the button click, with the pic id as dialog id and the
        // previous screen as source.
        DlgShowEvent().setDlgName("stay_dlg")
            .setDlgId(picId)
            .setSource(ScreenTracker.previousScreen)
            .setTiming("auto").send()
    }

    // 记录展示的辅助类: 天数和展示次数
    data class ShowRecord(val dayCount: Int, val showCount: Int) {
        /**
         * parse reads this format back; for example, ShowRecord(7, 1) becomes "7,1".
         */
        override fun toString(): String {
            return "$dayCount,${showCount}"
        }

        companion object Parser2 {
            fun parse(string: String?): ShowRecord? {
                // Null or empty input, such as the "" default read from SharedPrefs, returns null.
                if (string.isNullOrEmpty()) return null
                val array = string.split(",")
                val day = array.firstOrNull()?.toIntOrNull()
                val show = array.getOrNull(1)?.toIntOrNull()
                // Either part missing or not a number gives null, so "7" and "7,x" both return
                // null. Fields after the second are ignored, so "7,1,9" gives ShowRecord(7, 1).
                return if (day == null || show == null) {
                    null
                } else ShowRecord(day, show)
            }
        }
    }
}
