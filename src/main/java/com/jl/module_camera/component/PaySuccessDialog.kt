/*
 * Shows the amount paid and the VIP expiry date after a successful payment. setData or setWXData
 * copies real_price and vip_expiration_time into money and time. initView writes these into the
 * layout during onCreate, so one of the two setters must be called before the first show(); later
 * calls do not update a dialog that has already been created.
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
import com.jl.module_camera.core.data.VipInfoBean
import com.jl.module_camera.core.data.WXVipInfoBean
import com.zm.common.utils.ScreenUtils

/**
 * 支付成功弹窗
 */
class PaySuccessDialog(
    context: Activity
) : Dialog(context) {
    //到期时间
    var time: String = ""

    //支付金额
    var money: String = ""

    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window?.attributes
        // 80% of the screen width, e.g. 1080 px gives 864 px.
        attributes?.width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        window?.attributes = attributes
        findViewById<TextView>(R.id.money_txt).text = money
        findViewById<TextView>(R.id.tv_validate_desc).text = "超级会员有效期至：$time"
        // to_make only closes the dialog, the same as iv_close.
        findViewById<TextView>(R.id.to_make).setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_success)
        initView()
    }

    fun setData(info: VipInfoBean) {
        money = info.real_price
        time = info.vip_expiration_time
    }

    fun setWXData(info: WXVipInfoBean) {
        money = info.real_price
        time = info.vip_expiration_time
    }
}
