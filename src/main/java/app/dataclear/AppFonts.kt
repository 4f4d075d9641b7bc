/*
 * Holds the app's Nunito weights and the Courgette typeface as shared properties, each built
 * through lazyNone from a font resource with the application instance as context, so callers need
 * no Context of their own.
 */
package app.dataclear

import androidx.core.content.res.ResourcesCompat
import app.altevel.lazyNone
import com.minovex.App
import happy.paint.coloring.color.number.R

/**
 * Lazily loaded typefaces shared across the app.
 */
object AppFonts {

    /**
     * ResourcesCompat.getFont can return null, so each of these properties holds a nullable
     * Typeface that callers must handle.
     */
    val regularFont by lazyNone {
        ResourcesCompat.getFont(
            App.instance(),
            R.font.nunito_regular400
        )
    }

    val semiBoldFont by lazyNone {
        ResourcesCompat.getFont(
            App.instance(),
            R.font.nunito_semibold600
        )
    }

    val boldFont by lazyNone {
        ResourcesCompat.getFont(
            App.instance(),
            R.font.nunito_bold700
        )
    }


    private val extraBoldFont by lazyNone {
        ResourcesCompat.getFont(
                App.instance(),
                R.font.nunito_extrabold800
        )
    }

    /**
     * Courgette regular typeface.
     */
    val courgetteFont by lazyNone {
        ResourcesCompat.getFont(
            App.instance(),
            R.font.courgette_regular
        )
    }

}
