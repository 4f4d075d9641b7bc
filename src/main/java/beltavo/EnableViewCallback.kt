/*
 * Ignores its Boolean argument and always re-enables the paint color view and clears the ZCNumView
 * lock.
 */
package beltavo

import com.minovex.bussiness.color.delegateGroup.ZCNumView

internal class EnableViewCallback(private val fragment: BeltaVoFragment) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        fragment.binding3?.paintColorView?.isEnabled = true
        ZCNumView.setLocked(false)
    }
}
