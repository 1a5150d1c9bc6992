/*
 * Extension functions on Fragment and FragmentActivity to find, create, show and hide fragments.
 * By default they use childFragmentManager for fragments and supportFragmentManager for
 * activities. Show and hide run as one transaction each, committed with commitAllowingStateLoss,
 * so a commit made after state is saved can be lost on restore. The show helpers and hideFragment
 * also cap the fragment with setMaxLifecycle: RESUMED for shown fragments and STARTED by default
 * for hidden ones. That way a hidden fragment stops receiving resume callbacks.
 */
package com.jl.module_camera.utils

import android.app.Activity
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * 找到Fragment里指定的内部Fragment
 */
fun Fragment.findFragmentByTag(tag: String, fragmentManager: FragmentManager? = null): Fragment? {
    // An explicit manager takes priority; otherwise only this fragment's own children are
    // searched.
    return (fragmentManager ?: childFragmentManager).findFragmentByTag(tag)
}

/**
 * 找到FragmentActivity里指定的的Fragment
 */
fun FragmentActivity.findFragmentByTag(tag: String): Fragment? {
    return supportFragmentManager.findFragmentByTag(tag)
}

/**
 * 从FragmentManager里找到此Fragment对象，如果找不到那么新new一个
 */
fun <T : Fragment> Fragment.findFragmentByTagEnsureNotNll(tag: String, clz: String, fragmentManager: FragmentManager? = null): T {
    val fm = fragmentManager ?: childFragmentManager
    // 通过 FragmentManager 找到对应的 Fragment
    var fragment = fm.findFragmentByTag(tag)
    if (fragment == null) {
        // clz must be a fully qualified class name. The new instance is not added to any manager,
        // so the caller still has to show it. requireContext throws if this fragment is not
        // attached.
        fragment = fm.fragmentFactory.instantiate(requireContext().classLoader, clz)
    }
    // The cast is unchecked here, so a wrong type only fails where the caller uses the result as
    // T.
    return fragment as T
}

/**
 * 如果此Fragment依附于一个Activity，那么结束这个Activity
 */
fun Fragment.finishActivity() {
    (context as? Activity)?.finish()
}

fun Fragment.hideFragment(fm: FragmentManager? = null, fragment: Fragment? = null, leftAnimation: Int = 0, state: Lifecycle.State = Lifecycle.State.STARTED) {
    // Nothing happens unless a manager is given and the fragment is added and still visible, so
    // calling it twice commits only once.
    if (fragment != null && fragment.isAdded && !fragment.isHidden && fm != null) {
        val beginTransaction = fm.beginTransaction()
        if (beginTransaction != null) {
            if (leftAnimation > 0) {
                // Sets only the exit animation; 0 or a negative value keeps the default.
                beginTransaction.setCustomAnimations(0, leftAnimation)
            }
            beginTransaction.hide(fragment)
            beginTransaction.setMaxLifecycle(fragment, state)
            beginTransaction.commitAllowingStateLoss()
        }
    }
}

/**
 * 找到指定tag的Fragment并隐藏
 */
fun FragmentActivity.hideFragmentByTag(tag: String) {
    val findFragment = supportFragmentManager.findFragmentByTag(tag)
    if (findFragment != null) {
        // Unlike hideFragment, this leaves the fragment's lifecycle cap unchanged.
        supportFragmentManager.beginTransaction().hide(findFragment).commitAllowingStateLoss()
    }
}
/**
 * 获取父FragmentManager对象，如果目前Fragment有父级，那么返回父级的FragmentManager对象，如果没有的话，返回所依附的Activity的fragmentManager对象
 */
fun Fragment.requireParentFragmentManager(): FragmentManager {
    // Returns the manager the parent fragment is registered with, not the parent's
    // childFragmentManager. A top-level fragment gets the activity's supportFragmentManager.
    return parentFragment?.requireFragmentManager()?: requireActivity().supportFragmentManager
}

fun <T : Fragment> Fragment.showFragment(@IdRes containerViewId: Int, fragment: Fragment, args: Bundle? = null, tag: String? = null, fragmentManager: FragmentManager? = null, state: Lifecycle.State = Lifecycle.State.RESUMED, enterAni: Int = 0): Fragment? {
    val beginTransaction = (fragmentManager ?: childFragmentManager).beginTransaction()
    // There are three cases. A fragment that is not added replaces whatever is in the container. A
    // hidden fragment is shown again. A fragment that is already visible gets no commit at all,
    // even though new args are ignored.
    if (fragment.isAdded.not()) {
        if (args != null) {
            fragment.arguments = args
        }
        if (enterAni > 0) {
            beginTransaction.setCustomAnimations(enterAni, 0)
        }
        // replace removes every other fragment in containerViewId from this manager before adding
        // this one under tag.
        beginTransaction.replace(containerViewId, fragment, tag)
        beginTransaction.setMaxLifecycle(fragment, state)
        beginTransaction.commitAllowingStateLoss()
    } else if (fragment.isHidden) {
        if (args != null) {
            fragment.arguments = args
        }
        if (enterAni > 0) {
            beginTransaction.setCustomAnimations(enterAni, 0)
        }
        beginTransaction.show(fragment)
        beginTransaction.setMaxLifecycle(fragment, state)
        beginTransaction.commitAllowingStateLoss()
    }
    // Returns the fragment it was given in every case, so the result is never null.
    return fragment
}

fun FragmentActivity.showFragment(@IdRes containerViewId: Int, fragment: Fragment, args: Bundle? = null, tag: String? = null, fragmentManager: FragmentManager? = null, state: Lifecycle.State = Lifecycle.State.RESUMED): Fragment? {
    val beginTransaction = (fragmentManager ?: supportFragmentManager).beginTransaction()
    // Same three cases as the Fragment version, but with no enter animation.
    if (fragment.isAdded.not()) {
        if (args != null) {
            fragment.arguments = args
        }
        beginTransaction.replace(containerViewId, fragment, tag)
        beginTransaction.setMaxLifecycle(fragment, state)

        beginTransaction.commitAllowingStateLoss()
    } else if (fragment.isHidden) {
        if (args != null) {
            fragment.arguments = args
        }
        beginTransaction.show(fragment)
        beginTransaction.setMaxLifecycle(fragment, state)
        beginTransaction.commitAllowingStateLoss()
    }
    return fragment
}
