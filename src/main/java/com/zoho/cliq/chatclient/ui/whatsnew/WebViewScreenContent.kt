/*
 * Shows a web page inside a Compose screen: a scaffold with a top bar and a thin divider above a
 * full-size WebView, with a loading shimmer drawn over it until the page reports it has loaded.
 * The WebView is built once in the AndroidView factory and stored on the owning activity so the
 * activity can reach it. It is set up for storage, zoom and a force-dark mode picked from the
 * theme flag, and then pointed at the URL. Back keys, long presses on images and downloads are
 * routed to methods of the activity, which owns the download helpers, dialogs and clipboard work.
 * The isLoaded state is shared between ThemedWebViewClient, which sets it, and this composable,
 * which hides the shimmer once it turns true.
 */
package com.zoho.cliq.chatclient.ui.whatsnew

import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.util.DownloadHelper
import com.zoho.cliq.chatclient.ui.util.ViewUtil

/**
 * Holds the inputs for one screen. isLightTheme is read once when the WebView is built and again
 * each time the shimmer is composed, so a later change only affects the shimmer.
 */
internal class WebViewScreenContent(
    private val url: String,
    private val title: String,
    private val activity: WebViewActivity,
    private val isLightTheme: MutableState<Boolean>
) {
    /**
     * As an operator invoke, an instance is drawn by calling it like a function, for example
     * WebViewScreenContent(url, title, activity, theme)() inside a composable.
     */
    @Composable
    operator fun invoke() {
        // The content lambda's padding values (it) are applied to the Box so the page starts below
        // the top bar.
        Scaffold(
            topBar = {
                WebViewTopBar(title, activity)
            },
            backgroundColor = MaterialTheme.cliqColors.surface.white2,
            content = {
                val isLoaded = remember { mutableStateOf(false) }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(MaterialTheme.cliqColors.surface.lineGrey)
                )
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(it),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The factory runs once when the view enters composition and loads the URL
                    // into that view.
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                // Match-parent layout params make the WebView fill the Box that
                                // AndroidView measures with fillMaxSize.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                settings.javaScriptEnabled = true
                                // Wide viewport together with overview mode lays the page out at
                                // its declared viewport width and then zooms out to fit the screen
                                // width.
                                settings.useWideViewPort = true
                                settings.loadWithOverviewMode = true
                                settings.setSupportZoom(true)
                                settings.builtInZoomControls = false
                                settings.displayZoomControls = false

                                // Set focus policy on the WebView
                                isFocusable = true

                                // Focus in touch mode lets the view receive key events while the
                                // user is touching the screen, which the back-key listener below
                                // relies on.
                                isFocusableInTouchMode = true

                                // Marks the page as loaded so the shimmer can be hidden
                                webViewClient = ThemedWebViewClient(isLoaded)
                                // Route video and audio downloads to the activity
                                setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                                    when {
                                        // A URL ending in .mp4 counts as video even if the server
                                        // sends another MIME type. Anything that is neither video
                                        // nor audio is ignored by this listener.
                                        url.endsWith(".mp4") || mimetype.startsWith("video/") -> {
                                            activity.checkAndDownloadVideo(url)
                                        }
                                        url.endsWith(".mp3") || mimetype.startsWith("audio/") -> {
                                            activity.checkAndDownloadAudio(url)
                                        }
                                    }
                                }

                                // Storing the view on the activity lets the activity and the
                                // listeners below share the same instance. From here on, settings
                                // are applied through activity.webView.
                                activity.webView = this
                                activity.webView?.settings?.javaScriptEnabled = true
                                activity.webView?.settings?.apply {
                                    domStorageEnabled = true
                                    saveFormData = true
                                    allowContentAccess = true
                                    // File access and file-URL access are switched off, while
                                    // content access stays on.
                                    allowFileAccess = false
                                    allowFileAccessFromFileURLs = false
                                    setSupportZoom(true)
                                    // This sets built-in zoom controls to true, overriding the
                                    // false set above. displayZoomControls stays false, so pinch
                                    // zoom works without on-screen buttons.
                                    builtInZoomControls = true
                                    displayZoomControls = false
                                    allowUniversalAccessFromFileURLs = false
                                }
                                // The light theme turns force dark off so the page keeps its own
                                // colors. The dark theme turns it on so WebView may render a
                                // darkened page.
                                if (isLightTheme.value) {
                                    if (activity.webView?.settings != null) {
                                        // setForceDark is called directly from Android Q (API 29)
                                        // onward. On older releases it is looked up by reflection,
                                        // and any exception, such as the method not existing, is
                                        // logged and the page loads with default rendering.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            activity.webView?.settings?.forceDark = WebSettings.FORCE_DARK_OFF
                                        } else {
                                            try {
                                                WebSettings::class.java.getMethod("setForceDark", Int::class.java).invoke(
                                                    activity.webView!!.settings, WebSettings.FORCE_DARK_OFF
                                                )
                                            } catch (e: Exception) {
                                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                                            }
                                        }
                                    }
                                } else {
                                    if (activity.webView?.settings != null) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            activity.webView?.settings?.forceDark = WebSettings.FORCE_DARK_ON
                                        } else {
                                            try {
                                                WebSettings::class.java.getMethod("setForceDark", Int::class.java).invoke(
                                                    activity.webView!!.settings, WebSettings.FORCE_DARK_ON
                                                )
                                            } catch (e: Exception) {
                                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                                            }
                                        }
                                    }
                                }
                                activity.webView?.apply {
                                    isClickable = true
                                    // Handle key events
                                    setOnKeyListener { view, keyCode, event ->
                                        if (event.action == KeyEvent.ACTION_DOWN) {
                                            // Only key-down of the back key is handled. When the
                                            // WebView has history it steps back one page and
                                            // consumes the event; otherwise the back press falls
                                            // through to normal handling, such as closing the
                                            // screen.
                                            when (keyCode) {
                                                KeyEvent.KEYCODE_BACK -> {
                                                    val webView = view as? WebView
                                                    webView?.let {
                                                        if (it.canGoBack()) {
                                                            it.goBack()
                                                            return@setOnKeyListener true
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Returning false for every other key, and for key-up
                                        // events, leaves them to default handling.
                                        false
                                    }
                                    // Handle long press
                                    setOnLongClickListener {
                                        // hitTestResult describes what was under the last touch.
                                        // Only plain images and images inside links open the
                                        // dialog, and extra holds the image URL.
                                        val hitTestResult = activity.webView?.hitTestResult
                                        if (hitTestResult != null) {
                                            if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE ||
                                                hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                                            ) {
                                                // If the image URL is null, no dialog is shown, but
                                                // the long press is still consumed by the return
                                                // below.
                                                hitTestResult.extra?.let { imageUrl ->
                                                    activity.showDownloadConfirmationDialog(
                                                        downloadImage = { activity.downloadImage(imageUrl) },
                                                        copyImage = { activity.copyImageBitmapToClipboard(imageUrl) })
                                                }
                                                return@setOnLongClickListener true
                                            }
                                        }
                                        // Any other target returns false, so WebView keeps its own
                                        // long-press behavior, such as text selection.
                                        false
                                    }
                                    // Handle downloads
                                    setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                                        if (url.endsWith(".mp4") || mimetype.startsWith("video/")) {
                                            // This listener replaces the one set in the factory
                                            // above, so it is the one that handles downloads.
                                            // Video and audio go to the activity and return early.
                                            activity.checkAndDownloadVideo(url)
                                            return@setDownloadListener
                                        }
                                        if (url.endsWith(".mp3") || mimetype.startsWith("audio/")) {
                                            activity.checkAndDownloadAudio(url)
                                            return@setDownloadListener
                                        }
                                        // For any other file, the previous helper, if any, has its
                                        // receiver unregistered before a new helper is created and
                                        // stored on the activity. The new helper starts the
                                        // download with the page's user agent, content disposition
                                        // and MIME type, and shows a toast when the download
                                        // starts and another when it completes.
                                        activity.downloadHelper?.unregisterReceiver()
                                        activity.downloadHelper = DownloadHelper(activity, activity)
                                        activity.downloadHelper?.startDownload(
                                            url = url,
                                            userAgent = userAgent,
                                            contentDisposition = contentDisposition,
                                            mimetype = mimetype,
                                            onStart = {
                                                ViewUtil.showToastMessage(
                                                    context,
                                                    context.getString(R.string.download_starting)
                                                )
                                            },
                                            onComplete = {
                                                ViewUtil.showToastMessage(
                                                    context,
                                                    context.getString(R.string.download_completed)
                                                )
                                            }
                                        )
                                    }
                                    // The chrome client is set before loadUrl so it is in place
                                    // for the first page's callbacks.
                                    webChromeClient = WebViewChromeClient(activity, context)
                                    loadUrl(this@WebViewScreenContent.url)
                                }
                            }
                            activity.webView ?: WebView(context)
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = { }
                    )
                    // The shimmer sits over the WebView in the same Box and is removed once
                    // ThemedWebViewClient sets isLoaded to true. isLoaded is remembered inside
                    // this content, so it survives recomposition but resets if the content leaves
                    // composition.
                    if (!isLoaded.value) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The second argument is the inverse of isLightTheme, so a dark theme
                            // passes true.
                            activity.WhatsNewLoadShimmer(
                                modifier = Modifier.fillMaxSize(), !isLightTheme.value
                            )
                        }
                    }
                }
            }
        )
    }

}
