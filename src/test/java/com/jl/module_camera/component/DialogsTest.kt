/*
 * Exercises the module's dialogs on the launcher's activity: the cancel-subscription dialog in its
 * subscribed and unsubscribed forms, the order dialog's price texts, agreement page, pay and
 * close, the pay-success dialog fed from either bean, the tips dialog's action codes, and the
 * progress holder that keeps one dialog at a time. PayService state is set per test with
 * setSubscribed or setPaid. Outcomes are read from the report log and the latest toast.
 */
package com.jl.module_camera.component

import android.content.ContextWrapper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jl.module_camera.R
import com.jl.module_camera.VipFragment
import com.jl.module_camera.core.data.CombosBean
import com.jl.module_camera.core.data.VipInfoBean
import com.jl.module_camera.core.data.WXVipInfoBean
import com.jl.module_camera.idle
import com.jl.module_camera.reports
import com.jl.module_camera.startApp
import com.jl.module_camera.utils.ProgressDialogHolder
import configs.H5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pay.PayService
import utils.DateUtils

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /** The VIP screen, on the app's started activity. */
    private fun vipFragment(): VipFragment {
        // Added without a container, so the fragment has a host activity and manager but no view.
        val fragment = VipFragment()
        startApp("fileName" to "none.jpg").supportFragmentManager.beginTransaction().add(fragment, "vip").commitNow()
        return fragment
    }

    /**
     * The source value 2 is what the cancel reports end with.
     */
    private fun cancelDialog(id: Int, subscribed: Boolean, fragment: Fragment = vipFragment()): CancelSubscribeDialog {
        return CancelSubscribeDialog(fragment, fragment.requireActivity()).apply {
            setId(id)
            setSource(2)
            setSubscribeStatus(subscribed)
            show()
        }
    }

    private fun android.app.Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun android.app.Dialog.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun confirmedCancelReportsSuccessAndCloses() {
        // Marks id 7 as subscribed so the confirmed cancel succeeds; id 8 in the next test is
        // never marked, and its cancel fails.
        PayService.setSubscribed(7)
        val dialog = cancelDialog(7, true)
        assertEquals("取消订阅", dialog.text(R.id.tv_title))
        // A subscribed user gets the two-button row, not the single acknowledge button.
        assertEquals(listOf(false, true), listOf(R.id.btn_i_know, R.id.ll_two_btn).map { dialog.shown(it) })
        dialog.findViewById<View>(R.id.btn_sure).performClick()
        // Idled so that everything the click posted has run before the dialog is checked.
        idle()
        assertFalse(dialog.isShowing)
        // A second dialog on the same fragment stays open after idling, and no second report is
        // logged, so the earlier result does not reach it.
        val again = cancelDialog(7, true, dialog.fragment)
        idle()
        assertTrue(again.isShowing)
        assertEquals(listOf("reportResult cc_s, 2"), reports())
    }

    @Test
    fun notSubscribedShowsOneButtonAndRefusedCancelReportsFailure() {
        val unsubscribed = cancelDialog(8, false)
        assertEquals("当前没有订阅", unsubscribed.text(R.id.tv_title))
        assertEquals(listOf(true, false), listOf(R.id.btn_i_know, R.id.ll_two_btn).map { unsubscribed.shown(it) })
        // The same id, now shown as subscribed, so the confirm button is there to press.
        val refused = cancelDialog(8, true)
        refused.findViewById<View>(R.id.btn_sure).performClick()
        idle()
        assertEquals(listOf("reportResult cc_f, 2"), reports())
        assertFalse(refused.isShowing)
    }

    private fun orderDialog(vararg combos: CombosBean): OrderDialog {
        val fragment = vipFragment()
        return OrderDialog(fragment, fragment.requireActivity()).apply {
            setData(combos.toList())
            // Goods id 11 is never marked paid, so paying fails; the trailing 3 ends every order
            // report below.
            setData2(11, true, 12, 3)
        }
    }

    @Test
    fun payGuideShowsPricesAndPays() {
        val dialog = orderDialog(CombosBean("月度会员", "30"), CombosBean("年度会员", "198"))
        dialog.show()
        // Five days ahead, 5 × 24 × 3600 × 1000 ms, formatted the way the dialog formats its date.
        val end = DateUtils.formatDate(System.currentTimeMillis() + 5 * 24 * 3600 * 1000L)
        // The time line joins today's date with the first combo's price and name.
        assertEquals("${DateUtils.getToday()}：30元开启月度会员", dialog.text(R.id.time))
        assertEquals("预计扣款$end：", dialog.text(R.id.end_time))
        // money shows the second combo's price.
        assertEquals("198", dialog.text(R.id.money))
        assertEquals(H5.AUTO_RENEWAL, shadowOf(dialog.findViewById<WebView>(R.id.contentView)).lastLoadedUrl)
        dialog.findViewById<View>(R.id.btn_pay_vip).performClick()
        // The click closes the dialog, and VipFragment.startPay then toasts the failed payment.
        assertFalse(dialog.isShowing)
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        // Showing logs ctr_s, and the pay button logs ctr_agr, each with 3.
        assertEquals(listOf("reportEvent ctr_s, 3", "reportEvent ctr_agr, 3"), reports())
    }

    @Test
    fun payGuideKeepsListWithoutYearlyPriceClosesAndReportsPayment() {
        val dialog = orderDialog(CombosBean("月度会员", "30"))
        // Clearing the list leaves money empty when the dialog is shown.
        dialog.setData(null)
        dialog.show()
        assertEquals("", dialog.text(R.id.money))
        dialog.findViewById<ImageView>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
        // Closing logs ctr_clc in place of ctr_agr.
        assertEquals(listOf("reportEvent ctr_s, 3", "reportEvent ctr_clc, 3"), reports())
        PayService.setPaid(21)
        // Rebinding the same dialog to the paid id 21 with auto-renew off makes the second show
        // pay successfully.
        dialog.setData2(21, false, 0, 3)
        dialog.show()
        dialog.findViewById<View>(R.id.btn_pay_vip).performClick()
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun paySuccessShowsMoneyAndExpiryFromEitherBean() {
        val activity = startApp("fileName" to "none.jpg")
        val dialogs = listOf(
            PaySuccessDialog(activity).apply { setData(VipInfoBean("198", "2027-12-16")) },
            PaySuccessDialog(activity).apply { setWXData(WXVipInfoBean("30", "2027-01-16")) })
        dialogs.forEach { it.show() }
        // money_txt comes from real_price and the validity line prefixes vip_expiration_time,
        // whichever bean filled them.
        assertEquals(listOf("198", "30"), dialogs.map { it.text(R.id.money_txt) })
        assertEquals(listOf("超级会员有效期至：2027-12-16", "超级会员有效期至：2027-01-16"), dialogs.map { it.text(R.id.tv_validate_desc) })
        dialogs[0].findViewById<View>(R.id.to_make).performClick()
        // to_make closes the dialog.
        assertFalse(dialogs[0].isShowing)
    }

    @Test
    fun tipsGiveTheirActionCodes() {
        val activity = startApp("fileName" to "none.jpg")
        // Each dialog is shown, one button is tapped, and its action is read afterwards.
        val actions = listOf(R.id.btn_close, R.id.btn_sure, R.id.iv_close).map { button ->
            TipsDialog(activity).apply { show(); findViewById<View>(button).performClick() }.action
        }
        assertEquals(listOf(0, 1, 2), actions)
        // Back closes the dialog and leaves action at -1, distinct from all three button codes.
        val back = TipsDialog(activity).apply { show(); onBackPressed() }
        assertEquals(listOf(-1, false), listOf(back.action, back.isShowing))
    }

    @Test
    fun progressShowsOneDialogAtATime() {
        val activity = startApp("fileName" to "none.jpg")
        ProgressDialogHolder.showDialog("保存中", activity)
        val first = ShadowDialog.getLatestDialog()
        ProgressDialogHolder.showDialog("生成中", activity)
        val second = ShadowDialog.getLatestDialog()
        // A second showDialog closes the first before showing its own, so only the newest one is
        // visible.
        assertEquals(listOf(false, true), listOf(first.isShowing, second.isShowing))
        assertEquals("生成中", second.text(R.id.tv_message))
        ProgressDialogHolder.dismissDialog()
        assertFalse(second.isShowing)
        // A later call on another activity builds the dialog on that activity, which the dialog's
        // wrapped base context reveals.
        val other = startApp("fileName" to "none.jpg")
        ProgressDialogHolder.showDialog("保存中", other)
        assertSame(other, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
    }
}
