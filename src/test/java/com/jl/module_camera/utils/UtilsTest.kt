/*
 * Robolectric tests for the camera utilities and the activity and fragment helpers: JPEG saving,
 * view capture, random strings, fragment show, hide and lookup, Glide's memory cache size and the
 * pulse animation. Each test starts the app through startApp with the same extra, calls the
 * helpers directly and checks files, the latest toast, broadcasts, fragment state or animation
 * fields. CameraImageUtils keeps the last saved file names, and the null-context test compares
 * them before and after its calls.
 */
package com.jl.module_camera.utils

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.jl.module_camera.R
import com.jl.module_camera.VipFragment
import com.jl.module_camera.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Native graphics mode gives bitmaps real pixels, so the saves write real encoded bytes and the
 * JPEG header check can pass.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UtilsTest {

    private fun bitmap() = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)

    @Test
    fun imagesAreSavedAsJpegUnderExternalFiles() {
        val activity = startApp("fileName" to "none.jpg")
        CameraImageUtils.saveSelfCameraImage(bitmap(), activity)
        CameraImageUtils.saveResultImage(bitmap(), activity)
        val saved = mapOf("self_camera_path" to CameraImageUtils.getLastCameraFileName(), "generate_result_img" to CameraImageUtils.getLastFileName())
        for ((folder, name) in saved) {
            assertEquals(31, name.length)
            val bytes = File(File(activity.getExternalFilesDir(""), folder), name).readBytes()
            // 0xFF 0xD8 is the JPEG start-of-image marker; each byte is masked to 0..255 because
            // Kotlin bytes are signed.
            assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
        }
        assertEquals("保存成功，请您到 相册/图库 中查看", ShadowToast.getTextOfLatestToast())
        // Only the newest broadcast is checked, so the media scan request must come after any
        // other broadcast the saves send.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(activity.application).broadcastIntents.last().action)
    }

    @Test
    fun nullContextWritesNothingCaptureTakesViewSizeNamesAreRandom() {
        val names = CameraImageUtils.getLastCameraFileName() to CameraImageUtils.getLastFileName()
        CameraImageUtils.saveSelfCameraImage(bitmap(), null)
        CameraImageUtils.saveResultImage(bitmap(), null)
        // Unchanged last names show that neither save wrote a file when the context is null.
        assertEquals(names, CameraImageUtils.getLastCameraFileName() to CameraImageUtils.getLastFileName())
        // layout sets a 30 by 20 size without a window, and the captured bitmap must match it.
        val view = View(startApp("fileName" to "none.jpg")).apply { layout(0, 0, 30, 20) }
        val capture = CameraImageUtils.captureViewBitmap(view)
        assertEquals(listOf(30, 20), listOf(capture.width, capture.height))
        val random = CameraImageUtils.randomString(100)
        assertEquals(100, random.length)
        assertTrue(random.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' })
    }

    @Test
    fun activityShowsHidesAndFindsFragments() {
        val activity = startApp("fileName" to "none.jpg")
        val fragmentManager = activity.supportFragmentManager
        val vip = VipFragment()
        activity.showFragment(android.R.id.content, vip, tag = "vip")
        // Fragment transactions run later, so pending ones are executed before each check.
        fragmentManager.executePendingTransactions()
        assertSame(vip, activity.findFragmentByTag("vip"))
        activity.hideFragmentByTag("vip")
        fragmentManager.executePendingTransactions()
        assertTrue(vip.isHidden)
        activity.showFragment(android.R.id.content, vip)
        fragmentManager.executePendingTransactions()
        assertFalse(vip.isHidden)
    }

    @Test
    fun fragmentHelpersActOnlyWhenTheyShould() {
        val activity = startApp("fileName" to "none.jpg")
        val fragmentManager = activity.supportFragmentManager
        val host = VipFragment()
        // The host has no view, and its helpers are given the activity's fragment manager
        // explicitly.
        fragmentManager.beginTransaction().add(host, "host").commitNow()
        val vip = VipFragment()
        host.showFragment<VipFragment>(android.R.id.content, vip, tag = "vip", fragmentManager = fragmentManager)
        fragmentManager.executePendingTransactions()
        assertSame(vip, host.findFragmentByTag("vip", fragmentManager))
        host.showFragment<VipFragment>(android.R.id.content, vip, args = android.os.Bundle(), fragmentManager = fragmentManager)
        // Arguments stay null because the helper does not set args on a fragment that is already
        // added.
        assertNull(vip.arguments)
        host.hideFragment(fragment = vip)
        fragmentManager.executePendingTransactions()
        // Without the manager that holds vip, hideFragment leaves it visible.
        assertFalse(vip.isHidden)
        host.hideFragment(fragmentManager, vip)
        fragmentManager.executePendingTransactions()
        assertTrue(vip.isHidden)
        // An absent tag makes the helper build a new instance of the named class, which it does
        // not add.
        val made: VipFragment = host.findFragmentByTagEnsureNotNll("none", VipFragment::class.java.name, fragmentManager)
        assertFalse(made.isAdded)
        host.finishActivity()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun glideRunsWithThirtyMegabyteMemoryCache() {
        val glide = Glide.get(startApp("fileName" to "none.jpg"))
        // memoryCache is a private field, so it is read by reflection and the test depends on that
        // name.
        val cache = Glide::class.java.getDeclaredField("memoryCache").apply { isAccessible = true }.get(glide)
        // 30 MiB is 31,457,280 bytes.
        assertEquals(30L * 1024 * 1024, (cache as LruResourceCache).maxSize)
    }

    @Test
    fun pulseGrowsOnceThenRepeats() {
        // A null view must be ignored without throwing.
        ScaleAnimUtils.startPulseAnimation(null)
        val view = startApp("fileName" to "none.jpg").findViewById<View>(R.id.btn_goon_make)
        ScaleAnimUtils.startPulseAnimation(view, 400)
        assertEquals(1000L, view.animation.duration)
        // The first animation lasts 1000 ms whatever duration is passed; idling 1100 ms lets the
        // follow-up start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val pulse = view.animation
        // The follow-up uses the passed 400 ms, repeats forever (-1) and reverses on each repeat.
        assertEquals(listOf(400L, -1L, Animation.REVERSE.toLong()), listOf(pulse.duration, pulse.repeatCount.toLong(), pulse.repeatMode.toLong()))
    }
}
