/*
 * Builds template lists from the JSON array in assets, reading it again on every call through
 * App.context, so App.onCreate must have run first.
 */
package com.jl.module_camera.helper

import com.jl.module_camera.App
import com.jl.module_camera.core.data.template.TemplateInfo
import org.json.JSONArray

object GenerateDataHelper {

    /**
     * Reads the template list shipped in assets/templates.json, leaves out leaveOut, shuffles when
     * asked and returns at most count templates.
     */
    fun getTemplates(leaveOut: TemplateInfo?, count: Int, shuffle: Boolean): MutableList<TemplateInfo> {
        val json = JSONArray(App.context.assets.open("templates.json").bufferedReader().use { it.readText() })
        // Every element needs all four string keys; if one is absent, getString throws
        // JSONException.
        val templates = (0 until json.length()).map {
            val item = json.getJSONObject(it)
            TemplateInfo(
                item.getString("title"), item.getString("subTitle"),
                item.getString("templateName"), item.getString("resultUrl")
            )
        }.filter { it != leaveOut }
        // leaveOut is dropped by data-class equality, so any equal copy goes too. A count larger
        // than the list returns every template.
        return (if (shuffle) templates.shuffled() else templates).take(count).toMutableList()
    }
}
