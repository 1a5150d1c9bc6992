/*
 * A plain Dialog built through Builder, which collects a message and a cancelable flag; create
 * inflates the progress layout, writes the message and applies the flag, and returns the dialog
 * without showing it.
 */
package com.jl.module_camera.component

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.jl.module_camera.R

class ProgressDialog(context: Context) : Dialog(context) {

    class Builder(val context: Context) {
        private var message = ""
        private var cancelable = true

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun create(): ProgressDialog {
            val dialog = ProgressDialog(context)
            // The content view must be set first, because tv_message is looked up inside that
            // layout.
            dialog.setContentView(R.layout.dialog_progress)
            dialog.findViewById<TextView>(R.id.tv_message).text = message
            dialog.setCancelable(cancelable)
            return dialog
        }
    }
}
