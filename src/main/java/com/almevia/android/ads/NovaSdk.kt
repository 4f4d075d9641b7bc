/*
 * Process-wide entry point that stores the API server and application context on the first
 * initialize call. Internal code reads the context through a getter that throws until initialize
 * has run.
 */
package com.almevia.android.ads

import android.content.Context
import com.almevia.android.ads.internal.NovaInternal
import java.util.concurrent.atomic.AtomicBoolean

object NovaSdk {

    @JvmStatic
    val version: String = "2.2.1"

    private val isInitialized: AtomicBoolean = AtomicBoolean(false)
    private lateinit var applicationContext: Context

    @JvmStatic
    fun initialize(context: Context, apiServer: String, callback: InitCallback? = null) {
        // A second call returns here, so it changes neither the server nor the context and never
        // invokes its callback.
        if (isInitialized.get()) return
        isInitialized.set(true)

        // Init global settings
        NovaInternal.setApiServer(apiServer)

        // Extract Application Context
        this.applicationContext = context.applicationContext

        callback?.onInitialized()
    }

    /**
     * Holds the application context, not the one passed in, so an activity given to initialize is
     * not retained.
     */
    internal val context: Context
        get() {
            if (!isInitialized.get()) throw IllegalStateException("Nova sdk is not initialized. Call initialize() first.")
            return applicationContext
        }

    fun interface InitCallback {
        fun onInitialized()
    }
}
