package com.zoho.cliq.chatclient.ui.whatsnew

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view screen's client: web links load in the view, any other link (mail, phone, app
 * links) goes to the app that handles it, and with a dark theme pages are shown darkened.
 */
class CliqWebViewClient(private val activity: Activity, private val isLightTheme: Boolean) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    @Suppress("DEPRECATION")
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (!isLightTheme) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                view.settings.isAlgorithmicDarkeningAllowed = true
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.settings.forceDark = WebSettings.FORCE_DARK_ON
            }
        }
    }
}
