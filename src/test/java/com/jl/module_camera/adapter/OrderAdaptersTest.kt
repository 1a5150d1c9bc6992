/*
 * Binds the open-order and renew-order adapters into real RecyclerViews on the launcher's
 * activity. It checks each row's texts, which rows show the email area, that a reused view holder
 * follows each order it is bound to, the pay-way names, and the page titles of the order pager.
 */
package com.jl.module_camera.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jl.module_camera.R
import com.jl.module_camera.VipFragment
import com.jl.module_camera.core.data.OrderOpenInfo
import com.jl.module_camera.core.data.OrderRenewInfo
import com.jl.module_camera.idle
import com.jl.module_camera.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderAdaptersTest {

    /**
     * isEnd runs true then false for open orders and false then true for renew orders, so the
     * email area shows on a different row in each list.
     */
    private val open = listOf(OrderOpenInfo("年度会员", 1, "2026-01-02", "NO1", true), OrderOpenInfo("月度会员", 9, "2026-02-03", "NO2", false))
    private val renew = listOf(OrderRenewInfo("年度会员", 3, "2026-03-04", "198", false), OrderRenewInfo("月度会员", 2, "2026-04-05", "30", true))

    /** The rows the adapter shows in a list on the app's screen. */
    private fun rows(adapter: RecyclerView.Adapter<*>): List<View> {
        // Only an activity is needed; its screen is replaced with the list.
        val activity = startApp("fileName" to "none.jpg")
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // Layout runs on the looper, so rows exist only after idling.
        idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }

    private fun View.emailShown() = findViewById<View>(R.id.email_layout).visibility == View.VISIBLE

    @Test
    fun openOrderRowsShowTheirOrders() {
        val rows = rows(OpenOrderListAdapter().apply { setNewData(open.toMutableList()) })
        // pay_way 1 shows the first name of the mapping checked below; pay_time shows the date and
        // pay_order the order number.
        assertEquals(listOf("年度会员", "微信", "2026-01-02", "NO1"), rows[0].texts(R.id.name, R.id.pay_method, R.id.pay_time, R.id.pay_order))
        assertEquals(listOf(true, false), rows.map { it.emailShown() })
    }

    @Test
    fun renewOrderRowsShowTheirOrders() {
        val rows = rows(RenewOrderListAdapter().apply { setNewData(renew.toMutableList()) })
        // Renew rows put created_at in pay_time and single_amount in pay_money; pay_way 3 shows
        // the third name.
        assertEquals(listOf("年度会员", "支付宝", "2026-03-04", "198"), rows[0].texts(R.id.name, R.id.pay_method, R.id.pay_time, R.id.pay_money))
        assertEquals(listOf(false, true), rows.map { it.emailShown() })
    }

    @Test
    fun payWayNamesAndReusedRowsFollowTheirOrder() {
        val adapters = listOf(
            OpenOrderListAdapter().apply { setNewData(open.toMutableList()) } to listOf(true, false),
            RenewOrderListAdapter().apply { setNewData(renew.toMutableList()) } to listOf(false, true))
        for ((adapter, ended) in adapters) {
            @Suppress("UNCHECKED_CAST")
            val quick = adapter as BaseQuickAdapter<Any, BaseViewHolder>
            // One holder bound to both orders in turn, so the email visibility must follow each
            // order rather than be left over from the previous bind.
            val holder = quick.createViewHolder(FrameLayout(startApp("fileName" to "none.jpg")), quick.getItemViewType(0))
            assertEquals(ended, (0..1).map { quick.bindViewHolder(holder, it); holder.itemView.emailShown() })
        }
        // Codes 1, 2, 3 and 0 map to the same four names in both adapters.
        assertEquals(listOf("微信", "ios", "支付宝", "google play"), listOf(1, 2, 3, 0).map(OpenOrderListAdapter()::payWayName))
        assertEquals(listOf("微信", "ios", "支付宝", "google play"), listOf(1, 2, 3, 0).map(RenewOrderListAdapter()::payWayName))
    }

    @Test
    fun orderPagesTakeTheirTitles() {
        val activity = startApp("fileName" to "none.jpg")
        val pages = listOf(VipFragment(), VipFragment())
        // Two pages but one title, so the second page's title comes back as an empty string.
        val adapter = OrderFragmentAdapter(activity.supportFragmentManager, pages, listOf("开通订单"))
        // A ViewPager needs an id before its fragment pages can be added to it.
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        pager.adapter = adapter
        idle()
        assertEquals(2, adapter.count)
        assertEquals(listOf("开通订单", ""), (0..1).map { adapter.getPageTitle(it) })
        // Once the pager lays out, its first page reaches resumed.
        assertTrue(pages[0].isResumed)
    }
}
