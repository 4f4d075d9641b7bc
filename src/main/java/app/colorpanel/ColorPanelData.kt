package app.colorpanel

data class ColorPanelData(
    val number: Int = 0,
    val color: Int? = null,
    val showNumber: Int = 0,
    var progress: Float = 0f,
    val subColor: Int? = null,
    var isSelected: Boolean = false,
    var shouldPlaySuccessAnim: Boolean = false,
    var isToRemove: Boolean = false
) {
    val isComplete
        get() = progress >= 1.0f

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore remainingCount.
     */
    var remainingCount: Int = 0
}
