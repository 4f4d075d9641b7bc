package app.dataclear

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.w2_2

object AppScopes {

    /**
     * MainScope pairs the main dispatcher with a SupervisorJob.
     */
    val appScope = MainScope()

    // The context is built anew, with a fresh job, on every access
    val ioScope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = w2_2.b().plus(Dispatchers.b())
    }

    /**
     * Like ioScope, this context is rebuilt on every access.
     */
    val computeScope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = w2_2.b().plus(Dispatchers.a())
    }
}
