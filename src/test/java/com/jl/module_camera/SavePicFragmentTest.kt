/*
 * Drives the default save screen through the real launcher under Robolectric. It checks the
 * shipped template grid and its image loading, the preview of a saved result, how each pageSource
 * value is reported, every way of leaving, the back stack, and the template tap that opens the
 * gallery and pushes the cutout route. Reports and router misses are read back from the log, so
 * the expected strings follow the formats of DataReport and Router.
 */
package com.jl.module_camera

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jl.module_camera.utils.CameraImageUtils
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.zm.common.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavePicFragmentTest {

    /**
     * The template grid of whichever save screen is currently inflated.
     */
    private fun grid(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.rv_template)

    @Test
    fun launcherOpensSaveScreenWithShippedTemplates() {
        // pageSource 1 with a file name that does not exist.
        val grid = grid(startApp("fileName" to "none.jpg", "pageSource" to 1))
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        val templates = (grid.adapter as SavePicFragment.TemplateAdapter).data
        // Compared as a set, so only the four shipped templateName values matter and their order
        // does not.
        assertEquals(setOf("卡通头像", "复古油画", "铅笔素描", "清新水彩"), templates.map { it.templateName }.toSet())
        val first = grid.getChildAt(0)
        assertEquals(templates[0].templateName, first.findViewById<TextView>(R.id.tv_title).text.toString())
        // The card_view overlay starts hidden on every fresh row.
        assertEquals(View.GONE, first.findViewById<View>(R.id.card_view).visibility)
        // Glide decodes off the main thread, so the looper is idled in 20 ms steps, up to about
        // one second (50 × 20 ms), until the drawable arrives.
        repeat(50) { if (first.findViewById<ImageView>(R.id.img_template).drawable == null) Thread.sleep(20).also { idle() } }
        assertNotNull(first.findViewById<ImageView>(R.id.img_template).drawable)
    }

    @Test
    fun savedResultImageShowsInPreview() {
        val app = RuntimeEnvironment.getApplication()
        // A 40×30 bitmap is saved and its file name passed in, so the preview's intrinsic width
        // must be 40.
        CameraImageUtils.saveResultImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), app)
        val activity = startApp("fileName" to CameraImageUtils.getLastFileName(), "pageSource" to 2)
        assertEquals(40, (activity.findViewById<ImageView>(R.id.iv_example).drawable.intrinsicWidth))
        // pageSource 2 reports under md_sa, and opening logs exactly one line.
        assertEquals(listOf("appEntrance md_sa, s"), reports())
    }

    @Test
    fun missingImageOrFolderLeavesPreviewEmptyAndOtherSourcesReportNothing() {
        // With this folder gone the preview gets no drawable at all; recreated but without the
        // file, it gets a BitmapDrawable that holds no bitmap.
        val folder = File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "generate_result_img")
        folder.deleteRecursively()
        assertNull(startApp("fileName" to "none.jpg", "pageSource" to 3).findViewById<ImageView>(R.id.iv_example).drawable)
        folder.mkdir()
        val preview = startApp("fileName" to "none.jpg").findViewById<ImageView>(R.id.iv_example)
        assertNull((preview.drawable as BitmapDrawable).bitmap)
        // Neither pageSource 3 nor an absent pageSource logs anything on open.
        assertEquals(emptyList<String>(), reports())
    }

    @Test
    fun arrowContinueAndBackKeyReportAndGoBack() {
        // The three ways to leave: toolbar arrow, continue button and system back.
        val leaves = listOf<(MainActivity) -> Unit>(
            { it.findViewById<Toolbar>(R.id.toolbar).clickNavigation() },
            { it.findViewById<TextView>(R.id.btn_goon_make).performClick() },
            { it.onBackPressed() })
        for (leave in leaves) {
            val activity = startApp("fileName" to "none.jpg", "pageSource" to 1)
            leave(activity)
            assertTrue(activity.isFinishing)
        }
        // Each pass logs s on open, then c with 1 for the arrow and c with 3 for both the button
        // and back, all under mt_sa because pageSource is 1.
        assertEquals(listOf("s", "c, 1", "s", "c, 3", "s", "c, 3").map { "appEntrance mt_sa, $it" }, reports())
    }

    @Test
    fun backClosesOnlyTheTopScreen() {
        // A single screen has one back-stack entry, so back finishes the activity.
        val activity = startApp("fileName" to "none.jpg")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        val twice = startApp("fileName" to "none.jpg")
        // A second save screen on top makes two entries; back pops to one and the activity stays
        // open.
        Router(twice).push("/qmdr_mine/save_img", mapOf("fileName" to "none.jpg"))
        // commit and popBackStack are asynchronous, so the looper is drained before the state is
        // checked.
        idle()
        twice.onBackPressed()
        idle()
        assertEquals(false, twice.isFinishing)
        assertEquals(1, twice.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun templateTapOpensGalleryAndPushesCutoutWithPickedImage() {
        val activity = startApp("fileName" to "none.jpg", "pageSource" to 2)
        val grid = grid(activity)
        val template = (grid.adapter as SavePicFragment.TemplateAdapter).data[0]
        grid.getChildAt(0).performClick()
        assertEquals("appEntrance md_sa, s", reports()[0])
        // After the entrance report, the tap logs an eventEntrance carrying the pageSource and the
        // template's title, subTitle and templateName.
        assertEquals("eventEntrance md_sa, c, 2, ${template.title}, ${template.subTitle}, ${template.templateName}", reports()[1])
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(PictureSelectorWeChatStyleActivity::class.java.name, gallery.component!!.className)
        // The selection config is a process-wide singleton, so after the tap it shows single
        // selection with compression on.
        val config = PictureSelectionConfig.getInstance()
        assertEquals(PictureConfig.SINGLE, config.selectionMode)
        assertTrue(config.isCompress)
        // Calling the result listener directly delivers a pick whose compressPath must show up in
        // the push.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { compressPath = "/sdcard/picked.jpg" }))
        // The push ends in Router's onLost line for /qmdr_mine/cutout_img, and that line lists the
        // template, the picked path and pageSource 4.
        val push = ShadowLog.getLogsForTag("Router").single().msg
        assertTrue(push, push.startsWith("No route for /qmdr_mine/cutout_img"))
        assertTrue(push, push.contains("templateInfo=$template") && push.contains("imgLocalPath=/sdcard/picked.jpg") && push.contains("pageSource=4"))
    }
}
