/*
 * Copies SavePicFragment's fileName and pageSource out of its arguments Bundle. The copy runs when
 * ARouter injects the fragment.
 */
package com.jl.module_camera

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SavePicFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SavePicFragment
        substitute.fileName = substitute.arguments!!.getString("fileName").toString()
        // getInt returns 0 for a missing key, which replaces the field's -1 default.
        substitute.pageSource = substitute.arguments!!.getInt("pageSource")
    }
}
