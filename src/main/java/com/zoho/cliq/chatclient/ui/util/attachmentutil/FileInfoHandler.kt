/*
 * Fills an attachment row's extension badge and file name, highlighting the search term in the
 * name when one is given. It also stores the badge text in data.extn, which DownloadManager later
 * appends to the progress size text.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.text.SpannableString
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.utils.ImageUtils
import kotlin.jvm.JvmStatic

/**
 * Handles file extension badge and file name text treatment.
 */
object FileInfoHandler {

    @JvmStatic
    fun setup(
        holder: AttachmentViewHolder,
        data: AttachmentData,
        context: Activity,
        searchKey: String?,
        isDarkTheme: Boolean,
        cliqUser: CliqUser
    ) {
        // Saved on data so that later size and progress text can reuse the same badge value.
        val extn = extractFileExtension(data.filename, context)
        data.extn = extn
        holder.fileExtnView.text = extn

        val rawName = SpannableString(data.filename)
        val displayName = if (searchKey != null) {
            ChatAdapterMessagesHandler.applySearchSpannable(cliqUser, context, rawName, searchKey, true, isDarkTheme)
        } else {
            rawName
        }
        holder.attname.text = displayName
    }

    /**
     * Keeps the extension only if it is non-blank and at most 4 characters after trimming, then
     * uppercases it. If getFileExtension gives "pdf", the badge reads "PDF". A null result, or one
     * like "markdown", falls back to the common files string, uppercased.
     */
    private fun extractFileExtension(filename: String?, context: Activity): String {
        return ImageUtils.getFileExtension(filename)
            ?.takeIf { !it.isNullOrBlank() && it.trim().length <= 4 }
            ?.uppercase()
            ?: context.getString(R.string.chat_attachment_files_common).uppercase()
    }
}
