/*
 * Checks the web page route the way the program reaches it. The launcher hands the path to
 * ARouter, which starts SecretsActivity and leaves the launcher finishing, and the test then
 * builds that activity from the recorded intent. It covers the toolbar title, the loaded url,
 * links staying inside the WebView, which keys close the page, and the empty title when there are
 * no extras.
 */
package com.jl.module_camera

import android.view.KeyEvent
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecretsActivityTest {

    private val page = "file:///android_asset/auto_renewal.html"

    /** Opens the web page route from the launcher, as the program does. */
    private fun open(vararg extras: Pair<String, Any>): SecretsActivity {
        // Extras other than path are carried on to the started activity.
        val launcher = startApp("path" to "/module_mine/index/secrets_hw", *extras)
        // An activity route makes push return null, so the launcher finishes itself.
        assertTrue(launcher.isFinishing)
        // Robolectric records the start instead of launching it, so the intent is replayed by
        // hand.
        val intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(SecretsActivity::class.java, intent).setup().get()
    }

    @Test
    fun routeShowsTitleAndLoadsUrlKeepingLinksInside() {
        val activity = open("url" to page, "title" to "协议")
        assertEquals("协议", activity.findViewById<TextView>(R.id.name_toolbar).text.toString())
        val web = activity.findViewById<WebView>(R.id.contentView)
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        val link = "file:///android_asset/templates.json"
        // true from shouldOverrideUrlLoading, together with the link being loaded into the same
        // view, shows that links open inside the page.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        assertEquals(link, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun backAndArrowCloseVolumeKeyDoesNot() {
        val volume = open("url" to page, "title" to "协议")
        // Volume up is not consumed and leaves the page open, while each of the three closers
        // below finishes it.
        assertFalse(volume.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertFalse(volume.isFinishing)
        val closes = listOf<(SecretsActivity) -> Unit>(
            { it.onBackPressed() },
            { it.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) },
            { it.findViewById<Toolbar>(R.id.toolbar).clickNavigation() })
        for (close in closes) {
            val activity = open("url" to page, "title" to "协议")
            close(activity)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun noExtrasShowsEmptyTitle() {
        // With neither url nor title given, the title view stays empty.
        assertEquals("", open().findViewById<TextView>(R.id.name_toolbar).text.toString())
    }
}
