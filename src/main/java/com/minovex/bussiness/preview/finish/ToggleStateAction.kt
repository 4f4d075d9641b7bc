package com.minovex.bussiness.preview.finish

/**
 * The named argument sends the Boolean to resetOnEnd, not the first parameter.
 */
class ToggleStateAction(private val fragment: PicFinishFragment) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        // Only the second flag is passed; the first keeps its default
        fragment.setFinishState(resetOnEnd = state)
    }
}
