/*
 * Drives page changes inside one container of a FragmentActivity, pairing the FragmentManager's
 * back stack with a private list of pages that were covered. navigate hides the visible page, caps
 * it at STARTED and pushes it onto that list, then adds or shows the target under a tag that is
 * also its back-stack entry name. showFragment undoes this: it takes the list's last page, shows
 * it and lifts it back to RESUMED, then pops or removes the closed fragment. toHome clears the
 * list, removes non-home fragments and empties the back stack.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import app.dialog.BaseDialog
import app.dialog2.CommonPrivacyDialog
import app.library.LibraryFragment
import com.minovex.bussiness.HomeBaseFragment
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.preview.finish.PicFinishFragment
import beltavo.BeltaVoFragment
import com.minovex.framework.BaseFragment
import com.minovex.framework.RootApplication
import logging.AppLogger
import aldatix.detail.AldaTixDetailFragment

/**
 * FragmentNavigator - Fragment导航管理器
 * 
 * 职责：
 * 1. 管理Fragment的显示、隐藏和移除
 * 2. 维护导航历史栈
 * 3. 处理Fragment的生命周期管理
 * 4. 控制Fragment之间的切换动画
 */
class FragmentNavigator(
    private val activity: FragmentActivity,
    private val containerId: Int
) {
    // 统一的Fragment导航栈（先进后出原则）
    private val fragments = ArrayList<Fragment>()

    /**
     * Called when leaving currentFragment: a LibraryFragment gets resumeAldaTix unless the target
     * is a AldaTixDetailFragment.
     */
    private fun pausePrevious(currentFragment: Fragment, fragment: Fragment) {
        if (currentFragment is LibraryFragment &&
            fragment !is AldaTixDetailFragment) {
            currentFragment.resumeAldaTix()
        }
    }

    // 获取FragmentManager的便捷方法
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    private fun ensureTag(fragment: Fragment): String {
        // A null or empty tag is replaced by the class name, an underscore and the current
        // milliseconds, so an already-added fragment without a tag gets a tag different from its
        // own and navigate takes the remove-and-re-add branch.
        return fragment.tag?.takeIf { it.isNotEmpty() } ?: fragment.javaClass.name + "_" + System.currentTimeMillis()
    }

    private fun isInBackStack(fragment: Fragment): Boolean {
        // An entry counts when its name contains the fragment's class name, as ensureTag-made tags
        // do; any entry for the same class matches, not only this instance.
        for (i in 0 until fragmentManager.backStackEntryCount) {
            val entry = fragmentManager.getBackStackEntryAt(i)
            if (entry.name?.contains(fragment.javaClass.name) == true) return true
        }
        return false
    }

    private fun clearBackStackImmediate() {
        // popBackStackImmediate throws once state is saved, so the call is skipped in that case
        // instead of attempted.
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return
        runCatching {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry synchronously.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }.onFailure {
            // The log call is wrapped as well, so nothing from this cleanup propagates into
            // toHome.
            runCatching {
                AppLogger.warn("FragmentNavigator", "Failed to clear back stack immediate")
            }
        }
    }

    /**
     * 移除指定Fragment
     * 
     * @param fragment 要移除的Fragment
     */
    fun removeFragment(fragment: Fragment) {
        val transaction =  fragmentManager.beginTransaction()
        // The fragment also leaves the covered-page list; any back-stack entry for it stays in
        // place.
        fragments.remove(fragment)
        transaction.remove(fragment)
        transaction.commitAllowingStateLoss()
    }
    /**
     * 关闭指定Fragment
     *
     * 先恢复导航栈顶的上一个Fragment（显示并恢复到RESUMED），
     * 若该Fragment在返回栈中则出栈，否则直接移除
     *
     * @param fragment 需要关闭的Fragment
     */
    fun showFragment(fragment: Fragment) {
        // This closes the given fragment. For a BaseDialog, lastFragment is null, so no page is
        // restored and the dialog is always removed directly rather than popped.
        val isDialogFragment = fragment is BaseDialog<*>
        // reopen is true when the closed fragment is itself in the covered-page list; such a
        // fragment is removed, never popped.
        val reopen = fragments.contains(fragment)
        val lastFragment = if (isDialogFragment || fragments.isEmpty()) null else fragments.last()
        // The last covered page leaves the list. It is re-shown unless it is a HomeBaseFragment,
        // which navigate never hides, and it is lifted from navigate's STARTED cap back to
        // RESUMED.
        if (lastFragment != null && lastFragment.isAdded && lastFragment != fragment) {
            fragments.remove(lastFragment)
            val transaction = fragmentManager.beginTransaction()
            if (lastFragment.isHidden && lastFragment !is HomeBaseFragment<*, *>) {
                transaction.show(lastFragment)
            }
            if (!lastFragment.isResumed && lastFragment.isAdded) {
                runCatching {
                    // setMaxLifecycle can throw, for example for a fragment that this manager does
                    // not hold; a failure leaves the lifecycle unchanged.
                    transaction.setMaxLifecycle(lastFragment, Lifecycle.State.RESUMED)
                }
            }
            transaction.commitAllowingStateLoss()
        }
        // isInBackStack runs first, so the count is at least 1 when entry count - 1 is read.
        // Popping is used only when the top entry is named with this fragment's tag; for example,
        // with 3 entries, entry 2 must carry it. popBackStack is asynchronous.
        if (isInBackStack(fragment) &&
            fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name == fragment.tag &&
            !reopen &&
            !isDialogFragment &&
            !fragmentManager.isStateSaved &&
            !fragmentManager.isDestroyed
        ) {
            fragmentManager.popBackStack()
        } else {
            // Otherwise the fragment is removed outside the back stack, and any entry that
            // mentions it stays.
            fragments.remove(fragment)
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * 移除指定类型的所有Fragment（栈操作）
     * 
     * @param fragmentClass 要移除的Fragment类型
     */
    fun removeFragmentsOfType(fragmentClass: Class<out Fragment>) {
        // Each matching fragment goes through showFragment, so the page it covered is restored as
        // well.
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            if (fragmentClass.isInstance(fragment)) {
                showFragment(fragment)
            }
        }
    }

    /** 是否存在LibraryFragment */
    fun hasPausableFragment(): Boolean {
        return fragmentManager.fragments.any { it is LibraryFragment }
    }

    /**
     * 导航到目标Fragment（支持普通页面和对话框类型）
     *
     * 对话框类型 vs 普通页面类型的区别：
     * - 普通页面（NavigationType.Normal）：会隐藏当前显示的Fragment，切换到新Fragment，并使用切换动画
     * - 对话框（NavigationType.Dialog）：保持当前Fragment显示状态，不设置切换动画
     *
     * @param targetFragment 要显示的目标Fragment
     * @param type 导航类型，默认为普通页面
     * @param enter 进入动画资源ID
     * @param exit 退出动画资源ID
     * @param popEnter 返回时进入动画资源ID
     * @param popExit 返回时退出动画资源ID
     * @param addToBackStack 是否加入返回栈
     */
    fun navigate(
        targetFragment: Fragment,
        type: NavigationType = NavigationType.Normal,
        addToBackStack: Boolean = true,
        withHide : Boolean = true,
        enter : Int = 0,
        exit : Int = 0,
        popEnter : Int = 0,
        popExit : Int = 0,
        sharedElement: ((FragmentTransaction) -> Unit)? = null
    ) {
        // Commits are not attempted after state is saved or the manager is destroyed; the
        // navigation is dropped with a warning.
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
            AppLogger.warn("FragmentNavigator",
                "FragmentManager is in invalid state, skipping navigation")
            return
        }
        val tag = ensureTag(targetFragment)
        val transaction = fragmentManager.beginTransaction()
        val isDialog = type == NavigationType.Dialog
        
        // 查找当前可见的Fragment
        val currentVisibleFragment = fragmentManager.fragments.lastOrNull {
            // The covered page is the last visible, non-hidden fragment that is neither a
            // BaseDialog nor a BaseFragment whose isReady() returns true.
            it.isVisible && !it.isHidden && it !is BaseDialog<*> && !(it is BaseFragment<*, *> && it.isReady())
        }

        // Hiding needs Normal type and withHide; a HomeBaseFragment is never hidden, and neither
        // is anything when BeltaVoFragment is on either side.
        currentVisibleFragment?.let { currentFragment ->
            if (!isDialog && currentFragment !is HomeBaseFragment<*, *> && currentFragment !is BeltaVoFragment
                && targetFragment !is BeltaVoFragment && withHide) {
                transaction.hide(currentFragment)
                MessageToast.instance.dismiss()
            }
            
            // Only normal navigation pushes the covered page, so showFragment can restore it
            // later; this also happens when withHide leaves the page visible.
            if (!isDialog) {
                fragments.add(currentFragment)
                pausePrevious(currentFragment, targetFragment)
            }
            if (!isDialog && currentFragment.isResumed && currentFragment.isAdded) {
                runCatching {
                    // Capping at STARTED pauses the covered page but keeps it started;
                    // showFragment lifts the cap when this page is restored.
                    transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED)
                }
            }
        }

        transaction.setReorderingAllowed(true)

        // The callback receives the transaction before animations, the back-stack entry and the
        // add are set, so it can attach shared elements to the same commit.
        sharedElement?.invoke(transaction)

        if (!isDialog) {
            // Resource 0 means no animation, and 0 is the default for all four parameters.
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }  // 对话框使用默认动画
        
        // 将Fragment加入返回栈（如果需要）
        if (addToBackStack) transaction.addToBackStack(tag)
        
        // 根据Fragment的添加状态选择add或show操作
        if (!targetFragment.isAdded) {
            // Fragment未添加，执行add操作
            transaction.add(containerId, targetFragment, tag)
        } else {
            // Fragment已添加，检查tag是否需要更新
            if (targetFragment.tag != tag) {
                // 使用新的tag重新添加Fragment
                try {
                    // Remove and add in one transaction register the fragment under the new tag,
                    // which is also the back-stack entry name that showFragment compares against.
                    transaction.remove(targetFragment)
                    transaction.add(containerId, targetFragment, tag)
                } catch (e: Exception) {
                    // 如果过程中出现异常，使用show作为后备方案
                    AppLogger.error("FragmentNavigator", "Error updating fragment tag", e)
                    transaction.show(targetFragment)
                }
            } else {
                // tag相同，直接执行show操作
                transaction.show(targetFragment)
            }
        }
        
        // The commit is asynchronous, so isAdded and the back stack change only when the manager
        // executes pending transactions.
        transaction.commitAllowingStateLoss()
    }

    fun popTopFragment(): Boolean {
        // Back acts on the topmost visible fragment that is not a HomeBaseFragment; if there is
        // none, false is returned.
        val top = fragmentManager.fragments.lastOrNull {
            it.isVisible && !it.isHidden && it !is HomeBaseFragment<*, *>
        } ?: return false
        // A dialog's back goes through BaseDialog.registerLifecycle, which a dialog that can't be
        // cancelled refuses.
        if (top is BaseFragment<*, *>) {
            top.registerLifecycle()
        }
        // True is returned for any such fragment, including one that is not a BaseFragment and
        // therefore gets no call.
        return true
    }



    /**
     * 移除ColorDrawFragment和PicFinishFragment
     */
    fun removeOverlays() {
        // Overlays go through removeFragment, so their back-stack entries stay and no covered page
        // is restored.
        fragmentManager.fragments
            .filter { it is BeltaVoFragment || it is PicFinishFragment }
            .forEach { removeFragment(it) }
    }

    /**
     * 检查Fragment栈中是否存在遮罩Fragment（PicFinishFragment或ColorDrawFragment）
     */
    fun hasOverlay(): Boolean =
        fragmentManager.fragments.any { it is BeltaVoFragment || it is PicFinishFragment }

    /**
     * 回到首页
     * 移除除首页外的所有页面，清空导航栈
     */
    fun toHome() {
        RootApplication.closeOtherActivities()

        runCatching {
            val transaction = fragmentManager.beginTransaction()
            fragmentManager.fragments.forEach {
                // HomeBaseFragment and CommonPrivacyDialog instances are kept; every other
                // fragment is removed.
                if(it !is HomeBaseFragment<*, *> && !isHomeFragment(it)) {
                    transaction.remove(it)
                }
            }
            fragments.clear()
            // commitNow applies the removals synchronously before the back stack is cleared, so
            // both are done when toHome returns; any exception is logged, not thrown.
            transaction.commitNowAllowingStateLoss()
            clearBackStackImmediate()
        }.onFailure {
            AppLogger.warn("FragmentNavigator", "Failed to toHome")
        }
    }

    private fun isHomeFragment(fragment: Fragment): Boolean {
        return fragment is CommonPrivacyDialog
    }

    fun isTopDialog(): Boolean {
        // Only the last fragment in the manager's list is checked.
        return fragmentManager.fragments.lastOrNull() is BaseDialog<*>
    }
    
}
