/*
 * Marks the core as started, tracks a start, and either clears and resets the data manager before
 * loading from data or shows the load-failed state when data is null.
 */
package beltavo

import analytics.TrackingManager
import app.trace.RecordAction
import kotlin.jvm.internal.Ref

internal class StartCoreAction(
    private val coreStarted: Ref.BooleanRef,
    private val data: String?,
    private val fragment: BeltaVoFragment
) : Function0<Unit> {
    override fun invoke() {
        coreStarted.element = true
        TrackingManager.track(RecordAction.START, "core", "core")

        data?.let {
            BeltaVoFragment.getDataManagerOf(fragment).clear()
            BeltaVoFragment.getDataManagerOf(fragment).reset()
            ColorSourceLoader.launchLoad(it)
        }
        if (data == null) {
            BeltaVoFragment.showLoadFailedOf(fragment, null)
        }
    }
}
