package startup

import android.app.Application

/**
 * Library set-up while the application attaches (RootApplication.attachBaseContext). Nothing in
 * the sources says which library needs it there; the libraries in use set themselves up where
 * they are first used, so this has nothing to do.
 */
object LibraryInit {
    @Suppress("UNUSED_PARAMETER")
    fun setup(app: Application) {
    }
}
