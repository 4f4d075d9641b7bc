/*
 * Keeps the signed-in user's data in step with the server. updateAllData pulls remote changes page
 * by page, starting from a stored timestamp, and merges each page through SyncDataOperator. Only
 * after the pull succeeds does it post local data; success then sets ready, stores a success time,
 * recalculates achievements and posts UserSyncEvent. A network callback is registered on the first
 * call that passes the login check, and it reruns the sync when a cellular or Wi-Fi network
 * appears after none was connected. logout clears the stored times and sets local records back to
 * state "none".
 */
package app.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import achievement4.AchievementTypes
import app.analytics.LoginSyncFlowActEvent
import app.database.DatabaseHolder
import app.dataclear.AppScopes
import app.push2.PushHelper
import auth.AuthManager
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.NetworkUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.net.ResultData
import com.minovex.bussiness.NetService
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.setting.sync.entity.UserSyncData
import colorevent.ColorDrawEvent
import colorevent.ColorDrawEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import sync.UserSyncEvent

/**
 * used for sync user data, contains pull and post logic
 */
object SyncManager {

    /**
     * Set true only after a full pull-and-post succeeds. ensureReady reads it and resetReady
     * clears it.
     */
    private var ready = false

    /**
     * Lets onAvailable ignore extra networks while one is already up, so each reconnect starts
     * only one sync.
     */
    private var networkConnected = false

    private var networkRegistered = false

    private fun registerNetworkListener() {
        // The flag is set before registering, so repeated updateAllData calls never add a second
        // callback.
        if (networkRegistered) {
            return
        }
        networkRegistered = true
        // Adding two transport types matches networks that have either cellular or Wi-Fi.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        val connectivityManager =
            App.instance().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.registerNetworkCallback(
            request, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    if (networkConnected) {
                        return
                    }
                    networkConnected = true

                    // This call does nothing when the user is logged out.
                    updateAllData("network")
                }

                // Cleared even if another network is still up, so the next onAvailable syncs
                // again.
                override fun onLost(network: Network) {
                    networkConnected = false
                }
            })
    }


    /**
     * When no sync has succeeded yet, starts a "retry" sync and returns false at once, without
     * waiting for that sync.
     */
    fun ensureReady(): Boolean {
        if (!ready) {
            updateAllData(
                "retry",
            )
            return false
        }
        return true
    }

    /**
     * @return true when exit the sync cycle
     * */
    private suspend fun requestSyncData(source: String, actName: String, lastTime: Long): Boolean {
        // Stays null if the request throws, so mergeData then receives null items.
        var respData: ResultData<UserSyncData>? = null
        try {
            logSync(source, "pull", "req", actName, "req:$lastTime")
            respData =
                NetService.instance.getUserData(lastTime)
            // A failure of the success log itself is logged as "failed".
            try {
                logSync(source, "pull", "success", actName)
            } catch (e: Exception) {
                logSync(source, "pull", "failed", actName)
            }
        } catch (e: Exception) {
            logSync(source, "pull", "failed", actName)
        }

        try {
            // A merge failure returns false, which ends the whole sync before any local data is
            // posted.
            SyncDataOperator.mergeData(respData?.data?.items)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        // An empty page with has_more false means nothing is left to pull, so this counts as
        // success.
        if (respData?.data?.items?.isEmpty() == true && respData?.data?.has_more == false) {
            return true
        } else {
            // The last item's u_time becomes the next cursor. For example, a page ending at u_time
            // 500 with has_more true fetches again from 500 with actName "continue".
            val last = respData?.data?.items?.lastOrNull()
            if (last != null) {
                val time = last.u_time
                SharedPrefs.putLong("sync_last_pull_time", time)
                return if (respData?.data?.has_more == true) {
                    requestSyncData(source, "continue", time)
                } else true
            }
            // Reached when items are null (the request failed) or empty while has_more is not
            // false.
            return false
        }
    }

    private fun recordSyncSuccessTime() {
        // getSyncSuccessTime reads this value back.
        SharedPrefs.putString(
            "sync_success_time",
            DateUtils.formatDateTime(System.currentTimeMillis())
        )
    }

    fun logSync(source: String, type: String, status: String, actName: String, info: String? = null) {
        LoginSyncFlowActEvent()
            .setSource(source)
            .setType(type)
            .setStatus(status)
            .setActName(actName)
            .setInfo(info ?: "void")
            .send()
    }

    /**
     * Its u_time is compared with the database copy after a pull.
     */
    @Volatile
    private var currentImgDetail: ImgDetailEntity? = null

    /**
     * Non-null while an image is open. It gates the post-pull comparison and updateColorHint.
     */
    private var currentImgId: String? = null


    /**
     * reset img id and img detail
     * */
    fun reset() {
        currentImgId = null
        currentImgDetail = null
    }

    fun logout() {
        SharedPrefs.putString("sync_success_time", null)
        // Resetting the cursor to 0 makes the next login pull everything again.
        SharedPrefs.putLong("sync_last_pull_time", 0L)
        PushHelper.clearPreActiveReported()

        // Reset the sync state of local data
        AppScopes.appScope.launch(Dispatchers.IO) {
            DatabaseHolder.instance.database.imgDetailDao().updateState("none")
            DatabaseHolder.instance.database.bonusDao().updateState("none")
            HintSyncAction.markPending()
            AchievementTypes.AchievementRecorder.postState("none")
        }
    }

    /**
     * Pulls remote data, then posts local data.
     */
    fun updateAllData(source: String, complete: ((success: Boolean) -> Unit)? = null) {
        // When logged out, complete is never invoked and no network listener is registered.
        if (!AuthManager.isLoggedIn()) {
            return
        }
        AppScopes.appScope.launch {
            val success = withContext(Dispatchers.IO) {
                // The result is true only if the pull and realPostUserData both return true. Any
                // exception gives false.
                return@withContext try {
                    val lastTime = SharedPrefs.getLong("sync_last_pull_time", 0L)
                    val b = requestSyncData(source, "start", lastTime)
                    if (!b) {
                        return@withContext false
                    }
                    if (currentImgId != null) {
                        // A missing detail counts as 0. For example, with memory u_time 100 and
                        // database 150, EXIT_COLOR is posted on Main.
                        val updatedTime = currentImgDetail?.u_time ?: 0L
                        DatabaseHolder.instance.database.imgDetailDao()
                            .findById(currentImgId!!)?.let { dbEntity ->
                                if (dbEntity.u_time > updatedTime) {
                                    withContext(Dispatchers.Main) {
                                        EventBus.getDefault().post(ColorDrawEvent(ColorDrawEventType.EXIT_COLOR))
                                    }
                                }
                            }
                    }
                    // Local data is posted only after a successful pull, so the server's newer
                    // changes are merged first.
                    SyncDataOperator.realPostUserData(source)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            if (success) {
                ready = true
                logSync(source, "pull", "success", "end")
                recordSyncSuccessTime()
                complete?.invoke(true)
                // Achievement recalculation runs on IO and is not awaited before UserSyncEvent is
                // posted.
                AppScopes.appScope.launch(Dispatchers.IO) {
                    // Do recalculate for new achievements after syncing with cloud.
                    AchievementTypes.AchievementRecorder.calculateAchievements(force = true)
                }
                EventBus.getDefault().post(UserSyncEvent())
            } else {
                logSync(source, "pull", "failed", "end")

                complete?.invoke(false)
            }
        }
        // This runs right after launch, before the sync finishes.
        networkConnected = NetworkUtils.isNetworkAvailable(App.instance())
        registerNetworkListener()
    }

    fun getSyncSuccessTime(): String? {
        return SharedPrefs.getString("sync_success_time")
    }


    fun updateColorHint() {
        if (currentImgId != null) {
            // Posts only while an image is open.
            AppScopes.appScope.launch(Dispatchers.Main) {
                EventBus.getDefault().post(ColorDrawEvent(ColorDrawEventType.UPDATE_HINT))
            }
        }
    }

    fun resetReady() {
        // Makes the next ensureReady return false and start a retry sync.
        ready = false
    }
}
