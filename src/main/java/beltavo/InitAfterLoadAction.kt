/*
 * Runs after loading: reports the display, then shows the color page.
 */
package beltavo

internal class InitAfterLoadAction(private val fragment: BeltaVoFragment) : () -> Unit {
    override fun invoke() {
        BeltaVoFragment.reportDisplayOf(fragment)
        BeltaVoFragment.showColorPageOf(fragment)
    }
}
