package app.skin

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import skin.attr.AttrEntry
import skin.attr.SkinAttr
import skin.attr.SkinAttrs
import skin.attr.SkinItem

/**
 * The activity's view factory: makes each view through AppCompat and keeps, per view, the
 * attributes that name a skinnable resource (SkinAttrs), so applySkin can set them again from the
 * current skin.
 */
class SkinInflaterFactory(private val delegate: AppCompatDelegate) : LayoutInflater.Factory2 {

    private val skinItems = LinkedHashMap<View, SkinItem>()

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        val view = delegate.createView(parent, name, context, attrs) ?: createView(name, context, attrs)
        if (view != null) {
            collectAttrs(view, context, attrs)
        }
        return view
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)

    /** Views AppCompat does not make (layouts, custom views); before API 29 the inflater makes them. */
    private fun createView(name: String, context: Context, attrs: AttributeSet): View? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        val inflater = LayoutInflater.from(context)
        val prefixes = if (name.contains('.')) listOf(null) else listOf("android.widget.", "android.view.", "android.webkit.")
        for (prefix in prefixes) {
            try {
                return inflater.createView(context, name, prefix, attrs)
            } catch (e: ClassNotFoundException) {
                // tries the next prefix
            }
        }
        return null
    }

    private fun collectAttrs(view: View, context: Context, attrs: AttributeSet) {
        val skinAttrs = ArrayList<SkinAttr>()
        for (i in 0 until attrs.attributeCount) {
            val attrName = attrs.getAttributeName(i)
            val value = attrs.getAttributeValue(i)
            if (!SkinAttrs.isSupportedAttr(attrName) || value == null || !value.startsWith("@")) continue
            val resId = value.substring(1).toIntOrNull() ?: continue
            createAttr(context, attrName, resId)?.let { skinAttrs.add(it) }
        }
        if (skinAttrs.isNotEmpty()) {
            addItem(view, skinAttrs)
        }
    }

    private fun createAttr(context: Context, attrName: String, resId: Int): SkinAttr? = try {
        SkinAttrs.createAttr(
            attrName, resId,
            context.resources.getResourceEntryName(resId),
            context.resources.getResourceTypeName(resId)
        )
    } catch (e: Exception) {
        null
    }

    private fun addItem(view: View, attrs: List<SkinAttr>) {
        val item = SkinItem()
        item.view = view
        item.attrs.addAll(attrs)
        skinItems[view] = item
        // A view made while a skin is on gets the skin's values at once.
        if (SkinManager.instance.hasSkins()) {
            item.applyAll()
        }
    }

    /** Registers attributes set in code, e.g. an icon chosen at run time, and applies them. */
    fun dynamicAddView(view: View, attrEntries: List<AttrEntry>) {
        val attrs = attrEntries.mapNotNull { createAttr(view.context, it.attrName, it.attrResId) }
        if (attrs.isNotEmpty()) {
            addItem(view, attrs)
            skinItems[view]?.applyAll()
        }
    }

    fun removeSkinView(view: View?) {
        skinItems.remove(view)?.releaseView()
    }

    /** Sets every recorded attribute again from the current skin. */
    fun applySkin() {
        skinItems.values.toList().forEach { it.applyAll() }
    }

    fun clear() {
        skinItems.values.forEach { it.releaseView() }
        skinItems.clear()
    }
}
