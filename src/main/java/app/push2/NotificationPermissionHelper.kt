/*
 * Asks for notification permission on Android 13 and later, but only while notifications are off
 * and at most once per 40 counted launches. The count is the DAILY_LAUNCH achievement count, and
 * the count at the last request is stored under a preference key. The request is queued through
 * DialogManager as a DialogEvent. The first ever request is a high-level event that keeps the
 * queue's dismiss callback and calls PushSdk. Every later request is a low-level bottom sheet
 * pointing to the settings screen. The activity must pass its permission results to
 * onPermissionResult so that the stored callback releases the queue.
 */
package app.push2

import achievement4.AchievementTypes.AchievementRecorder
import android.os.Build
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.dialog.BottomDialogSpec
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import com.minovex.base.baseutils.NotificationSettings
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.push.permission.PermissionUtils
import happy.paint.coloring.color.number.R
import permissionlog.PermissionLogger
import push.PushConfig
import `in`.PushSdk

object NotificationPermissionHelper {

    /**
     * The result is always forwarded to PushSdk. The stored dismiss callback is released only for
     * a code PermissionUtils recognises, so unrelated results keep the dialog queue held.
     */
    fun onPermissionResult(activity: FragmentActivity, requestCode: Int) {
        PushSdk.handlePermissionResult(activity, requestCode)
        if (PermissionUtils.isPermissionRequestCode(requestCode)) {
            dismissCallback?.invoke()
            dismissCallback = null
        }
    }

    fun maybeRequestNotificationPermission(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        if (NotificationSettings.areEnabled(activity)) {
            return
        }
        // A value of -1 means no request was ever recorded.
        val lastShowDay: Int = SharedPrefs.getInt("last_show_permission_day", -1)
        val recorder: UserAchBehaviorEntity? = AchievementRecorder.cache["DAILY_LAUNCH"]
        // With no cached DAILY_LAUNCH entry, day is 0.
        val day: Int = recorder?.count ?: 0
        // For example, with lastShowDay 10, day 45 gives 35, which is under 40, so the method
        // returns; day 50 gives 40 and a request is queued.
        if (lastShowDay > -1 && day - lastShowDay < 40) {
            return
        }
        if (lastShowDay == -1) {
            // first time launch request for high priority.
            requestPermission(activity, true)
        } else {
            requestPermission(activity, false)
        }
        // The day is stored as soon as the event is enqueued, whether or not the dialog is later
        // shown.
        SharedPrefs.putInt("last_show_permission_day", day)
    }

    private fun requestPermission(activity: FragmentActivity, isSys: Boolean) {
        val event = if(isSys) {
            // This event shows no dialog of its own. It stores the queue's dismiss callback and
            // calls PushSdk.logPermission, and the queue waits until onPermissionResult invokes
            // that callback.
            DialogEvent(DialogLevel.High, 1) { dismissCallback ->
                NotificationPermissionHelper.dismissCallback = dismissCallback
                PushSdk.logPermission(activity, 1, "p0")
            }
        } else {
            DialogEvent(DialogLevel.Low, 1) { dismissCallback ->
                showPermissionDialog(activity, dismissCallback)
            }
        }
        DialogManager.enqueue(event)
    }

    /**
     * This is a single slot: a newer high-level event overwrites an older one, and only
     * onPermissionResult clears it.
     */
    private var dismissCallback: (() -> Unit)? = null

    private fun showPermissionDialog(activity: FragmentActivity, dismissCallback: () -> Unit) {
        // On a destroyed or finishing activity nothing is shown, logged or stored.
        if (!activity.isDestroyed && !activity.isFinishing) {
            BottomDialogSpec.Builder()
                    .setTitle(activity.getString(R.string.notification_permission_content), true)
                    .setSureButton(activity.getString(R.string.notification_permission_allow)) {
                        NotificationSettings.openSettings(activity)
                        PermissionLogger.logChoice(1)
                    }
                    .setCancelButton(
                            activity.getString(R.string.notification_permission_refuse),
                            RefusePermissionAction
                    )
                    .setDismissCallback(dismissCallback)
                    .setSlideCancelCallback(DismissPermissionAction)
                    .setGravity(Gravity.LEFT)
                    .setCancelable(false)
                    .setOutsideCancelable(false)
                    .setEventDlgName("notification_dlg")
                    .setEventSource("app_start_scr")
                    .setEventDlgId("void")
                    .setEventTiming("auto")
                    .build(activity)
                    .show()
            // The position "p1" is logged and saved to PushConfig only after the sheet is shown.
            PermissionLogger.logEvent("guide", "p1")
            PushConfig.getInstance().putString(
                    "key_request_permission_position",
                    "p1"
            )
        }
    }

    /**
     * The refuse button logs choice 0 and the allow button logs 1.
     */
    private object RefusePermissionAction : () -> Unit {
        override fun invoke() {
            PermissionLogger.logChoice(0)
        }
    }

    private object DismissPermissionAction : () -> Unit {
        override fun invoke() {
        }
    }
}
