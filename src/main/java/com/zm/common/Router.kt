/*
 * push turns the params map into ARouter extras and navigates. For a fragment target it commits an
 * add over android.R.id.content with a back-stack entry, and back pops that stack. Router holds
 * nothing but the activity, so new instances over the same activity behave the same.
 */
package com.zm.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.utils.LogUtils
import java.io.Serializable

/**
 * Opens ARouter routes from the host activity: a fragment route is shown on top of the activity's
 * content with a back stack, an activity route is started by ARouter.
 */
class Router(private val activity: FragmentActivity) {

    /**
     * Returns what the route gave: the fragment shown, or null for an activity or a missing route.
     */
    fun push(path: String, params: Map<String, Any?> = emptyMap()): Any? {
        val postcard = ARouter.getInstance().build(path)
        // String and Int are matched before Serializable, which both also are, so they keep their
        // typed extras; for example, pageSource 4 goes through withInt. Null and any other type
        // are skipped.
        params.forEach { (key, value) ->
            when (value) {
                is String -> postcard.withString(key, value)
                is Int -> postcard.withInt(key, value)
                is Serializable -> postcard.withSerializable(key, value)
            }
        }
        // A lost route is logged under the tag Router with its path and extras, and navigation
        // then gives back null.
        val target = postcard.navigation(activity, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {}

            override fun onLost(postcard: Postcard) {
                LogUtils.tag("Router").d("No route for ${postcard.path} ${postcard.extras}")
            }
        })
        // A fragment route comes back as an instance with the extras as its arguments, and this
        // transaction is what puts it on screen.
        if (target is Fragment) {
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, target)
                .addToBackStack(path)
                .commit()
        }
        return target
    }

    /**
     * Closes the top screen, and the activity when it was the last one.
     */
    fun back() {
        val fragmentManager = activity.supportFragmentManager
        // The first pushed screen also has an entry, so popping at count 1 would leave an empty
        // activity. With one screen the activity finishes; with two, the top one is popped.
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }
}
