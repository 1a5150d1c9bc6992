/*
 * Bottom sheet that guides the user into paying for a plan with automatic renewal. The caller
 * supplies the plan list with setData and the payment arguments with setData2 before the first
 * show(), since onCreate builds the text from them and reports ctr_s with the source. The body
 * shows the renewal terms page in a WebView. The pay button dismisses the dialog and hands mId,
 * autoRenew and signId to VipFragment.startPay.
 */
package com.jl.module_camera.component

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.jl.module_camera.R
import com.jl.module_camera.VipFragment
import com.jl.module_camera.core.data.CombosBean
import com.zm.common.utils.ScreenUtils
import configs.H5
import datareport.DataReport
import utils.DateUtils

/**
 * 权益支付引导
 */
class OrderDialog(
    private val mFragment: VipFragment,
    context: Activity
) : Dialog(context) {
    var mData: List<CombosBean>? = null
    var mId = 0
    var autoRenew = false
    var signId = 0
    var mSource = 0

    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            DataReport.reportEvent("ctr_clc", mSource.toString())
            dismiss()
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window?.attributes
        // Full screen width, anchored to the bottom edge.
        attributes?.width = ScreenUtils.getScreenWidth()
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes
        if (mData != null) {
            // Five days ahead: 1000 * 60 * 60 * 24 * 5 = 432,000,000 ms is added to the current
            // time and shown as the expected charge date.
            val time = System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 5
            val start = DateUtils.getToday()
            val end = DateUtils.formatDate(time)
            // The first plan in the list supplies the opening price and the plan name.
            findViewById<TextView>(R.id.time).text = start + "：" + mData!![0].real_price + "元开启" + mData!![0].name
            findViewById<TextView>(R.id.end_time).text = "预计扣款$end："
            var price = ""
            // If several plans are named 年度会员, the last one wins; if none are, money shows an
            // empty string.
            for (combosBean in mData!!) {
                if (combosBean.name == "年度会员") {
                    price = combosBean.real_price
                }
            }
            findViewById<TextView>(R.id.money).text = price
        }
        findViewById<WebView>(R.id.contentView).loadUrl(H5.AUTO_RENEWAL)
        // Both overloads load every link in this same WebView and return true, so the app handles
        // the navigation itself; the WebResourceRequest form is called on newer API levels and the
        // String form on older ones.
        findViewById<WebView>(R.id.contentView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url?.toString())
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }
        }
        findViewById<TextView>(R.id.btn_pay_vip).setOnClickListener {
            DataReport.reportEvent("ctr_agr", mSource.toString())
            dismiss()
            mFragment.startPay(mId, autoRenew, signId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_order)
        initView()
        DataReport.reportEvent("ctr_s", mSource.toString())
    }

    /**
     * A null argument leaves any earlier list in place.
     */
    fun setData(data: List<CombosBean>?) {
        if (data != null) {
            mData = data
        }
    }

    fun setData2(mId: Int, autoRenew: Boolean, sign_goods_id: Int, source: Int) {
        this.mId = mId
        this.autoRenew = autoRenew
        signId = sign_goods_id
        mSource = source
    }
}
