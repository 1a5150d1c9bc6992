package com.jl.module_camera.core.data

/**
 * 开通订单
 */
data class OrderOpenInfo(
    val name: String,
    val pay_way: Int,
    val pay_time: String,
    val order_no: String,
    val isEnd: Boolean
)
