// Stand-in for the in-house push SDK's entry point (in.PushSdk), which no registry serves. The
// remote push service can't be had: a message reaches the app only through onMessage. Local push
// is the app's own: init hands the local options to push.PushManager.
package `in`

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.minovex.push.permission.PermissionUtils
import push.PushConfig
import push.PushManager
import push.local.NotificationConfig
import pushcore.PushCore

class PushSdk private constructor() {

    class Builder private constructor(val context: Context) {
        internal var debug = false
        internal var appId: String? = null
        internal var appKey: String? = null
        internal var secret: String? = null
        internal var eventListener: ((String, Bundle?) -> Unit)? = null
        internal var notificationConfig: NotificationConfig? = null
        internal var pushConfig: PushManager.PushConfig? = null

        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setAppId(appId: String) = apply { this.appId = appId }
        fun setAppKey(appKey: String) = apply { this.appKey = appKey }
        fun setSecret(secret: String) = apply { this.secret = secret }
        fun setEventListener(listener: (String, Bundle?) -> Unit) = apply { eventListener = listener }
        fun setNotificationConfig(config: NotificationConfig) = apply { notificationConfig = config }
        fun setPushConfig(config: PushManager.PushConfig) = apply { pushConfig = config }

        companion object {
            @JvmStatic
            fun create(context: Context) = Builder(context)
        }
    }

    companion object {
        private var builder: Builder? = null
        private var intentListener: ((Boolean, Intent?) -> Unit)? = null
        private var userId: String? = null

        @JvmStatic
        fun init(builder: Builder) {
            this.builder = builder
            PushCore.getInstance().setDebug(builder.debug)
            builder.pushConfig?.let { PushManager.init(it) }
        }

        @JvmStatic
        fun isDebug() = PushCore.getInstance().isDebug()

        @JvmStatic
        fun setUserId(userId: String?) {
            this.userId = userId
        }

        fun setIntentListener(listener: (Boolean, Intent?) -> Unit) {
            intentListener = listener
        }

        /** A remote message for the app, as the push service would hand it over. */
        @JvmStatic
        fun onMessage(intent: Intent) {
            intentListener?.invoke(false, intent)
        }

        /** Asks for the notification permission with the system prompt; position says where. */
        @JvmStatic
        fun logPermission(activity: Activity, type: Int, position: String) {
            PushConfig.getInstance().putString("key_request_permission_position", position)
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), PermissionUtils.REQUEST_CODE
            )
        }

        @JvmStatic
        fun handlePermissionResult(activity: Activity, requestCode: Int) {
            if (PermissionUtils.isPermissionRequestCode(requestCode)) {
                val granted = ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == 0
                builder?.eventListener?.invoke("notification_permission", Bundle().apply { putBoolean("granted", granted) })
            }
        }

        fun getContext(): Context? = PushCore.getInstance().context

        fun getPlatformName() = "Android"

        fun isReady() = builder != null
    }
}
