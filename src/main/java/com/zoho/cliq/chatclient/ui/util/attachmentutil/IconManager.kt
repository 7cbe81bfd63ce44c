/*
 * Sets the single icon view of an attachment's download button to a download, pause, close or
 * retry graphic in colors.iconColor. The first three load a drawable, tint it and set it on the
 * view. Retry instead applies a vector path onto the view.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import com.zoho.cliq.chatclient.ui.constants.applyPathToVector
import com.zoho.cliq.chatclient.ui.util.getAttachmentCloseIcon
import com.zoho.cliq.chatclient.ui.util.getAttachmentDownloadIcon
import com.zoho.cliq.chatclient.ui.util.getAttachmentPauseIcon
import com.zoho.cliq.chatclient.ui.util.getAttachmentRetryVector
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.utils.ViewUtil
import kotlin.jvm.JvmStatic

/**
 * Manages UI icons (download, pause, close, retry) for attachments.
 */
object IconManager {

    @JvmStatic
    fun setDownloadIcon(
        holder: AttachmentViewHolder,
        context: Activity,
        colors: AttachmentColors
    ) {
        // The !! throws NullPointerException if no drawable is returned. The pause and close
        // methods behave the same way.
        val icon = getAttachmentDownloadIcon(context)!!
        ViewUtil.changeDrawableColor(icon, colors.iconColor)
        holder.downloadicon.setImageDrawable(icon)
    }

    @JvmStatic
    fun setPauseIcon(
        holder: AttachmentViewHolder,
        context: Activity,
        colors: AttachmentColors
    ) {
        val icon = getAttachmentPauseIcon(context)!!
        ViewUtil.changeDrawableColor(icon, colors.iconColor)
        holder.downloadicon.setImageDrawable(icon)
    }

    @JvmStatic
    fun setCloseIcon(
        holder: AttachmentViewHolder,
        context: Activity,
        colors: AttachmentColors
    ) {
        val icon = getAttachmentCloseIcon(context)!!
        ViewUtil.changeDrawableColor(icon, colors.iconColor)
        holder.downloadicon.setImageDrawable(icon)
    }

    @JvmStatic
    fun setRetryIcon(
        holder: AttachmentViewHolder,
        context: Activity,
        colors: AttachmentColors
    ) {
        val vector = getAttachmentRetryVector()
        // The retry graphic is drawn by applyPathToVector with the "resendfile" key and the icon
        // color, not through a tinted drawable.
        applyPathToVector(context, holder.downloadicon, vector, "resendfile", colors.iconColor)
    }
}
