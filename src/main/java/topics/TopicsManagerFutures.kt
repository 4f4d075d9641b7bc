package topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import futures.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * TopicsManagerFutures to provide methods enabling asynchronous interaction
 * with the On-Device Topics Service.
 */
public abstract class TopicsManagerFutures internal constructor() {

    /**
     * Retrieves topics from the on-device topics service
     *
     * @param request `GetTopicsRequest`
     * @return `GetTopicsResponse` for [request]
     */
    public abstract fun getTopicsAsync(
        request: GetTopicsRequest
    ): ListenableFuture<GetTopicsResponse>

    public companion object {
        /**
         * Factory method to obtain [TopicsManagerFutures] instance.
         *
         * @param context The context of the application
         * @return [TopicsManagerFutures] instance when a [TopicsManager] is available,
         * `null` otherwise.
         */
        @JvmStatic
        public fun from(context: Context): TopicsManagerFutures? {
            // obtain yields null when the Topics service is unavailable, so from() then returns
            // null too.
            val topicsManager: TopicsManager? = TopicsManager.obtain(context)

            return topicsManager?.let {
                Api33Ext4JavaImpl(
                    topicsManager
                )
            }
        }
    }

    private class Api33Ext4JavaImpl(
        private val mTopicsManager: TopicsManager
    ) : TopicsManagerFutures() {
        override fun getTopicsAsync(
            request: GetTopicsRequest
        ): ListenableFuture<GetTopicsResponse> {
            // Each call gets a fresh scope and runs the suspending getTopics on the Default
            // dispatcher. The scope is tied to no lifecycle, so the future alone tracks the
            // result.
            return CoroutineScope(Dispatchers.Default).async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }
}
