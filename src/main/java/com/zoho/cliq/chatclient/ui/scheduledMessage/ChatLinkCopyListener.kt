/*
 * Handles long presses on links in chat text: unless copying is restricted for this user, it
 * copies the link to the system clipboard, and either way it shows a toast. Double taps do
 * nothing, and both long-press callbacks return true, so the gesture counts as handled.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod
import com.zoho.cliq.chatclient.utils.RestrictionsUtils

internal class ChatLinkCopyListener internal constructor(private val cliqUser: CliqUser?, private val context: Context) : ChatLinkMovementMethod.OnLinkActionClickListener {
    override fun onLongClick(textView: TextView?, link: String?): Boolean {
        // The restriction is checked per user with a key read from resources, and when it applies
        // the clipboard is left untouched.
        if (RestrictionsUtils.isActionRestricted(cliqUser, context.getString(R.string.restrict_copy_key))) {
            context.toastMessage(context.getString(com.zoho.cliq.chatclient.ui.R.string.restrict_copy_toast))
        } else {
            val clipboard = CliqSdk.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(link, link)
            clipboard.setPrimaryClip(clip)
            // This cast needs the listener to be built with an Activity as its context.
            context.toastMessage((context as Activity).resources.getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_copy_success))
        }
        return true
    }

    override fun doubleTab() {
    }

    override fun onLongClickMessage(): Boolean {
        return true
    }
}
