/*
 * Opens chat links and builds tinted Custom Tabs. openLink offers the link to ChatReader's file
 * previewer first. It falls back to a browsable ACTION_VIEW intent only when no previewer exists
 * or the previewer declines. The one-argument form uses the current foreground activity, and
 * PlatformUtil returns a Custom Tabs builder coloured with the user's app colour.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.zoho.cliq.chatclient.CliqAppLifeCycleListener
import com.zoho.cliq.chatclient.api.CliqUser
import android.graphics.Color
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.api.ChatReader


    fun openLink(cliqUser: CliqUser, link: String?) {
        // With no foreground activity, the link is silently not opened.
        CliqAppLifeCycleListener.foregroundActivity?.let {
            openLink(cliqUser,it, link)
        }

    }

    fun openLink(cliqUser: CliqUser, context: Activity, link: String?) {
        try {
            val cliqFilePreviewer =
                ChatReader.getCliqFilePreviewer()
            // The previewer sees the link before the null-or-empty check, and a true return means
            // it handled the link.
            if (cliqFilePreviewer != null && cliqFilePreviewer.openUrl( context, link)) {
                return
            }
            if (link == null || link.isEmpty()) {
                return
            }
            val sendIntent = Intent(Intent.ACTION_VIEW)
            sendIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            sendIntent.setData(Uri.parse(link))
            // Failures such as no app handling the URI throw here and are only logged.
            context.startActivity(sendIntent)
        } catch (ex: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }

/** Builders for links the chat opens in a custom tab. */
object PlatformUtil {

    /** A custom-tab builder in the user's app colour; showTitle shows the page title in its toolbar. */
    @JvmStatic
    fun getChromeTabBuilder(cliqUser: CliqUser, uri: Uri, showTitle: Boolean): CustomTabsIntent.Builder {
        // parseColor throws IllegalArgumentException if getAppColor returns an unparseable string,
        // and nothing here catches it.
        val colorParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(Color.parseColor(getAppColor(cliqUser)))
            .build()
        // The builder is returned unbuilt so callers can add options before build().
        return CustomTabsIntent.Builder()
            .setShowTitle(showTitle)
            .setDefaultColorSchemeParams(colorParams)
    }
}
