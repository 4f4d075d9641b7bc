/*
 * Exits through releaseAndExit unless the shared coreStarted flag is already true when this action
 * runs.
 */
package beltavo

import kotlin.jvm.internal.Ref

internal class DelayedGuideAction(
    private val coreStarted: Ref.BooleanRef,
    private val fragment: BeltaVoFragment
) : Function0<Unit> {
    override fun invoke() {
        if (!coreStarted.element) {
            fragment.releaseAndExit()
        }
    }
}
