/*
 * A fragment that forwards skin registration to its hosting activity and unregisters its views
 * from the skin inflater when its view is destroyed. onAttach keeps the host only if the context
 * implements SkinView. dynamicAddView relays to that host. onDestroyView walks the view tree so
 * that no destroyed view stays registered. The layout inflater is taken from the activity, so the
 * views and the removals go through the same inflater factory.
 */
package com.minovex.skin.manager.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.skin.SkinInflaterFactory
import skin.attr.AttrEntry

/**
 * Skin support [Fragment]
 */
open class SkinFragment : Fragment(), SkinView {

    private var skinHost: SkinView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not a SkinView leaves skinHost null, and dynamicAddView then does
        // nothing.
        skinHost = try {
            context as SkinView
        } catch (ignored: ClassCastException) {
            null
        }
    }

    /** Views of this fragment follow the skin through its activity. */
    override fun dynamicAddView(view: View, attrs: List<AttrEntry>) {
        skinHost?.dynamicAddView(view, attrs)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super so the fragment's view is released from skin tracking as the view is
        // torn down.
        applySkin(view)
    }

    /**
     * Depth-first: all children are unregistered before their parent group, and leaf views are
     * unregistered directly.
     */
    protected open fun applySkin(v: View?) {
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                applySkin(v.getChildAt(i))
            }
            // Removal happens only when the inflater's factory is a SkinInflaterFactory; with any
            // other factory, the views are left untouched.
            if (layoutInflater.factory is SkinInflaterFactory) {
                (layoutInflater.factory as SkinInflaterFactory).removeSkinView(v)
            }
        } else {
            if (layoutInflater.factory is SkinInflaterFactory) {
                (layoutInflater.factory as SkinInflaterFactory).removeSkinView(v)
            }
        }
    }

    override fun getLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Uses the activity's inflater and its factory, falling back to the default when the
        // fragment has no activity.
        return (activity?.layoutInflater ?: super.getLayoutInflater(savedInstanceState))
    }
}
