/*
 * Shared test helpers: start the launcher with extras, drain the main looper, read the report log,
 * and tap a toolbar's navigation arrow.
 */
package com.jl.module_camera

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Starts the app's launcher with these extras, as the program is started. */
fun startApp(vararg extras: Pair<String, Any>): MainActivity {
    val bundle = Bundle()
    // Ints keep their type, so pageSource arrives as an Int extra; everything else is stored as
    // its string form.
    extras.forEach { (key, value) -> if (value is Int) bundle.putInt(key, value) else bundle.putString(key, value.toString()) }
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtras(bundle)
    // setup takes the activity through create, start and resume, and the following idle runs the
    // router's fragment commit.
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    idle()
    return activity
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Only lines under the DataReport tag, in logging order.
 */
fun reports(): List<String> = ShadowLog.getLogsForTag("DataReport").map { it.msg }

/**
 * The navigation arrow is the toolbar's first ImageButton child; first throws if there is none.
 */
fun Toolbar.clickNavigation() {
    (0 until childCount).map { getChildAt(it) }.first { it is ImageButton }.performClick()
}
