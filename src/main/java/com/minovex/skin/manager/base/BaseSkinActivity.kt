package com.minovex.skin.manager.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import app.skin.SkinInflaterFactory
import app.skin.SkinManager
import skin.attr.AttrEntry
import theme.ThemeUpdatable

/**
 * Activity whose inflated views follow the skin: its inflater records their skinnable attributes,
 * and a skin change (SkinManager.notifyThemeUpdate) sets them again.
 */
open class BaseSkinActivity : AppCompatActivity(), SkinView, ThemeUpdatable {

    private var skinFactory: SkinInflaterFactory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before AppCompat's own factory; it makes the views through AppCompat's delegate.
        skinFactory = SkinInflaterFactory(delegate).also {
            LayoutInflaterCompat.setFactory2(layoutInflater, it)
        }
        super.onCreate(savedInstanceState)
        SkinManager.instance.addObserver(this)
    }

    override fun onDestroy() {
        SkinManager.instance.removeObserver(this)
        skinFactory?.clear()
        super.onDestroy()
    }

    override fun onThemeUpdate() {
        skinFactory?.applySkin()
    }

    override fun dynamicAddView(view: View, attrs: List<AttrEntry>) {
        skinFactory?.dynamicAddView(view, attrs)
    }

    /** Stops following the skin for a view that is dropped. */
    fun removeSkinView(view: View?) {
        skinFactory?.removeSkinView(view)
    }
}
