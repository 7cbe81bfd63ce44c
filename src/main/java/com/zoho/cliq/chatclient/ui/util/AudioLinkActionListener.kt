/*
 * Reacts to gestures on links in an audio message's comment text. A long press on a link copies
 * its URL to the clipboard unless copying is restricted for this user. A long press elsewhere in
 * the message starts the item listener's long-click handling, and a double tap sends a reaction.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import java.util.HashMap

class AudioLinkActionListener(
    private val cliqUser: CliqUser?,
    private val act: Activity,
    private val itemClickListener: OnMessageItemClickListener?,
    private val messagemap: HashMap<*, *>,
    private val holder: AudioViewHolder,
    private val position: Int
): ChatLinkMovementMethod.OnLinkActionClickListener {
    /**
     * Returns true on both paths, so the long press is always consumed, even when copying is
     * blocked and only a toast appears.
     */
    override fun onLongClick(textView: TextView?, url: String?): Boolean {
        if (RestrictionsUtils.isActionRestricted(
                cliqUser,
                CliqSdk.appContext.getString(R.string.restrict_copy_key)
            )
        ) {
            ViewUtil.showToastMessage(
                CliqSdk.appContext,
                CliqSdk.appContext.getString(com.zoho.cliq.chatclient.ui.R.string.restrict_copy_toast)
            )
        } else {
            val clipboard =
                CliqSdk.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The URL is both the clip label and its text. A null URL is passed through unchanged.
            val clip = ClipData.newPlainText(url, url)
            clipboard.setPrimaryClip(clip)
            val toastMsg = act.resources.getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_copy_success)
            ViewUtil.showToastMessage(
                act,
                toastMsg
            )
        }
        return true
    }

    override fun onLongClickMessage(): Boolean {
        // No touch position is available here, so 0,0 is passed and the comment view serves as the
        // anchor.
        itemClickListener?.onContentLongClick(
            messagemap,
            holder.audioComment,
            holder.isLeft,
            0,
            0
        )
        return true
    }

    override fun doubleTab() {
        // Positions below zero send no reaction.
        if (position > -1)
            itemClickListener?.onDoubleTapToReact(position, messagemap)
    }

}
