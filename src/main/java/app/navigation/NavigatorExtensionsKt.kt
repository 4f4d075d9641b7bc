/*
 * Routes fragment navigation from an Activity, a Context or a Fragment to the FragmentNavigator of
 * HomeActivity. Every entry point casts its receiver, or the fragment's host, to HomeActivity and
 * does nothing when the cast fails. Context and Fragment callers forward to Activity.showFragment,
 * which checks the lifecycle and then calls showFragmentWithNavigator to map its flags to
 * animation resources.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.minovex.bussiness.HomeActivity
import happy.paint.coloring.color.number.R

/**
 * Null whenever the activity is not a HomeActivity.
 */
val Activity.activityNavigator: FragmentNavigator?
    get() = (this as? HomeActivity)?.navigator

val Fragment.fragmentNavigator: FragmentNavigator?
    get() = (activity as? HomeActivity)?.navigator

fun Activity.showFragment(
    fragment: Fragment, addToBackStack: Boolean = true,
    hide: Boolean = true, enableEnter: Boolean = true, enableExit: Boolean = true,
    sharedElement: (FragmentTransaction.() -> Unit)? = null
) {
    (this as? HomeActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.apply {
        // Reached only for a HomeActivity that is neither finishing nor destroyed; otherwise the
        // request is dropped silently.
        showFragmentWithNavigator(
            navigator,
            fragment,
            addToBackStack,
            hide,
            enableEnter,
            enableExit,
            sharedElement
        )
    }
}

fun Context.showFragmentFromContext(
    fragment: Fragment, addToBackStack: Boolean = true,
    hide: Boolean = true, enableEnter: Boolean = true, enableExit: Boolean = true,
    sharedElement: (FragmentTransaction.() -> Unit)? = null
) {
    (this as? HomeActivity)?.showFragment(
        fragment,
        addToBackStack,
        hide,
        enableEnter,
        enableExit,
        sharedElement
    )
}

fun Fragment.showFragmentFromFragment(
    fragment: Fragment, addToBackStack: Boolean = true,
    hide: Boolean = true, enableEnter: Boolean = true, enableExit: Boolean = true,
    sharedElement: (FragmentTransaction.() -> Unit)? = null
) {
    (activity as? HomeActivity)?.showFragment(
        fragment,
        addToBackStack,
        hide,
        enableEnter,
        enableExit,
        sharedElement
    )
}

fun showFragmentWithNavigator(
    navigator: FragmentNavigator, fragment: Fragment, addToBackStack: Boolean,

    hide: Boolean, enableEnter: Boolean, enableExit: Boolean,
    sharedElement: (FragmentTransaction.() -> Unit)?
) {
    // Always uses NavigationType.Normal. enableEnter=false passes 0 in place of
    // anim_slide_to_enter, and enableExit=false passes 0 in place of anim_slide_to_exit.
    navigator.navigate(
        fragment, NavigationType.Normal, addToBackStack,
        hide, if (enableEnter) R.anim.anim_slide_to_enter else 0, R.anim.anim_fragment_in,
        0, if (enableExit) R.anim.anim_slide_to_exit else 0, sharedElement
    )
}

/**
 * Delegates to navigator.toHome(), and is a no-op when the context is not a HomeActivity.
 */
fun Context.popBackStack() {
    (this as? HomeActivity)?.navigator?.toHome()
}
