/*
 * Binds an attachment row whose message has been delivered: it clears the processing state, writes
 * the size and extension, and sets up the quick forward button. It then resolves the local cache
 * file, which is an encrypted or a plain cache file depending on whether encryption is supported
 * for the user, and decides whether that file counts as available. Available files, and messages
 * whose status is SENT, get a local preview from ThumbnailHandler and a preview touch listener.
 * All other rows get the download UI from ThumbnailHandler and DownloadManager, plus
 * TouchListenerHelper listeners on both the attachment view and the download button.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import com.zoho.cliq.chatclient.utils.FileUtil
import android.app.Activity
import android.view.View
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import java.io.File
import java.util.HashMap
import java.util.Hashtable

/**
 * Handles attachments in the delivered state.
 * Sets size and quick forward, then shows either the local preview or the
 * download UI depending on whether the file is available locally.
 */
object DeliveredFileHandler : FileStateHandler {

    /**
     * Both branches below replace the touch listener on msgattview, so no listener is kept from an
     * earlier bind. The size line joins the display size and the extension, e.g. "2 MB" and "pdf"
     * give "2 MB • pdf".
     */
    override fun handle(
        activity: Activity,
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        baseViewHolder: BaseViewHolder,
        data: AttachmentData,
        colors: AttachmentColors,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>,
        adapterDelegate: ChatAttachmentUiDelegate?,
        attObj: Hashtable<*, *>?,
        viewType: Int?
    ) {
        // Remove processing state
        ChatAdapterMessagesHandler.removeProcessing(data.msgId)

        // Set file size text
        holder.attsize.text = "${data.displaySize} • ${data.extn}"

        // Setup quick forward visibility
        setupQuickForward(baseViewHolder, param.showQuickForward, param.context, param.cliqUser)

        // Check if file is available locally
        val fileForEncryption = getFileForEncryption(param.cliqUser, param.chId, data.fileUrl, data.filename)
        // The same File goes to whichever branch runs, so the preview and the download both use
        // one cache location.
        val isFileAvailable = isFileAvailable(param.cliqUser, fileForEncryption, data.fileSize)

        // Handle based on availability
        if ((param.msgStatus != null && param.msgStatus == ZohoChatContract.MSGSTATUS.SENT.value()) ||
            isFileAvailable
        ) {
            // A message with SENT status takes this path even when the cached file is missing or
            // shorter than expected.
            handleAvailableFile(
                activity, param, holder, data, fileForEncryption,
                colors, itemClickListener, messageMap
            )
        } else {
            handleUnavailableFile(
                param, holder, baseViewHolder, data, fileForEncryption,
                colors, itemClickListener, messageMap, adapterDelegate, attObj, viewType
            )
        }
    }

    /**
     * Quick forward needs both the flag and forward permission for the user the attachment is
     * rendered for. Otherwise the button is hidden, so a recycled holder does not keep it.
     */
    private fun setupQuickForward(
        baseViewHolder: BaseViewHolder,
        showQuickForward: Boolean,
        context: android.app.Activity,
        cliqUser: CliqUser
    ) {
        // isForwardMessageEnabled is only called when showQuickForward is true, because &&
        // short-circuits.
        if (showQuickForward && UserPermissionUtils.isForwardMessageEnabled(
                cliqUser
            )
        ) {
            // The icon and clickability are set again every time the button is shown.
            val drawable = context.getDrawable(R.drawable.cliq_quick_forward)
            baseViewHolder.quickForward.apply {
                setImageDrawable(drawable)
                visibility = View.VISIBLE
                isClickable = true
            }
        } else {
            baseViewHolder.quickForward.visibility = View.GONE
        }
    }

    private fun getFileForEncryption(
        cliqUser: CliqUser,
        chId: String?,
        fileUrl: String?,
        filename: String?
    ): File {
        // A null channel id, URL or file name is replaced by an empty string before the cache
        // lookup.
        return if (EncryptionHelper.isEncryptionSupported(cliqUser)) {
            ImageUtils.fileCache.getEncryptedAttachmentsFile(
                cliqUser,
                chId ?: "",
                fileUrl ?: "",
                filename ?: ""
            )
        } else {
            ImageUtils.fileCache.getChatFile(
                cliqUser,
                chId ?: "",
                fileUrl ?: "",
                filename ?: ""
            )
        }
    }

    private fun isFileAvailable(
        cliqUser: CliqUser,
        file: File,
        filesize: Int
    ): Boolean {
        // The cached size is read in both cases but is only compared when encryption is not
        // supported.
        val cacheFileSize = FileUtil.getCacheFileSize(file)
        return if (EncryptionHelper.isEncryptionSupported(cliqUser)) {
            // With encryption supported, only existence is checked, so an encrypted file counts as
            // available whatever its size.
            file.exists()
        } else {
            // A plain file counts as available once its cached size reaches the expected size:
            // filesize 5000 with 4999 bytes cached is unavailable, and with 5000 or more it is
            // available.
            cacheFileSize >= filesize
        }
    }

    /**
     * Shows the local preview, hides the download button, and makes touches on the attachment go
     * to the preview listener.
     */
    private fun handleAvailableFile(
        activity: Activity,
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        file: File,
        colors: AttachmentColors,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>
    ) {
        // Show file preview
        ThumbnailHandler.handleFileAvailable(activity, holder, data, file, param)

        // Hide download UI
        holder.downloadbutton.visibility = View.GONE

        // Set preview click listener
        holder.msgattview.setOnTouchListener(
            TouchListenerHelper.createFilePreviewListener(
                param, holder, data, file, itemClickListener, messageMap
            )
        )
    }

    /**
     * The steps run in this order: download placeholder, progress maximum of 20, progress wiring,
     * download button, then touch listeners. The attachment view and the download button each get
     * their own listener, both built from the same arguments.
     */
    private fun handleUnavailableFile(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        baseViewHolder: BaseViewHolder,
        data: AttachmentData,
        file: File,
        colors: AttachmentColors,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>,
        adapterDelegate: ChatAttachmentUiDelegate?,
        attObj: Hashtable<*, *>?,
        viewType: Int?
    ) {
        // Show download UI
        ThumbnailHandler.handleFileUnavailable(holder, data, param)

        holder.downloadprogressbar.setMaxProgress(20f)

        // Setup download progress listeners and observers
        DownloadManager.setupDownloadProgress(
            param, holder, baseViewHolder, data,
            adapterDelegate, attObj, viewType
        )

        // Setup download button
        DownloadManager.setupDownloadButton(
            param, holder, data, file, colors
        )

        // Set download click listeners
        holder.msgattview.setOnTouchListener(
            TouchListenerHelper.createDownloadViewTouchListener(
                param, holder, data, file, colors, itemClickListener, messageMap
            )
        )

        holder.downloadbutton.setOnTouchListener(
            TouchListenerHelper.createDownloadButtonTouchListener(
                param, holder, data, file, colors, itemClickListener, messageMap
            )
        )
    }
}
