/*
 * A text button that switches between a reorder label and a done label and reports each click
 * through clickCallback. It starts in the edit state, with editMode set to true. A click while
 * editMode is true passes true and switches to done. Otherwise it passes false and switches back
 * to edit.
 */
package com.minovex.bussiness.library.category.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import anim.clickWithTrigger
import anim.getSkinColor
import happy.paint.coloring.color.number.R

class CategoryEditButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private var editMode = false
    var clickCallback: ((isCancel: Boolean) -> Unit)? = null

    init {
        setTextColor(getSkinColor(R.color.primary_01))
        //默认是编辑text
        editState()
        // The callback runs before the label and editMode change, so inside the callback editMode
        // still holds its value from before the click.
        clickWithTrigger(500) {
            if (editMode) {
                clickCallback?.invoke(true)
                doneState()
            } else {
                clickCallback?.invoke(false)
                editState()
            }
        }
    }

    fun doneState() {
        text = context.getString(R.string.gallery_down)
        editMode = false
    }

    fun editState() {
        text = context.getString(R.string.category_reorder)
        editMode = true
    }
}
