/*
 * Lets PictureSelector load every image kind (single, folder cover, grid) through the
 * ImageView.load extension; createEngine returns the single object.
 */
package com.jl.module_camera.utils

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.zm.common.extensions.load

/**
 * PictureSelector's images, loaded with Glide.
 */
object PictureImageEngine : ImageEngine {

    fun createEngine(): PictureImageEngine {
        return this
    }

    /**
     * context is not needed here, because load takes Glide's scope from the view itself.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        imageView.load(url)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }
}
