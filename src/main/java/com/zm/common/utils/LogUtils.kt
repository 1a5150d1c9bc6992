/*
 * Tagged debug logging; a null message is logged as the text "null" rather than failing.
 */
package com.zm.common.utils

import android.util.Log

object LogUtils {

    fun tag(tag: String): Logger {
        return Logger(tag)
    }

    class Logger(private val tag: String) {
        fun d(msg: String?) {
            Log.d(tag, msg.toString())
        }
    }
}
