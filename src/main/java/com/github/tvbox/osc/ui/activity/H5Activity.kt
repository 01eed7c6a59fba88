/*
 * Shows one web page full-screen in a WebView, with a header title and a back button, driven by
 * the intent extras "URL", "title" and "portrait". onCreate sets the orientation and system UI
 * flags, quits with a toast when the URL is blank, then configures the WebView and its two clients
 * before loading the page. The WebViewClient keeps http and https navigation inside the WebView
 * and hands any other scheme to the system. The WebChromeClient fills the header from the page
 * title only when no title extra was given. onDestroy tears the WebView down and drops the
 * reference.
 */
package com.github.tvbox.osc.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.huawei.himovceie.R
import com.movie.libutils.UserAgentUtil

import screen.ScreenUtil
import toast.ToastUtil

class H5Activity : FragmentActivity(R.layout.h5_activity) {
    var webView: WebView? = null
    var titleView: TextView? = null
    var backButton: ImageView? = null

    companion object {
        const val STATE_NONE = 0
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Only a true "portrait" extra locks the screen to sensor portrait, and it is set before
        // super.onCreate, so the window is created in that orientation from the start.
        if (intent.getBooleanExtra("portrait", false)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // super.onCreate inflates the layout passed to the FragmentActivity constructor, so every
        // findViewById below must come after it.
        super.onCreate(savedInstanceState)

        // 全屏显示
        val decorView = window.decorView
        // The flags are ORed into the current visibility bits so that earlier flags are kept.
        // FULLSCREEN hides the status bar, the two LAYOUT flags let content draw behind it without
        // relayout, and IMMERSIVE_STICKY lets the bars appear only briefly on a swipe.
        var uiOptions = decorView.systemUiVisibility
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = uiOptions

        ScreenUtil.setup(this)

        // 初始化视图
        val url = intent.getStringExtra("URL")?.trim() ?: ""
        // A missing extra and a whitespace-only extra both trim to "", so either one shows the
        // toast and closes the screen. The return skips all WebView setup.
        if (url.isEmpty()) {
            ToastUtil.show("链接无效")
            finish()
            return
        }

        backButton = findViewById(R.id.image_back)
        titleView = findViewById(R.id.tvPageTitle)
        webView = findViewById(R.id.webView)

        // A blank or absent "title" extra gives the default label. The same check in
        // onReceivedTitle lets the page title replace that label later.
        titleView?.text = if (intent.getStringExtra("title")
                .isNullOrBlank()
        ) "下载页面" else intent.getStringExtra("title")

        backButton?.setOnClickListener { finish() }

        webView?.apply {
            // Wide viewport together with overview mode scales the page to fit the screen width.
            // Pinch zoom works without on-screen buttons, and media may start playing without a
            // tap.
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                builtInZoomControls = true
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                mediaPlaybackRequiresUserGesture = false

                userAgentString = UserAgentUtil.getUserAgent()
            }

            webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // Cancelling refuses any page whose certificate fails, with no prompt, so the
                    // frame stays blank.
                    handler.cancel() // 证书无效时停止加载
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url?.toString().orEmpty()
                    return when {
                        url.startsWith("http://") || url.startsWith("https://") -> {
                            false // WebView 内部加载 HTTP/HTTPS 链接
                        }

                        else -> {
                            try {
                                // For example, "mailto:a@b" opens in an external app and true
                                // stops the WebView from navigating. If no app accepts the link,
                                // startActivity throws and false lets the WebView try it itself.
                                startActivity(Intent(Intent.ACTION_VIEW, request.url))
                                true // 拦截其他协议链接
                            } catch (e: Exception) {
                                false // 无法处理的链接由 WebView 内部处理
                            }
                        }
                    }
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    if (!title.isNullOrBlank() && intent.getStringExtra("title")
                            .isNullOrBlank()
                    ) {
                        titleView?.text = title
                    }
                }

            }

            // The page is loaded last, after both clients are set, so the first navigation already
            // goes through them.
            loadUrl(url)
        }
    }

    override fun onDestroy() {
        webView?.apply {
            // Loading is stopped and the chrome client is cleared before destroy(), so a late
            // title callback cannot touch the header of a closing screen.
            stopLoading()
            webChromeClient = null
            destroy()
        }
        // Nulling the field turns any later webView?.… call into a no-op.
        webView = null
        super.onDestroy()
    }
}
