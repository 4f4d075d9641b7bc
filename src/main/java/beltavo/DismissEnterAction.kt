/*
 * Starts the guide on the fragment's hint view when one exists.
 */
package beltavo

internal class DismissEnterAction(private val fragment: BeltaVoFragment) : Function0<Unit> {
    override fun invoke() {
        BeltaVoFragment.getHintViewOf(fragment)?.startGuide()
    }
}
