/*
 * Starts the program from the launch intent. The "path" extra picks the route and falls back to
 * /qmdr_mine/save_img. The remaining extras become the route's params, and the back key is offered
 * to the topmost BaseFragment before the router handles it.
 */
package com.jl.module_camera

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zm.common.BaseFragment
import com.zm.common.Router

/**
 * Launcher: hosts the router's screens and opens the route named by the "path" extra, with the
 * other extras as its params.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pushes only on a fresh start, because after recreation the fragment manager restores the
        // stacked screens and a second push would add a duplicate.
        if (savedInstanceState == null) {
            val extras = intent.extras ?: Bundle()
            val path = extras.getString("path") ?: "/qmdr_mine/save_img"
            // Removed so that "path" is not passed on to the route as a param.
            extras.remove("path")
            // An activity route or a missing one leaves nothing to host here.
            if (Router(this).push(path, extras.keySet().associateWith { extras.get(it) }) == null) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // The last BaseFragment in the manager's list counts as the top screen; if there is none,
        // or it returns false, the router pops or finishes.
        val top = supportFragmentManager.fragments.filterIsInstance<BaseFragment>().lastOrNull()
        if (top?.onBackPressed() != true) {
            Router(this).back()
        }
    }
}
