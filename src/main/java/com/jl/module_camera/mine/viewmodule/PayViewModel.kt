/*
 * Exposes the result of a subscription cancel as read-only LiveData. The PayService call runs on
 * the caller's thread, and postValue delivers the result to observers on the main thread.
 */
package com.jl.module_camera.mine.viewmodule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pay.PayService

class PayViewModel : ViewModel() {

    private val cancelResult = MutableLiveData<Boolean>()

    fun cancelSubscribeResult(): LiveData<Boolean> {
        return cancelResult
    }

    /**
     * Asks the pay service to cancel the subscription and posts whether it did.
     */
    fun cancelSubscribe(paymentSignId: Int) {
        cancelResult.postValue(PayService.cancelSubscribe(paymentSignId))
    }
}
