/*
 * Holds one loaded skin package: its archive path, the Resources built over that archive, and the
 * package name used to look up identifiers. Equality and hash code combine only path, resources
 * and package name and leave out the theme flag, so two instances that differ only in that flag
 * compare equal.
 */
package app.skin

import android.content.res.Resources

class SkinInfo internal constructor(
    private val path: String, val resources: Resources,
    val packageName: String
) {
    private var isTheme = false

    fun setTheme(theme: Boolean) {
        isTheme = theme
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkinInfo) return false

        if (path != other.path) return false
        if (resources != other.resources) return false
        if (packageName != other.packageName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + resources.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }


    override fun toString(): String {
        return "SkinInfo(path=$path, resources=$resources, packageName=$packageName)"
    }


}
