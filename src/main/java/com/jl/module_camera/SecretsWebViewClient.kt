/*
 * Keeps links in the same WebView. Both overloads load the requested URL there and return true, so
 * the app takes over the navigation itself.
 */
package com.jl.module_camera

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class SecretsWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        view?.loadUrl(request?.url?.toString())
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view?.loadUrl(url)
        return true
    }
}
