/*
 * Wraps a WebView inflated from layout_smart_web_view, turns on JavaScript and zoom, and lets the
 * back key step through page history. In init, inflation must come before configureWebView,
 * because configuration acts on webView and is skipped while it is null. Back presses reach
 * handleBackKey through one of two listeners, chosen by API level.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppManager

class SmartWebView<E> @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {
    /**
     * Null until inflateLayout finds R.id.wb. While it is null, every public method does nothing
     * and canGoBack returns false.
     */
    var webView: WebView? = null

    //Web视图
    init {
        inflateLayout()
        configureWebView()
        registerKeyListener()
    }

    private fun registerKeyListener() {
        // On API 28 and above, the unhandled-key callback receives keys that no focused child
        // consumed. Older versions fall back to an OnKeyListener, which fires only while this view
        // has focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        if (event != null) {
            // Back is consumed only when there is history to return to; returning false lets the
            // key propagate to the host.
            if (event.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                goBack()
                return true
            }
        }
        return false
    }


    private fun createChromeClient(): WebChromeClient {
        return WebChromeClient()
    }

    private fun createWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        webView?.run {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            applySettings(settings)
            // This switch applies to the whole process, so it affects every WebView in the app,
            // not only this one.
            WebView.setWebContentsDebuggingEnabled(AppManager.isFloatEnabled())
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        webView = findViewById(R.id.wb)
    }

    private fun applySettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // With multiple windows turned off, window.open requests load in this same WebView.
        settings.setSupportMultipleWindows(false)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJsInterface(obj: Any, name: String) {
        // An object added here becomes visible to page scripts only after the next page load.
        webView?.addJavascriptInterface(obj, name)
    }

    fun goBack() {
        webView?.goBack()
    }

    fun canGoBack() = webView?.canGoBack() ?: false

}
