/*
 * Copies a chat message to the system clipboard as plain text and confirms with a toast. The
 * stored text is reverse-parsed, given HTML line breaks when revision is 0 or below, then rendered
 * to display text by the mention parser with the rte flag read from the metadata.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

import java.util.Hashtable

object KeyBoardUtil {
    @Suppress("SameParameterValue")
    fun copyMessage(cliqUser: CliqUser?, activity: Activity, msgtext: String, meta_table: Hashtable<*, *>?, chid: String?, revision: Int) {
        try {
            var msgtext1 = ChatServiceUtil.getReverseParsedString(msgtext)
            // The same revision check is passed on to the parser, so both steps agree on how this
            // message is handled.
            if (revision <= 0) {
                msgtext1 = msgtext1.replace("\n".toRegex(), "<br/>")
            }
            // A missing meta table or rte entry counts as false.
            val rteMsg = meta_table?.let { ZCUtil.getBoolean(it["rte"], false) } ?: run { false }
            val clipString = MentionsParser.parseHtmlData(cliqUser, null, true, activity, false, msgtext1, null, true, true, 0, false, meta_table, chid, revision <= 0, false, null, true, rteMsg)
            val clipboard = CliqSdk.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The rendered string serves as both the clip label and its content.
            val clip = ClipData.newPlainText(clipString, clipString)
            clipboard.setPrimaryClip(clip)
            val msg = activity.getString(R.string.chat_actions_copy_success)
            ViewUtil.showToastMessage(activity, msg)
        } catch (e: Exception) {
            // Any failure is logged with no toast; if it happens before setPrimaryClip, the
            // clipboard is left unchanged.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
