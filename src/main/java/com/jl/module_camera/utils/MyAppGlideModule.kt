/*
 * Registers the app's Glide configuration and replaces the default memory cache with an LRU cache
 * of 1024 * 1024 * 30 = 31,457,280 bytes.
 */
package com.jl.module_camera.utils

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // 内存缓存大小 30MB
        builder.setMemoryCache(LruResourceCache(1024 * 1024 * 30L))
    }
}
