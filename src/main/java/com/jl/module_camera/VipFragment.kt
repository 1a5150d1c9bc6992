/*
 * Charges through PayService on the calling thread and shows one toast text on success and another
 * on failure.
 */
package com.jl.module_camera

import android.widget.Toast
import com.zm.common.BaseFragment
import pay.PayService

/**
 * The VIP screen; OrderDialog's pay button comes back here.
 */
class VipFragment : BaseFragment() {

    fun startPay(goodsId: Int, autoRenew: Boolean, signGoodsId: Int) {
        val paid = PayService.pay(goodsId, autoRenew, signGoodsId)
        Toast.makeText(requireContext(), if (paid) "支付成功" else "支付失败", Toast.LENGTH_SHORT).show()
    }
}
