/*
 * Loads the page named by the "url" extra, or "" when that extra is missing, and shows the close
 * button only when the "close" extra is true; the button finishes the activity.
 */
package com.galravex.gamesdk.login.view

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.setOnFastClickListener

class WebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ProxyUtils.getLayout("activity_web_view"))
        findViewById<WebView>(ProxyUtils.getControl("web_view")).loadUrl(intent.getStringExtra("url") ?: "")
        val tvClose = findViewById<TextView>(ProxyUtils.getControl("tv_close"))
        tvClose.visibility = if (intent.getBooleanExtra("close", false)) View.VISIBLE else View.GONE
        tvClose.setOnFastClickListener { finish() }
    }
}
