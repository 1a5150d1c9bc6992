/*
 * Shows a web page whose url and toolbar title arrive as routed extras, with links kept inside the
 * WebView by SecretsWebViewClient. The back key, system back and the toolbar's navigation button
 * each close the activity rather than stepping back through the page history.
 */
package com.jl.module_camera

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.ImmersiveModeUtil

@Route(path = "/module_mine/index/secrets_hw")
class SecretsActivity : AppCompatActivity() {

    @JvmField
    @Autowired
    var url: String = ""

    @JvmField
    @Autowired
    var title: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills url and title from the intent, which must happen before initView reads them.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.fragment_secrets)
        ImmersiveModeUtil.setDefaultImmersiveMode(this)
        initView()
    }

    // The back key closes the page; other keys, such as volume, keep their usual handling
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Finishes at once instead of letting the WebView go back through visited pages.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun initView() {
        val titleView: TextView = findViewById(R.id.name_toolbar)
        titleView.text = this.title

        // Looked up as nullable, so the navigation click is wired only when the layout has a
        // toolbar.
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.apply {
            setNavigationOnClickListener {
                finish()
            }
        }
        findViewById<WebView>(R.id.contentView).loadUrl(url)
        findViewById<WebView>(R.id.contentView).webViewClient = SecretsWebViewClient()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
