/*
 * Shows one web page in a full-screen WebView, inheriting the saved-language context from
 * LocalizedActivity. onCreate reads the URL from the launching intent, enables JavaScript,
 * installs a client that keeps navigation inside the WebView, then loads the URL if there is one.
 * The back key first steps back through the WebView history and only falls through to normal back
 * handling once no earlier page remains.
 */
package net.brisator.tooliprime.base.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sacaps.toolitv.R

class WebViewActivity : LocalizedActivity() {

    companion object

    private var webUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // Must run before the load below, because it is what fills webUrl.
        readUrlFromIntent(intent)

        val webSettings: WebSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true // enable javascript


        val webViewClient = UrlOverrideWebViewClient()
        findViewById<WebView>(R.id.webView).webViewClient = webViewClient

        // With no URL in the intent the WebView stays blank.
        webUrl?.let {
            findViewById<WebView>(R.id.webView).loadUrl(it)
        }
    }

    private fun readUrlFromIntent(intent: Intent) {
        val bundle = intent.extras
        // Missing extras or a missing "web_url" key both leave webUrl null.
        if( bundle != null ) webUrl = bundle.getString("web_url")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Example: after following two links, two back presses return through the pages and a
        // third leaves the activity.
        return if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
            true
        } else super.onKeyDown(keyCode, event)

    }

    class UrlOverrideWebViewClient : WebViewClient() {

        /**
         * Returning false lets the WebView load every link itself instead of passing it to another
         * app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return false
        }
    }
}
