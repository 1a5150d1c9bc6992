package com.jl.module_camera.core.data

/**
 * 续费订单
 */
data class OrderRenewInfo(
    val name: String,
    val pay_way: Int,
    val created_at: String,
    val single_amount: String,
    val isEnd: Boolean
)
