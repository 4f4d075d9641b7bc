/*
 * Forwards exceptions, the user id and locale details to Firebase Crashlytics as recorded
 * exceptions and custom keys.
 */
package app.crash2

import app.core.MainApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.base.baseutils.LocaleUtils

object CrashReporter {
    /**
     * Returns the object itself.
     */
    val instance: CrashReporter get() = this

    fun logException(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    fun reportLocal() {
        FirebaseCrashlytics.getInstance().setCustomKey("local",
            LocaleUtils.getSimCountryCode(MainApplication.instance))
    }

    /**
     * Stores the id twice, as the Crashlytics user id and as the custom key "luid".
     */
    fun setUserLuid(luid: String) {
        FirebaseCrashlytics.getInstance().setUserId(luid)
        FirebaseCrashlytics.getInstance().setCustomKey("luid", luid)
    }

    fun reportLanguage() {
        FirebaseCrashlytics.getInstance()
            .setCustomKey("language", LocaleUtils.getLanguage2(false))
    }
}
