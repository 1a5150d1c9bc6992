package com.jl.module_camera

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SavePicFragmentTest {

    private fun start(extras: Bundle): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtras(extras)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun launcherOpensSaveScreenWithShippedTemplates() {
        val activity = start(Bundle().apply { putString("fileName", "none.jpg"); putInt("pageSource", 1) })
        val grid = activity.findViewById<RecyclerView>(R.id.rv_template)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        val templates = (grid.adapter as SavePicFragment.TemplateAdapter).data
        assertEquals(setOf("卡通头像", "复古油画", "铅笔素描", "清新水彩"), templates.map { it.templateName }.toSet())
        val first = grid.getChildAt(0)
        assertEquals(templates[0].templateName, first.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.GONE, first.findViewById<View>(R.id.card_view).visibility)
        println(ShadowLog.getLogsForTag("DataReport").map { it.msg })
    }
}
