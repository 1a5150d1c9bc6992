/*
 * Reads device-wide display metrics from the system resources.
 */
package com.zm.common.utils

import android.content.res.Resources

object ScreenUtils {

    fun dpToPxInt(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }
}
