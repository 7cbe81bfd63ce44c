/*
 * Finds the receiver for web view progress updates. If the given context implements the listener,
 * it is returned directly; otherwise the listener is looked up as a fragment tagged
 * "widget_fragment_tag" in the hosting activity.
 */
package com.zoho.cliq.chatclient.callbacks

import android.content.Context
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic

interface WebViewListener {
    fun onProgressChanged(view: WebView, newProgress: Int)

    companion object{
        @JvmStatic
        fun getWebViewListener(context: Context?): WebViewListener? {
            return if (context is WebViewListener) {
                context
            } else {
                try {
                    // Falls back to the widget fragment hosted by the activity
                    (context as FragmentActivity).supportFragmentManager.findFragmentByTag(
                        "widget_fragment_tag"
                    ) as WebViewListener
                } catch (exception: Exception) {
                    // Any failure in the fallback returns null. This covers a null context or one
                    // that is not a FragmentActivity, and a missing fragment or one that does not
                    // implement the listener.
                    null
                }
            }
        }
    }
}
