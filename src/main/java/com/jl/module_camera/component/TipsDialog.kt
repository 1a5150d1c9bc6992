/*
 * Generic confirm dialog that records in action which control closed it, so the value can be read
 * after dismissal.
 */
package com.jl.module_camera.component

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jl.module_camera.R
import com.zm.common.utils.ScreenUtils

class TipsDialog(context: Activity) : Dialog(context) {
    /**
     * Each button sets its code just before dismiss(). The value stays -1 when the dialog closes
     * without a button, such as through the back key, since taps outside are disabled.
     */
    var action = -1  //0 取消 1 确定 2 关闭

    private fun initView() {
        findViewById<TextView>(R.id.btn_close).setOnClickListener {
            action = 0
            dismiss()
        }
        findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            action = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            action = 2
            dismiss()
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        val attributes = window?.attributes
        // 90% of the screen width, e.g. 1080 px gives 972 px.
        attributes?.width = (ScreenUtils.getScreenWidth() * 0.9).toInt()
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        window?.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tips)
        initView()
    }
}
