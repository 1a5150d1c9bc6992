package com.jl.module_camera.core.data.template

import java.io.Serializable

/**
 * One template of the shipped list; it travels to the next screen in the route's params.
 */
data class TemplateInfo(
    val title: String,
    val subTitle: String,
    val templateName: String,
    val resultUrl: String
) : Serializable
