/*
 * Shows a WebView as the screen's content, loading the EXTRA_URL extra under the EXTRA_TITLE
 * title, without requiring login. The URL extra is required: without it, the !! throws in
 * onCreate.
 */
package cn.priravan.loc.ui.web

import android.os.Bundle
import android.webkit.WebView
import cn.priravan.loc.ui.BaseActivity

/** A web page under the given title. */
class WebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL)!!)
    }

    override fun isTitleVisible() = true

    override fun requiresLogin() = false

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }
}
