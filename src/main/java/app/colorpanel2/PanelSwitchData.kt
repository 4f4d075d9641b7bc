/*
 * Holds one orientation choice for the position list, plus a mutable selection flag.
 */
package app.colorpanel2

import com.minovex.bussiness.color.color_panel.PanelOrientation

class PanelSwitchData(
    val name: String,
    val icon: Int,
    val orientation: PanelOrientation
) {
    var isSelected = false

    /**
     * Equality and hashCode use only name, icon and orientation, so toggling isSelected never
     * changes either; toString omits the flag as well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanelSwitchData) return false

        if (name != other.name) return false
        if (icon != other.icon) return false
        if (orientation != other.orientation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + orientation.hashCode()
        return result
    }

    override fun toString(): String {
        return "PanelSwitchData(name=$name, icon=$icon, orientation=$orientation)"
    }
}
