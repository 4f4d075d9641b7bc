package theme

/** A view or screen that redraws itself when SkinManager switches the skin. */
interface ThemeUpdatable {
    fun onThemeUpdate()
}
