/*
 * Binds each OrderOpenInfo row of the opening-order list into item_open_order through
 * BaseQuickAdapter, which calls convert for every row it shows; convert fills the text fields and
 * uses payWayName to turn the numeric pay_way into a label.
 */
package com.jl.module_camera.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jl.module_camera.R
import com.jl.module_camera.core.data.OrderOpenInfo

/**
 * 自定义适配器 : 开通订单列表
 */
class OpenOrderListAdapter :
    BaseQuickAdapter<OrderOpenInfo, BaseViewHolder>(R.layout.item_open_order) {
    override fun convert(helper: BaseViewHolder, item: OrderOpenInfo) {
        helper.getView<TextView>(R.id.name).text = item.name
        helper.getView<TextView>(R.id.pay_method).text = payWayName(item.pay_way)
        helper.getView<TextView>(R.id.pay_time).text = item.pay_time
        helper.getView<TextView>(R.id.pay_order).text = item.order_no
        // Both branches are needed because rows are recycled: setting only one state would leave a
        // reused row showing the previous item's email_layout visibility.
        if (item.isEnd) {
            helper.getView<LinearLayout>(R.id.email_layout).visibility = View.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.email_layout).visibility = View.GONE
        }
    }

    fun payWayName(way: Int): String {
        return when (way) {
            1 -> "微信"
            2 -> "ios"
            3 -> "支付宝"
            else -> "google play"
        }
    }
}
