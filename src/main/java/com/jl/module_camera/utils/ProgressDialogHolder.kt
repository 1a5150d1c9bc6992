/*
 * Keeps one progress dialog at a time. showDialog first dismisses the current dialog, then builds
 * a new one that cannot be cancelled and shows the given message.
 */
package com.jl.module_camera.utils

import android.content.Context
import com.jl.module_camera.component.ProgressDialog

object ProgressDialogHolder {

    private var progressDialog: ProgressDialog? = null
    private var progressDialogBuilder: ProgressDialog.Builder? = null

    fun dismissDialog() {
        progressDialog?.dismiss()
    }

    fun showDialog(message: String, context: Context) {
        dismissDialog()
        // The builder is reused only while the same context is passed; a different context gets a
        // new builder.
        if (progressDialogBuilder==null || progressDialogBuilder?.context != context){
            progressDialogBuilder = ProgressDialog.Builder(context)
        }
        progressDialogBuilder?.setMessage(message)
        progressDialogBuilder?.setCancelable(false)
        progressDialog = progressDialogBuilder?.create()
        progressDialog?.show()
    }

}
