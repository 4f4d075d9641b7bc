/*
 * Listens for connectivity broadcasts and posts a NetworkChangedEvent on the default EventBus only
 * when a network is available after the change; losing the connection posts nothing.
 */
package app.dataclear

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.model.NetworkChangedEvent
import com.minovex.base.baseutils.NetworkUtils
import org.greenrobot.eventbus.EventBus

/**
 * 监听网络状态变化
 */
class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null action, which fails the comparison, so nothing is posted.
        val action = intent?.action
        if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
            // 网络连接变化
            if (NetworkUtils.isNetworkAvailable(context)) {
                // 切换为有网络
                EventBus.getDefault().post(NetworkChangedEvent())
            }
        }
    }
}
