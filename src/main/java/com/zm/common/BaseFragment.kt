/*
 * Every routed screen extends this. The router property builds a new Router over the host activity
 * on each read, and requireActivity throws when the fragment is detached.
 */
package com.zm.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Base of the routed screens: fills the @Autowired fields from the route's arguments, runs
 * onFragmentFirstVisible once, the first time the screen shows with its view, and lets the host
 * activity ask onBackPressed before it goes back.
 */
open class BaseFragment : Fragment() {

    /**
     * Cleared before the call, so onFragmentFirstVisible runs at most once per instance; a new
     * instance starts at true again.
     */
    private var firstVisible = true

    val router: Router
        get() = Router(requireActivity())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment or one without a view is skipped; a later onResume that meets the
        // conditions still triggers the call.
        if (firstVisible && !isHidden && view != null) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    open fun onFragmentFirstVisible() {}

    /**
     * True when the screen has handled the back key itself; false lets the host go back.
     */
    open fun onBackPressed(): Boolean {
        return false
    }
}
