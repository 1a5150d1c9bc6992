/*
 * Stores the application as a static context and initialises ARouter at startup, before any screen
 * opens a route.
 */
package com.jl.module_camera

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        ARouter.init(this)
    }

    companion object {
        lateinit var context: Context
    }
}
