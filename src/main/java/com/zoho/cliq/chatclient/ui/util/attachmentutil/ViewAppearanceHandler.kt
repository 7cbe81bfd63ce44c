/*
 * Styles an attachment row for the side of the chat it appears on. It tints the row and download
 * button backgrounds with the bubble colour, picks the left or right file icon and sets the
 * progress colour.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.utils.ViewUtil

import kotlin.jvm.JvmStatic

object ViewAppearanceHandler {

    @JvmStatic
    fun setup(holder: AttachmentViewHolder, context: Activity, colors: AttachmentColors) {
        holder.downloadprogressbar.setDetachListener(null)
        val colorFilter: ColorFilter =
            PorterDuffColorFilter(colors.bubbleColor, PorterDuff.Mode.SRC_IN)
        // mutate gives each view its own drawable state, so the colour filter does not spread to
        // other views that share the same background resource.
        holder.attParent.background.mutate().colorFilter = colorFilter
        holder.downloadbutton.background.mutate().colorFilter = colorFilter
        val attachIconId = if (colors.isLeftBubble) R.drawable.cliq_ic_file_preview_left
        else R.drawable.cliq_ic_file_preview_right
        holder.atticon.setImageDrawable(context.getDrawable(attachIconId))
        holder.downloadprogressbar.setColor(colors.progressColor)
        // Both sides use the PrimaryBlack text attribute: neither row draws a coloured bubble
        // behind the label.
        holder.fileExtnView.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryBlack))
    }
}
