package com.jl.module_camera.core.data

/**
 * 会员套餐
 */
data class CombosBean(val name: String, val real_price: String)
