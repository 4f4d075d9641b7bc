/*
 * Sets up the push SDK and a local push provider whose show calls go to showLocalPush, relays SDK
 * events to analytics, and passes SDK intents to handleChangedUserdata. Daily pushes use the id
 * "1002". They are either one repeating item or, when push_task is "a" or "b", a series of one-off
 * items spaced a day apart. The unfinished-picture push uses "1005". showLocalPush checks the
 * data, the push switch and the permission, builds the notification and lets the daily or picture
 * class veto it, reporting a numeric code for each refusal. Shared preferences hold push_task, the
 * last config used for cleanup and the once-only active-report flag.
 */
package app.push2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import app.abtest2.AbTestHelper
import app.analytics.AnalyticsEvent
import app.core.MainApplication
import app.dataclear.AppScopes
import app.notify.DailyNotification
import app.notify.InCompleteNotification
import app.push.BackgroundExecutor
import app.push3.LocalPushProvider
import app.push3.NotificationFactory
import app.sync.SyncManager
import auth.AuthManager
import beltavo.StoragePaths
import com.minovex.base.baseutils.NotificationSettings
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.NetService
import com.minovex.push.local.data.db.NotificationContentEntity
import com.minovex.push.local.data.db.PushDatabase
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import notification.ChannelManager
import org.json.JSONException
import org.json.JSONObject
import push.PushManager
import push.local.NotificationConfig
import push.PushConfig
import pushdata.LocalPushData
import pushkit.Logger
import pushkit.PushReporter
import `in`.PushSdk
import anim.sendEvent

/**
 * Local & remote push
 */
object PushHelper {

    /**
     * init must run before any scheduling here, because it hands the builder and provider to
     * PushSdk.
     */
    fun init(ctx: Application) {
        // Enable push logging.
        Logger.setEnabled(true)
        // Set local push callback
        val configCallback = object : LocalPushProvider(ctx) {
            override fun canHandle(data: LocalPushData?): Boolean {
                return false
            }

            // The Boolean returned to the SDK is whether the notification was actually posted.
            override fun show(data: LocalPushData?): Boolean {
                return showLocalPush(data)
            }
        }
        val commonConfig = PushManager.PushConfig.of(ctx)
                .setCallback(configCallback)
                .setRequestCode(R.drawable.ic_notify)
                .setTag("#355373")
        val builder = PushSdk.Builder.create(ctx)
                .setDebug(false)
                .setAppId("YOUR_APP_ID")
                .setAppKey("YOUR_APP_KEY")
                .setSecret("YOUR_APP_SECRET")
                .setEventListener { name, param -> sendPushEvent(name, param) }
                .setNotificationConfig(
                        NotificationConfig(
                                R.drawable.ic_notify,
                                "#355373"
                        )
                )
                .setPushConfig(commonConfig)
        // The SDK intent listener receives a Boolean flag and the intent, and
        // handleChangedUserdata reads that flag as isHms.
        PushSdk.setIntentListener { handler, intent ->
            handleChangedUserdata(handler, intent)
        }
        PushSdk.init(builder)
        // Schedule daily notifications for push task "a" or "b".
        if (
                SharedPrefs.getString("push_task").let { it == "a" || it == "b" }
        ) {
            // For task "a" or "b", the day series is rebuilt 2000 ms after init on the main
            // looper, counting again from the next notify time.
            Handler(Looper.getMainLooper()).postDelayed({
                scheduleDailyFromHandler()
            }, 2000)
        }
    }

    private fun sendPushEvent(name: String, param: Bundle?) {
        sendEvent(AnalyticsEvent.Builder(name)
                .setParams(param)
                .build())
    }

    /**
     * Cancel the image push
     */
    fun cancelImagePush() {
        PushManager.removeByTagAsync("1005")
    }

    /**
     * Handle extras, update remote data
     */
    private fun handleChangedUserdata(isHms: Boolean, intent: Intent?) {
        AppLogger.info("PushHelper", "intent: ${intent?.extras}")
        // A null intent or a null extras bundle does nothing.
        intent?.extras?.let { bundle ->
            // 1. cloud message
            bundle.getString("hms_extension_msg")?.let {
                // A payload that lacks "userdata" or is not valid JSON is ignored. Only the
                // exact value "changed" triggers a full sync.
                val msg = try {
                    val jData = JSONObject(it)
                    jData.getString("userdata")
                } catch (e: JSONException) {
                    AppLogger.error(null, e)
                    null
                }
                if ("changed" == msg) {
                    SyncManager.updateAllData("remotepush")
                }
            }
        }
    }

    /**
     * The report is sent only for a logged-in user and only until one succeeds.
     */
    fun reportUserActive() {
        if (!AuthManager.isLoggedIn()) return
        AppScopes.appScope.launch {
            withContext(Dispatchers.IO) {
                // Once the flag is set, the method returns before the network call and before the
                // log line.
                if (isPreActiveReported()) return@withContext
                val status = try {
                    val response = NetService.instance.userActive()
                    // Only a status code of 0 counts as success. A null response or a missing
                    // status gives false, and a thrown error gives null; neither sets the flag.
                    val result = response?.status?.code == 0
                    if (result) markPreActiveReported()
                    result
                } catch (e: Throwable) {
                    AppLogger.error(null, e)
                    null
                }
                AppLogger.info("PushHelper", "\u7528\u6237id\u4e0a\u62a5\u6210\u529f:$status")
            }
        }
    }


    /**
     * Set daily notification
     */
    fun setDailyNotification() {
        AppLogger.info("pushLog", "setDailyNotification")
        val pushTime = DailyNotification.getNextNotifyTime()
        val task = SharedPrefs.getString("push_task")
        // Old "1002" rows are removed on the background executor, and only when push_task differs
        // from the last stored config.
        BackgroundExecutor.post {
            // remove old daily pushes from history when the push config changed.
            removeOldNotifications(task, "1002")
        }
        val isMulti = task == "a" || task == "b"
        if (isMulti) {
            // For example, task "a" queues 7 items: "1002" at pushTime, then "1002_1" to "1002_6".
            // Item "1002_3" fires at pushTime + 3 × 86400000, which is three days later.
            val days = if (task == "a") 7 else 30
            for (i in 0 until days) {
                val pushId: String
                val time: Long
                if (i > 0) {
                    pushId = "1002_$i"
                    time = pushTime + 86400000L * i
                } else {
                    pushId = "1002"
                    time = pushTime
                }
                // Each item in the series is one-off, so the series ends unless it is rebuilt.
                PushManager.addItemAsync(buildDailyPush(time, pushId, repeat = false))
            }
        } else {
            // Other tasks get a single "1002" item, which repeats every 86400000 ms through the
            // default repeat value and the interval.
            PushManager.addItemAsync(buildDailyPush(pushTime, "1002"))
        }
    }

    /**
     * Schedule the incomplete color push notifications for the user
     */
    fun scheduleImagePush(imgId: String) {
        // Removing by tag first leaves at most one pending "1005" item from this method.
        PushManager.removeByTagAsync("1005")
        val contents = HashMap<String, NotificationContentEntity>()
        val content = NotificationContentEntity()
        content.contentId = "1005_content"
        contents[content.contentId] = content
        val extrasData = HashMap<String, String>()
        // Both image keys carry the same local thumbnail path.
        val path = StoragePaths.animThumb(imgId).absolutePath
        extrasData["imgUrl"] = path
        extrasData["img_thumb"] = path
        extrasData["action"] = "pbn.action.fcm.notification.local"
        extrasData["color_id"] = imgId
        val data = LocalPushData.Builder()
                .setRepeat(false)
                .setContents(contents)
                .setPushId("1005")
                .setPushTime(InCompleteNotification.getNextPushTime())
                .setExtras(extrasData)
                .build()
        PushManager.addItemAsync(data)
    }

    /**
     * Show local push content
     */
    fun showLocalPush(data: LocalPushData?): Boolean {
        // Any missing piece fails without reporting, since there may be no pushId to report
        // against.
        if (data == null || data.notifyInfo == null || data.pushId == null) {
            Logger.log("local push show fail, LocalPushData is illegal.")
            return false
        }
        // 1. Check push switch.
        if (!PushConfig.getInstance().isPushEnabled) {
            Logger.log("local push show fail, push enable is false")
            // The report codes are 1002 when the switch is off, 1001 without permission, 1008 when
            // no builder is made, and 1009 when the scheduler vetoes.
            PushReporter.report(data.pushId!!, 1002)
            return false
        }
        // 2. Check permission.
        if (!NotificationSettings.areEnabled(MainApplication.instance)) {
            PushReporter.report(data.pushId!!, 1001)
            Logger.log("local push show fail, not permissions")
            return false
        }
        // 3. Build notification.
        val manager = NotificationManagerCompat.from(MainApplication.instance)
        val channelData = ChannelManager.getInstance().resolveChannel(
                "local", data,
                MainApplication.instance, manager, "zc_notification",
                "notification"
        )
        val builder = NotificationFactory.build(MainApplication.instance, data, channelData)
        if (builder == null) {
            Logger.log("local push show fail, notification is null.")
            PushReporter.report(data.pushId!!, 1008)
            return false
        }
        // 4. Check whether can show now.
        val pushId = data.pushId!!
        // contains also matches the series ids such as "1002_4", while "1005" must match exactly.
        if (pushId.contains("1002")) {
            // Check daily push every day.
            val scheduler = DailyNotification()
            // A false result from buildNotification vetoes showing the notification and is
            // reported with code 1009.
            if (!scheduler.buildNotification(MainApplication.instance, data.extras, builder)) {
                Logger.log("local push show fail, today launched")
                PushReporter.report(data.pushId!!, 1009)
                return false
            }
        } else if ("1005" == data.pushId) {
            val scheduler = InCompleteNotification()
            if (!scheduler.buildNotification(MainApplication.instance, data.extras, builder)) {
                Logger.log("local push show fail, today launched")
                PushReporter.report(data.pushId!!, 1009)
                return false
            }
        }
        // 5. Show push notification
        manager.cancel(data.notifyInfo.id)
        manager.notify(data.notifyInfo.id, builder.build())
        return true
    }

    /** Shows the daily push at once (the older push path's daily job). */
    @JvmStatic
    fun show(context: Context) {
        handle(context, null, "1002")
    }

    /**
     * Shows at once the local push that type names ("1002" daily, "1005" unfinished picture), its
     * tap carrying extras (built as the daily schedule builds its items, so a pending one of that
     * type is dropped); a null type shows nothing. The older push path's handlers call it.
     */
    @JvmStatic
    fun handle(context: Context, extras: Bundle?, type: String?) {
        if (type == null) return
        // The item is built but never queued; it is only shown at once.
        val data = buildDailyPush(System.currentTimeMillis(), type, repeat = false)
        // Only String values are copied, because Bundle.getString returns null for other types. A
        // key named "action" overwrites the default.
        extras?.keySet()?.forEach { key -> extras.getString(key)?.let { data.extras[key] = it } }
        showLocalPush(data)
    }

    /**
     * push_task is stored before setDailyNotification runs, because that method reads it.
     */
    fun syncPushConfig() {
        val helper = AbTestHelper
        val timeConfig = helper.getString("push_time")
        SharedPrefs.putString("push_time_cache_key", timeConfig)
        SharedPrefs.putString("push_task", helper.getString("push_task"))
        setDailyNotification()
    }

    fun clearPreActiveReported() {
        SharedPrefs.putBoolean("pre_active_report_state", false)
    }

    private fun markPreActiveReported() {
        SharedPrefs.putBoolean("pre_active_report_state", true)
    }

    private fun isPreActiveReported(): Boolean {
        return SharedPrefs.getBoolean("pre_active_report_state", false)
    }

    /**
     * Removes every repeatable stored push whose eventId contains eventId, then records cur so
     * that the cleanup runs again only when the config changes.
     */
    private fun removeOldNotifications(cur: String?, eventId: String) {
        if (SharedPrefs.getString("last_use_push_config") != cur) {
            val historyList = PushDatabase.getInstance().pushDao().getRepeatablePushes()
            val needRemoves = historyList?.filter {
                it.eventId.contains(eventId)
            }
            if (!needRemoves.isNullOrEmpty()) {
                for (item in needRemoves) {
                    AppLogger.info("pushLog", "remove history notification eventId: ${item.eventId}")
                    PushDatabase.getInstance().deleteByEventId(item.eventId)
                }
            }
            SharedPrefs.putString("last_use_push_config", cur)
        }
    }

    private fun buildDailyPush(pushTime: Long, pushId: String, repeat: Boolean = true): LocalPushData {
        // Building a push also cancels any pending push with the same tag, so callers that only
        // show the result still drop the scheduled one.
        PushManager.removeByTagAsync(pushId)
        val contents: MutableMap<String?, NotificationContentEntity> = HashMap()
        val content = NotificationContentEntity()
        content.contentId = pushId + "_content"
        contents[content.contentId] = content
        val extras: MutableMap<String?, String> = HashMap()
        extras["action"] = "pbn.action.fcm.notification.local"
        return LocalPushData.Builder()
                .setRepeat(repeat)
                .setContents(contents)
                .setPushId(pushId)
                .setPushTime(pushTime)
                .setInterval(86400000L)
                .setExtras(extras)
                .build()
    }

    private fun scheduleDailyFromHandler() = setDailyNotification()
}
