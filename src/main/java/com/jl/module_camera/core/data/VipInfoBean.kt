/*
 * Price and VIP expiry as strings, as taken by PaySuccessDialog.setData.
 */
package com.jl.module_camera.core.data

data class VipInfoBean(val real_price: String, val vip_expiration_time: String)
