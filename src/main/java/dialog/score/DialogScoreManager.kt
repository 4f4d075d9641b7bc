/*
 * Decides whether to ask the user for a star rating, and shows that rating dialog. checkShow
 * reports through its callback whether the prompt is due. It judges the first show by real use
 * days against an A/B-tested threshold, and later shows by the DAILY_LAUNCH count recorded at the
 * previous show. showDialog writes that count and the shown flag to SharedPrefs, which checkShow
 * reads next time, so both methods must use the same keys. The confirm button sends a full-star
 * rating to the store page and any lower rating to an email chooser.
 */
package dialog.score

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import anim.clickWithTrigger
import anim.resetTarget
import anim.setPaddingBottom
import app.abtest2.AbTestHelper
import app.analytics.BtnClickEvent
import app.binding.StarRatingBinding
import com.minovex.bussiness.common.timestamp.UserTimestamp
import app.dialog.BottomDialogSpec
import app.altevel.toPxInt
import events.AchieveCheckEvent
import achievement4.AchievementEntrance
import achievement4.AchievementTypes.AchievementRecorder
import com.minovex.App
import com.minovex.base.baseutils.IntentUtils
import com.minovex.base.baseutils.SharedPrefs
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.greenrobot.eventbus.EventBus

class DialogScoreManager {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every caller of instance gets the same object.
         */
        private val lazyInstance = lazy {
            DialogScoreManager()
        }

        val instance: DialogScoreManager
            get() = lazyInstance.value
    }

    fun checkShow(complete: (Boolean) -> Unit) {
        // A value of -1 turns the prompt off. The callback is then never invoked, which is also
        // the case when a repeat show is not yet due.
        val limit = AbTestHelper.getInt("score_guide")
        if (limit == -1) {
            return
        }
        // After the first show, ask again only once enough launch days have passed
        val showTimes = SharedPrefs.getInt("dialog_score_show_count", 0)
        if (showTimes > 0 && !hasEnoughLaunches()) {
            return
        }
        if (showTimes > 0) {
            complete.invoke(true)
            return
        }


        // This runs for the first show only: use days are read off the main thread, and the
        // callback runs back on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            // the number of days the app has been launched on
            val liveLaunchNum = withContext(Dispatchers.IO) {
                UserTimestamp.getRealUseDays()
            }

            if (liveLaunchNum >= limit) {
                complete.invoke(true)
            } else {
                complete.invoke(false)
            }
        }

    }

    fun showDialog(activity: FragmentActivity, dlgId: String, dismissCallback: () -> Unit) {
        val entity =
            AchievementRecorder.cache["DAILY_LAUNCH"]
        // Saved so hasEnoughLaunches can count the launches made since this show; a missing entry
        // saves 0.
        SharedPrefs.putInt("pre_last_show_launch_day", entity?.count ?: 0)
        AppLogger.error("DialogScore", "show launch day " + (entity?.count ?: 0))
        AppLogger.error("DialogScore", "showDefineDialog")
        var allowBtn: View? = null
        val binding = DataBindingUtil.inflate<StarRatingBinding>(
            LayoutInflater.from(activity), R.layout.dialog_custom_score, null, false
        ).apply {
            (root.setPaddingBottom(
                App.pickByDeviceLevel(0, 24.toPxInt(), 40.toPxInt())
            ))

        }
        val childCount = binding.starContainer.childCount
        var score = 0
        // Each star's tag is its index, which the click handler reads back to know which star was
        // tapped.
        for (i in 0 until childCount) {
            val v = binding.starContainer.getChildAt(i)
            v.tag = i
            v.clickWithTrigger {
                // Score is reset on each tap and recomputed from scratch. Tapping index k selects
                // every star before it, clears those after it, and toggles star k. With five
                // stars, tapping an unselected index 2 gives score 3; tapping it again clears it
                // and gives 2.
                score = 0
                val starStatus = it.tag as Int
                var isUserStar = false
                for (j in 0 until childCount) {
                    if (j < starStatus) {
                        score++
                        binding.starContainer.getChildAt(j).isSelected = true
                        isUserStar = true
                    } else if (j > starStatus) {
                        binding.starContainer.getChildAt(j).isSelected = false

                    } else {
                        if (j == starStatus) {
                            if (!it.isSelected) {
                                score++
                                isUserStar = true
                            }
                            it.isSelected = !it.isSelected

                        }
                    }
                }
                // Confirm is enabled only when at least one star ends up selected; tapping the
                // first star while it is selected leaves score 0 and disables confirm.
                allowBtn?.isEnabled = isUserStar
            }
        }
        BottomDialogSpec.Builder().setTitle(activity.getString(R.string.score_title), true)
            .setCustomView(binding.root).setCancelable(false)
            .setSureViewCallBack {
                // Confirm starts disabled until a star is chosen; the view is kept so the star
                // handler can enable it.
                it.isEnabled = false
                allowBtn = it
            }
            .setContent(activity.getString(R.string.score_desc))
            .setSureButton(activity.getString(R.string.score_confirm)) {
                // Only a rating equal to the number of stars opens the store; anything lower opens
                // email.
                val isTopStar = score == binding.starContainer.childCount// all stars selected
                openStoreOrEmail(isTopStar, activity)
                BtnClickEvent().setPicId(dlgId + "_" + score).setSource("score_guide_dlg").setBtnName(
                    "confirm_btn").resetTarget()
                dismissCallback.invoke()
            }
            .setCancelButton(activity.getString(R.string.pbn_common_btn_cancel)) {
                dismissCallback.invoke()
            }.setDismissCallback {
                // Achievement checks are posted whenever the dialog is dismissed, if achievements
                // are allowed.
                if (AchievementEntrance.isAllowed) {
                    EventBus.getDefault().post(AchieveCheckEvent())
                }
            }
            .setEventDlgName(/* dlgName = */"score_guide_dlg")
            .setEventSource(/* source = */"void")
            .setEventTiming(/* timing = */"auto")
            .setEventDlgId(dlgId)
            .build(activity).show()
        // Marks the dialog as shown, so later checkShow calls use the launch-count rule.
        SharedPrefs.putInt("dialog_score_show_count", 1)
    }

    private fun openStoreOrEmail(isAppStore: Boolean, activity: FragmentActivity) {
        if (isAppStore) {
            IntentUtils.openStoreOrUrl(
                activity,
                "https://play.google.com/store/apps/details?id=happy.paint.coloring.color.number",
                App.isDebugBuild()
            )
            SharedPrefs.putInt("dialog_score_show_count", 1)
        } else {
            // The message/rfc822 type asks the chooser for email apps, with the recipient and
            // subject prefilled.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "message/rfc822"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Do you like Zen Color? ")
            activity.startActivity(Intent.createChooser(intent, "Select email application."))
        }

    }

    private fun hasEnoughLaunches(): Boolean {
        val behaviorMap = AchievementRecorder.cache
        val lastShowLaunchDay =
            SharedPrefs.getInt("pre_last_show_launch_day", 0)
        val userAchBehaviorEntity = behaviorMap["DAILY_LAUNCH"]
        // A repeat show is due only once the DAILY_LAUNCH count has grown by at least 30 since the
        // count saved at the last show; for example, a saved 12 needs 42 or more.
        val liveLaunch = (userAchBehaviorEntity?.count ?: 0) - lastShowLaunchDay >= 30
        return liveLaunch
    }

}
