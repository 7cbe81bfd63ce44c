/*
 * Sets a click listener that runs the action only while the network is available, and otherwise
 * shows a no-internet toast.
 */
package com.zoho.cliq.chatclient.ui

import android.content.Context
import android.view.View
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

fun View.checkInternetAndPerform(context: Context, action: (View) -> Unit) {
    setOnClickListener { view ->
        if (ChatServiceUtil.isNetworkAvailable()) {
            action(view)
        } else {
            ViewUtil.showNoInternetToast(context)
        }
    }
}
