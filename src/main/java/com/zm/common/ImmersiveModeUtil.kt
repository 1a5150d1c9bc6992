/*
 * Sets up the status bar for light pages.
 */
package com.zm.common

import android.app.Activity
import android.graphics.Color
import android.view.View

object ImmersiveModeUtil {

    /**
     * A white status bar with dark icons, so the page's own toolbar reads as the top of the screen.
     */
    fun setDefaultImmersiveMode(activity: Activity) {
        activity.window.statusBarColor = Color.WHITE
        // Plain assignment replaces every other system UI flag, so any earlier fullscreen or
        // layout flags are cleared.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
