/*
 * Drives the download controls of a generic file attachment row: it wires progress callbacks and a
 * reattach listener to the row's circular progress view, and decides whether the download button
 * shows a pause or a download icon. It starts, pauses or resumes the transfer through
 * AttachmentDownload. Progress listeners are registered with ProgressHandler under the message
 * uid. ImageUtils.downloadmap is read as the record of downloads in flight, so pauseDownload
 * removing an entry changes what setupDownloadButton and the reattach listener do afterwards.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import com.zoho.cliq.chatclient.utils.FileUtil
import android.view.View
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import com.zoho.cliq.chatclient.ui.views.CircularProgressView
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.chat.AttachmentDownload
import java.io.File
import java.util.Hashtable
import kotlin.jvm.JvmStatic

/**
 * Handles download progress and download button visibility.
 */
object DownloadManager {

    /**
     * Binds the progress and reattach listeners for one row and registers a listener for
     * data.msgUid that captures this holder. The progress text appends data.extn, so
     * FileInfoHandler.setup should have run for the same data first.
     */
    @JvmStatic
    fun setupDownloadProgress(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        baseViewHolder: BaseViewHolder,
        data: AttachmentData,
        adapterDelegate: ChatAttachmentUiDelegate?,
        attobj: Hashtable<*, *>?,
        viewType: Int?
    ) {
        val progressListener = object : ProgressHandler.ProgressListener {
            override fun onProgress(prog: Int) {
                // -1 is RecyclerView's NO_POSITION, meaning the holder is no longer bound. Late
                // callbacks are dropped here instead of drawing onto a row that may now show
                // another message.
                if (holder.bindingAdapterPosition != -1) {
                    // A progress value of exactly 22 re-renders the whole attachment row through
                    // AttachmentHelper with every field of param. Any other value only updates the
                    // bar and the size label.
                    if (prog == 22) {
                        AttachmentHelper.handleAttachmentMessage(
                            param.cliqUser, param.context, param.themeContext, param.appColor, param.isDarkTheme,
                            param.isAutoDownload, param.orgId, param.chId, param.senderId, holder,
                            baseViewHolder, param.showQuickForward, attobj, param.msgStatus, param.pkId,
                            param.time, param.itemClickListener, param.messageMap, param.filepath,
                            param.searchKey, param.meta, param.modified, param.position, param.isNotSender,
                            adapterDelegate, viewType
                        )
                    } else {
                        // The size label gets the extension as a suffix: with extn "PDF", " • PDF"
                        // follows the size text that handleProgress formats.
                        ChatMessageAdapterUtil.handleProgress(
                            prog, holder.downloadprogressbar, holder.attsize, data.fileSize.toLong(),
                            " • ${data.extn}"
                        )
                    }
                }
            }

            override fun onDownloadRequestFailed() {}
            override fun onFailure() {}
            override fun onSuccess() {}
        }
        // The listener is keyed by message uid and captures this holder, param and data, which is
        // why onProgress re-checks the holder's position before touching views.
        ProgressHandler.setListener(data.msgUid, progressListener)

        // When the progress view is attached again, for example after scrolling back, this
        // restores its state, but only for a uid still listed in downloadmap.
        val viewStateListener = object : CircularProgressView.ViewStateListener {
            override fun onAttached() {
                if (ImageUtils.downloadmap.containsKey(data.msgUid)) {
                    // Any exception from getProgress counts as 0, which leads to the indeterminate
                    // state below. A stored 40 is instead set directly on the bar.
                    val progress = try {
                        ProgressHandler.getProgress(data.msgUid)
                    } catch (e: Exception) {
                        0
                    }
                    if (progress > 0) {
                        holder.downloadprogressbar.setProgress(progress, false)
                    } else {
                        holder.downloadprogressbar.setIndeterminate(true)
                    }
                }
            }

            override fun onDetached() {}
        }
        holder.downloadprogressbar.setDetachListener(viewStateListener)
    }

    /**
     * Always shows the download button, then picks its state: either the pause icon with the bar
     * visible and a download started, or the download icon with the bar hidden.
     */
    @JvmStatic
    fun setupDownloadButton(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        file: File,
        colors: AttachmentColors
    ) {
        holder.downloadbutton.visibility = View.VISIBLE

        // Every test must hold. The uid must be non-empty, no ignore verdict may apply, and the
        // user must not have paused it. Other-file auto-download must be on or the uid already in
        // downloadmap, and the file must not be infected. With auto-download off but the uid in
        // downloadmap, the download still starts. An infected file never does.
        if (!data.msgUid.isNullOrEmpty() &&
            !AttachmentUtil.shouldIgnoreAttachmentDownloadRequest(param.context, param.cliqUser, data.msgUid) &&
            !ChatMessageAdapterUtil.isDownloadPaused(param.cliqUser, data.msgUid) &&
            (ChatMessageAdapterUtil.isOtherFileAutoDownload(param.cliqUser) ||
                    ImageUtils.downloadmap.containsKey(data.msgUid)) &&
            !data.isInfected
        ) {
            holder.downloadprogressbar.visibility = View.VISIBLE
            IconManager.setPauseIcon(holder, param.context, colors)
            // The size already in the cache file is passed as downloadedSize.
            startDownload(param, data, file, FileUtil.getCacheFileSize(file))
        } else {
            holder.downloadprogressbar.visibility = View.GONE
            IconManager.setDownloadIcon(holder, param.context, colors)
        }
    }

    /**
     * Requests the download as an ATTOTHER message, sending null chId, fileUrl and filename as
     * empty strings. The request differs from the one in resumeDownload only in passing false
     * where that passes true.
     */
    @JvmStatic
    fun startDownload(
        param: AttachmentParams,
        data: AttachmentData,
        file: File,
        downloadedSize: Long
    ) {
        AttachmentDownload().request(
            param.cliqUser,
            param.chId ?: "",
            data.msgUid,
            param.senderId,
            ZohoChatContract.MSGTYPE.ATTOTHER.ordinal,
            data.fileUrl ?: "",
            data.filename ?: "",
            data.fileSize.toLong(),
            data.attachmentType,
            param.pkId,
            0, 0,
            param.time.toString(),
            false,
            downloadedSize,
            data.isv1
        )
    }

    /**
     * Marks the uid paused, then drops it from downloadmap. The reattach listener then stops
     * restoring progress, and setupDownloadButton shows the download icon on rebind.
     */
    @JvmStatic
    fun pauseDownload(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        colors: AttachmentColors
    ) {
        ChatMessageAdapterUtil.updatePausedDownload(param.cliqUser, data.msgUid)
        ImageUtils.downloadmap.remove(data.msgUid)
        holder.downloadprogressbar.visibility = View.GONE
        IconManager.setDownloadIcon(holder, param.context, colors)
    }

    @JvmStatic
    fun resumeDownload(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        file: File,
        colors: AttachmentColors
    ) {
        // Only a non-empty uid is checked. When the request should be ignored, a toast is shown
        // and nothing else changes. A null uid skips this check and still sends the request.
        if (data.msgUid?.isNotEmpty() == true &&
            AttachmentUtil.shouldIgnoreAttachmentDownloadRequest(param.context, param.cliqUser, data.msgUid)
        ) {
            ViewUtil.showToastMessage(param.context, param.context.getString(R.string.attachment_download_failed_toast))
            return
        }

        // Clears the paused mark so that a later setupDownloadButton no longer treats this
        // download as paused.
        ChatMessageAdapterUtil.removePausedDownload(param.cliqUser, data.msgUid)
        holder.downloadprogressbar.visibility = View.VISIBLE

        IconManager.setPauseIcon(holder, param.context, colors)
        // The size of the partially cached file is sent as downloadedSize.
        val downloadedSize = FileUtil.getCacheFileSize(file)

        AttachmentDownload().request(
            param.cliqUser,
            param.chId ?: "",
            data.msgUid,
            param.senderId,
            ZohoChatContract.MSGTYPE.ATTOTHER.ordinal,
            data.fileUrl ?: "",
            data.filename ?: "",
            data.fileSize.toLong(),
            data.attachmentType,
            param.pkId,
            0, 0,
            param.time.toString(),
            true,
            downloadedSize,
            data.isv1
        )
    }
}
