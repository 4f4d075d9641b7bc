/*
 * Holds the options CommonDialog reads in setupViews; the fields are mutable so the Builder can
 * fill them one at a time.
 */
package app.dialog

import android.view.View

data class DialogConfig(
    var title: String? = null,
    var message: String? = null,
    var primaryText: String? = null,
    var secondaryText: String? = null,
    var onPrimary: (() -> Unit)? = null,
    var onSecondary: (() -> Unit)? = null,
    var customContent: View? = null,
    var isCancelable: Boolean = true,
    var isCanceledOnTouchOutside: Boolean = true
)
