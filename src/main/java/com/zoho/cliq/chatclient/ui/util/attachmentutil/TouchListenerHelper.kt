/*
 * Turns taps, double taps and long presses on a chat attachment row into actions: opening a file
 * preview, decrypting an encrypted file before previewing it, pausing or resuming a download,
 * cancelling or re-sending an upload, and opening a local file in an outside app. Each factory
 * returns an AbstractTouchListener whose long-press and double-tap handlers send the same
 * AttachmentParams, holder and message map to the shared handleLongClick and handleDoubleTap. Only
 * the single-tap behaviour differs between the factories. Encrypted previews go from
 * handleEncryptedFilePreview to decryptAndPreview, which decrypts into a cache file and opens the
 * preview once decryption reports success.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.encryption.DecryptionHelper
import com.zoho.cliq.chatclient.encryption.FileDecryptionCallBack
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo

import java.io.File
import java.util.HashMap
import java.util.Hashtable
import java.util.concurrent.CancellationException

import kotlin.jvm.JvmStatic

object TouchListenerHelper {

    /**
     * Reports a long press to the listener as a point in window-level coordinates rather than
     * view-local ones, so the listener can place a menu near the finger; does nothing when
     * itemClickListener is null.
     */
    @JvmStatic
    fun handleLongClick(
        v: View,
        e: MotionEvent,
        holder: AttachmentViewHolder,
        itemClickListener: OnMessageItemClickListener?,
        messagemap: HashMap<*, *>
    ) {
        if (itemClickListener != null) {
            val rect = Rect()
            v.getGlobalVisibleRect(rect)
            // getGlobalVisibleRect gives the view's visible top-left, and the event coordinates
            // are relative to the view; for example rect.left 100 plus e.x 35.6 gives 135.6, which
            // toInt truncates to 135.
            val left = (rect.left + e.x).toInt()
            val top = (rect.top + e.y).toInt()
            itemClickListener.onContentLongClick(
                messagemap,
                holder.itemView,
                holder.isLeft,
                left,
                top
            )
        }
    }

    /**
     * Passes -1 to the listener when the adapter position is null. It returns true even when there
     * is no listener, so the double tap is always consumed.
     */
    @JvmStatic
    fun handleDoubleTap(
        position: Int?,
        itemClickListener: OnMessageItemClickListener?,
        messagemap: HashMap<*, *>
    ): Boolean {
        if (itemClickListener != null) {
            itemClickListener.onDoubleTapToReact(position ?: -1, messagemap)
        }
        return true
    }

    /**
     * Builds the listener for an attachment whose file is already on the device, where a single
     * tap opens a preview.
     */
    @JvmStatic
    fun createFilePreviewListener(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        file: File,
        itemClickListener: OnMessageItemClickListener?,
        messagemap: HashMap<*, *>
    ): AbstractTouchListener {

        return object : AbstractTouchListener() {

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                try {
                    // When file encryption is not supported for this user, the local file is
                    // previewed as is and the preview result becomes the tap result; otherwise a
                    // decrypted copy is previewed.
                    if (!EncryptionHelper.isFileEncryptionSupported(param.cliqUser)) {
                        return handleFilePreview(
                            cliqUser = param.cliqUser,
                            activity = param.context,
                            chId = param.chId,
                            file = file,
                            attach_name = data.filename,
                            download_url = data.fileUrl,
                            extn = data.extn,
                            atttype = data.attachmentType
                        )
                    }
                    handleEncryptedFilePreview(param, data, file, holder)
                } catch (e1: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e1))
                }
                // Reached after the encrypted path or after a logged exception, so those taps
                // always report false.
                return false
            }

            override fun onLongClick(v: View, e: MotionEvent) {
                handleLongClick(v, e, holder, itemClickListener, messagemap)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return handleDoubleTap(param.position, itemClickListener, messagemap)
            }

            override fun onClick(v: View, e: MotionEvent): Boolean = false
        }
    }

    /**
     * Builds the single-tap handler for the download area: an infected file only shows a toast and
     * never starts a download.
     */
    @JvmStatic
    fun createDownloadViewTouchListener(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        file: File,
        colors: AttachmentColors,
        itemClickListener: OnMessageItemClickListener?,
        messagemap: HashMap<*, *>
    ): AbstractTouchListener {

        return object : AbstractTouchListener() {

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (data.isInfected) {
                    ViewUtil.showToastMessage(
                        param.context,
                        param.context.getString(R.string.txt_infected_download_info)
                    )
                } else if (ImageUtils.downloadmap.containsKey(data.msgUid)) {
                    // An entry for data.msgUid in ImageUtils.downloadmap sends the tap to
                    // pauseDownload; without one the tap calls resumeDownload, so repeated taps
                    // alternate between the two.
                    DownloadManager.pauseDownload(param, holder, data, colors)
                } else {
                    DownloadManager.resumeDownload(param, holder, data, file, colors)
                }
                return false
            }

            override fun onLongClick(v: View, e: MotionEvent) {
                handleLongClick(v, e, holder, itemClickListener, messagemap)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return handleDoubleTap(param.position, itemClickListener, messagemap)
            }

            override fun onClick(v: View, e: MotionEvent): Boolean = false
        }
    }

    /**
     * Has the same tap, long-press and double-tap behaviour as createDownloadViewTouchListener,
     * for the download button view.
     */
    @JvmStatic
    fun createDownloadButtonTouchListener(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        file: File,
        colors: AttachmentColors,
        itemClickListener: OnMessageItemClickListener?,
        messagemap: HashMap<*, *>
    ): AbstractTouchListener {
        return object : AbstractTouchListener() {

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (data.isInfected) {
                    ViewUtil.showToastMessage(
                        param.context,
                        param.context.getString(R.string.txt_infected_download_info)
                    )
                } else if (ImageUtils.downloadmap.containsKey(data.msgUid)) {
                    DownloadManager.pauseDownload(param, holder, data, colors)
                } else {
                    DownloadManager.resumeDownload(param, holder, data, file, colors)
                }
                return false
            }

            override fun onLongClick(v: View, e: MotionEvent) {
                handleLongClick(
                    v, e,
                    holder,
                    itemClickListener,
                    messagemap
                )
            }

            override fun onDoubleTap(e: MotionEvent): Boolean =
                handleDoubleTap(
                    param.position,
                    itemClickListener,
                    messagemap
                )

            override fun onClick(v: View, e: MotionEvent): Boolean = false
        }
    }

    /**
     * Builds the single-tap handler for an outgoing attachment: a tap while the delegate reports
     * an upload in progress cancels it, and any other tap sends it again.
     */
    @JvmStatic
    fun createSendingButtonTouchListener(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        colors: AttachmentColors,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>,
        adapterDelegate: ChatAttachmentUiDelegate?,
        attObj: Hashtable<*, *>?
    ): AbstractTouchListener {

        return object : AbstractTouchListener() {

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (adapterDelegate != null) {
                    // A null pkId is passed as an empty string and a null msgStatus as -1, so the
                    // delegate is always called with non-null values.
                    val cancellable = adapterDelegate.isUploadInProgress(
                        pkId = param.pkId ?: "",
                        msgId = data.msgId,
                        status = param.msgStatus ?: -1
                    )
                    if (cancellable) {
                        // Hiding the progress bar and showing the retry icon before cancelling
                        // leaves the row ready for the next tap to re-send.
                        holder.downloadprogressbar.setVisibility(View.GONE)
                        IconManager.setRetryIcon(holder, param.context, colors)
                        adapterDelegate.cancelUpload(param.pkId ?: "", data.msgId)
                        return false
                    }
                }
                // Shows progress and the close icon before sending so that the next tap, while the
                // upload is in progress, takes the cancel path above. When adapterDelegate is null
                // these UI changes still happen, but the sendAttachment call below is skipped.
                holder.downloadprogressbar.setVisibility(View.VISIBLE)
                IconManager.setCloseIcon(holder, param.context, colors)

                val meta = ZCUtil.getString(messageMap["META"])
                val pkId = param.pkId
                val chId = param.chId
                val msgId = data.msgId
                val filepath = param.filepath
                // When attObj is null or has no "comment" entry, an empty comment is sent.
                val comment = ZCUtil.getString(attObj?.get("comment") ?: "")

                val time = ZCUtil.getLong(param.time)

                val attachmentUploadInfo = AttachmentUploadInfo(
                    pkId,
                    chId,
                    msgId,
                    "att",
                    null,
                    filepath,
                    comment,
                    time,
                    meta,
                    true
                )

                adapterDelegate?.sendAttachment(attachmentUploadInfo)
                return false
            }

            override fun onLongClick(v: View, e: MotionEvent) {
                handleLongClick(v, e, holder, itemClickListener, messageMap)
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return handleDoubleTap(param.position, itemClickListener, messageMap)
            }

            override fun onClick(v: View, e: MotionEvent): Boolean = false
        }
    }

    /**
     * Builds the single-tap handler for an outgoing attachment's local file, which is opened in
     * whichever external app handles its type.
     */
    @JvmStatic
    fun createSendingViewTouchListener(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        file: File,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>
    ): AbstractTouchListener {

        return object : AbstractTouchListener() {

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                try {
                    val targetIntent =
                        Intent(Intent.ACTION_VIEW).apply {
                            // The read-permission flag lets the receiving app open the content
                            // URI. The authority must match the FileProvider declared as
                            // application id, dot, provider suffix; otherwise getUriForFile
                            // throws, and the exception is logged below.
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            val uri = FileProvider.getUriForFile(
                                param.context,
                                CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                                file
                            )
                            val ext = ImageUtils.getFileExtension(data.filename)
                            setDataAndType(
                                uri,
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
                            )
                        }

                    param.context.startActivity(targetIntent)
                } catch (e1: ActivityNotFoundException) {
                    // This catch must come before the general Exception catch: with no app able to
                    // handle the file, the user gets a toast rather than a silent log entry.
                    ViewUtil.showToastMessage(param.context, param.context.getString(R.string.chat_file_error))
                } catch (e1: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e1))
                }
                return false
            }

            override fun onLongClick(v: View, e: MotionEvent) {
                handleLongClick(
                    v,
                    e,
                    holder,
                    itemClickListener,
                    messageMap
                )
            }

            override fun onDoubleTap(e: MotionEvent): Boolean = handleDoubleTap(
                param.position,
                itemClickListener,
                messageMap
            )

            override fun onClick(v: View, e: MotionEvent) = false
        }
    }

    /**
     * Reuses a decrypted copy cached under the user, channel, URL and filename, with null parts
     * keyed as empty strings. The preview's return value is discarded.
     */
    private fun handleEncryptedFilePreview(
        param: AttachmentParams,
        data: AttachmentData,
        file: File,
        holder: AttachmentViewHolder
    ) {
        val decryptedFile = ImageUtils.fileCache.getTempDecryptedChatFile(
            param.cliqUser,
            param.chId ?: "",
            data.fileUrl ?: "",
            data.filename ?: ""
        )
        // The size check rejects a partial copy: with fileSize 2048, a cached file of 1024 bytes
        // is decrypted again, while one of 2048 or more is opened directly.
        if (decryptedFile.exists() && decryptedFile.length() >= data.fileSize) {
            handleFilePreview(
                cliqUser = param.cliqUser,
                activity = param.context,
                chId = param.chId,
                file = decryptedFile,
                attach_name = data.filename,
                download_url = data.fileUrl,
                extn = data.extn,
                atttype = data.attachmentType
            )
        } else {
            decryptAndPreview(param, data, file, decryptedFile)
        }
    }

    /**
     * Decrypts the downloaded file into decryptedFile and previews it only after the decryption
     * callback reports success.
     */
    private fun decryptAndPreview(
        param: AttachmentParams,
        data: AttachmentData,
        file: File,
        decryptedFile: File
    ) {
        try {
            // Deleting and re-creating the file makes decryption start from an empty file instead
            // of appending to leftover bytes.
            if (decryptedFile.exists()) {
                decryptedFile.delete()
            }
            decryptedFile.createNewFile()
            // When the source file is missing or empty, only the empty target file is left behind.
            // Because its length is below a positive fileSize, the next tap tries decryption
            // again.
            if (file.exists() && file.length() > 0) {
                // The dialog is only shown from onStarted, and it is dismissed on both success and
                // failure.
                val loadingDialog = LoadingProgressDialog(param.context, true).apply {
                    setCancelIconListener {
                        // The cancel icon stops DecryptionHelper.recentDecryptionJob, the most
                        // recent decryption job, which may not belong to this dialog; an inactive
                        // or null job is left alone.
                        DecryptionHelper.recentDecryptionJob?.apply {
                            if (this.isActive)
                                this.cancel(CancellationException("cancelled from dialog!"))
                        }
                    }
                    setMessage(
                        param.context.getString(R.string.chat_scanner_chat_scanner_processing)
                                + "..."
                    )
                }

                DecryptionHelper.copyTo(file, decryptedFile, object : FileDecryptionCallBack {
                    override fun onSuccess() {
                        loadingDialog.dismiss()
                        handleFilePreview(
                            cliqUser = param.cliqUser,
                            activity = param.context,
                            chId = param.chId,
                            file = decryptedFile,
                            attach_name = data.filename,
                            download_url = data.fileUrl,
                            extn = data.extn,
                            atttype = data.attachmentType
                        )
                    }

                    override fun onFailure() {
                        loadingDialog.dismiss()
                    }

                    override fun onStarted() {
                        loadingDialog.show()
                    }
                })
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
