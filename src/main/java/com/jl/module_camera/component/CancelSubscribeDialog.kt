/*
 * Shows either a confirm dialog for cancelling a VIP subscription or a notice that there is none,
 * chosen by isSubscribe. The caller sets the status, payment sign id and source through the
 * setters before the first show(), since onCreate runs once and initView reads them there.
 * Confirming calls PayViewModel.cancelSubscribe, and the result arrives through a LiveData
 * observed with the fragment's lifecycle. That observer reports cc_s or cc_f with the source and
 * then closes the dialog.
 */
package com.jl.module_camera.component

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jl.module_camera.R
import com.jl.module_camera.mine.viewmodule.PayViewModel
import com.zm.common.utils.ScreenUtils
import datareport.DataReport

/**
 * 取消订阅
 */
class CancelSubscribeDialog(
    var fragment: Fragment,
    context: Activity,
) : Dialog(context) {
    var paymentSignId = 0
    /**
     * Resolved lazily from the fragment's ViewModel store on first use in initView, so the same
     * model instance serves every dialog built for that fragment.
     */
    private val viewModel: PayViewModel by lazy {
        ViewModelProviders.of(fragment).get(PayViewModel::class.java)
    }

    var mSource = 0
    var isSubscribe = false

    private fun initView() {
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<TextView>(R.id.btn_i_know).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_title).text = if (isSubscribe) "取消订阅" else "当前没有订阅"
        findViewById<TextView>(R.id.tv_desc).text = if (isSubscribe) "尊敬的用户，确认取消VIP订阅服务吗？取消后不再自动续费。" else "尊敬的用户，您目前未订阅VIP会员，无需取消订阅。"
        findViewById<LinearLayout>(R.id.ll_two_btn).visibility = if (isSubscribe) View.VISIBLE else View.GONE
        val attributes = window?.attributes
        // 90% of the screen width, e.g. 1080 px gives 972 px.
        attributes?.width = (ScreenUtils.getScreenWidth() * 0.9).toInt()
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        window?.attributes = attributes
        // When subscribed, the two-button row is shown and btn_i_know is hidden; when not
        // subscribed, it is the reverse.
        if (isSubscribe) {
            findViewById<TextView>(R.id.btn_i_know).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_two_btn).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.btn_i_know).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_two_btn).visibility = View.GONE
        }
        findViewById<TextView>(R.id.btn_close).setOnClickListener { dismiss() }
        // 取消订阅
        viewModel.cancelSubscribeResult().observe(fragment, Observer { success: Boolean ->
            // The model outlives the dialog: skip the last result, which comes at once while this
            // dialog is still being created, and results that reach a dismissed dialog.
            if (!isShowing) return@Observer
            if (success) {
                DataReport.reportResult("cc_s", mSource.toString())
            } else {
                DataReport.reportResult("cc_f", mSource.toString())
            }
            dismiss()
        })
        // Only sends the request; the dialog stays open until the observer above receives the
        // outcome.
        findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            viewModel.cancelSubscribe(paymentSignId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_subscribe)
        initView()
    }

    fun setSubscribeStatus(status: Boolean) {
        isSubscribe = status
    }

    /**
     * Stored as given and passed to cancelSubscribe when btn_sure is pressed, so it must be set
     * before that click.
     */
    fun setId(paymentSignId: Int) {
        this.paymentSignId = paymentSignId
    }

    fun setSource(source: Int) {
        mSource = source
    }
}
