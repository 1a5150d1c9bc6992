/*
 * Binds each OrderRenewInfo row of the renewal-order list into item_renew_order; BaseQuickAdapter
 * calls convert for each visible row, which shows created_at as the pay time, single_amount as the
 * money and maps pay_way to a label with payWayName.
 */
package com.jl.module_camera.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jl.module_camera.R
import com.jl.module_camera.core.data.OrderRenewInfo

/**
 * 自定义适配器 : 续费订单列表
 */
class RenewOrderListAdapter :
    BaseQuickAdapter<OrderRenewInfo, BaseViewHolder>(R.layout.item_renew_order) {
    override fun convert(helper: BaseViewHolder, item: OrderRenewInfo) {
        helper.getView<TextView>(R.id.name).text = item.name
        helper.getView<TextView>(R.id.pay_method).text = payWayName(item.pay_way)
        helper.getView<TextView>(R.id.pay_time).text = item.created_at
        helper.getView<TextView>(R.id.pay_money).text = item.single_amount
        if (item.isEnd) {
            helper.getView<LinearLayout>(R.id.email_layout).visibility = View.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.email_layout).visibility = View.GONE
        }
    }

    /**
     * Codes 1, 2 and 3 have their own labels; any other value, including 0 or a negative one,
     * falls back to "google play".
     */
    fun payWayName(way: Int): String {
        return when (way) {
            1 -> "微信"
            2 -> "ios"
            3 -> "支付宝"
            else -> "google play"
        }
    }
}
