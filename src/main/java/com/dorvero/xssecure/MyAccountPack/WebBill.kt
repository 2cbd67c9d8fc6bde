/*
 * Shows a web page inside the app with JavaScript on. The WebViewClient keeps followed links in
 * this WebView. A missing url extra throws at the !! before anything loads.
 */
package com.dorvero.xssecure.MyAccountPack

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorvero.xssecure.BaseActivity
import com.dorvero.xssecure.R

/** Shows the page of the "url" extra under the "title" extra. */
class WebBill : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_bill)
        titleBar(intent.getStringExtra("title"))
        val web = findViewById<WebView>(R.id.webView)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        web.loadUrl(intent.getStringExtra("url")!!)
    }
}
