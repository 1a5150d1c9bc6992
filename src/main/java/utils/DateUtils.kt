/*
 * Formats dates as year-month-day in the default time zone, building a new formatter on each call
 * so that callers never share one.
 */
package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    fun getToday(): String {
        return formatDate(System.currentTimeMillis())
    }

    fun formatDate(time: Long): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
    }
}
