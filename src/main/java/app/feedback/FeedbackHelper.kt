package app.feedback

import android.app.Activity
import app.web.WebViewFragment
import happy.paint.coloring.color.number.R
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The help center: opens the help pages and tells the screens with a help entry (settings row,
 * home nav icons) how many support replies are unread, which they show as a red point. No help
 * desk SDK is in the build, so no replies arrive and the count stays 0.
 */
object FeedbackHelper {
    private const val HELP_URL = "https://studio.example/help.html"

    interface FeedbackObserver {
        fun onCountChanged(count: Int)

        /** The screen the observer sits on ("setting_scr", "home_scr"). */
        fun getSource(): String?
    }

    private val observers = CopyOnWriteArrayList<FeedbackObserver>()
    private var unreadCount = 0

    fun init() {
        unreadCount = 0
    }

    /** Registers an observer and tells it the current count at once. */
    fun addObserver(observer: FeedbackObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
        observer.onCountChanged(unreadCount)
    }

    fun removeObserver(observer: FeedbackObserver) {
        observers.remove(observer)
    }

    /** Tells every observer the current unread count again, e.g. when its screen comes back. */
    fun refreshSdkState() {
        observers.forEach { it.onCountChanged(unreadCount) }
    }

    /** Opens the help center; the replies are read there, so the count goes back to 0. */
    fun showFeedback(activity: Activity) {
        unreadCount = 0
        refreshSdkState()
        WebViewFragment.show(activity, HELP_URL, activity.getString(R.string.setting_help_center))
    }
}
