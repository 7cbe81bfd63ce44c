/*
 * Binds an attachment row while its file upload is running. handle hides quick forward and
 * registers a progress listener keyed by message id or pkId. It then shows the upload thumbnail,
 * picks the progress bar and close or retry icon from the upload state, and installs touch
 * listeners built by TouchListenerHelper. The shared boundHandlerIds map ties each holder to the
 * key it was last bound with, so listeners from earlier binds of a recycled holder stop drawing.
 * The detach listener clears the ProgressHandler entry once the holder has no adapter position.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import com.zoho.cliq.chatclient.ui.views.CircularProgressView
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.io.File
import java.util.HashMap
import java.util.Hashtable
import java.util.WeakHashMap

/**
 * Handles SENDING (upload in progress) state
 */
object SendingFileHandler : FileStateHandler {
    // Progress key most recently bound to each holder, so a listener can tell whether its holder
    // still shows the same upload. Every attachment bind clears it first (AttachmentHelper).
    internal val boundHandlerIds = WeakHashMap<AttachmentViewHolder, String>()
    /**
     * Touch listeners are set again on every bind, which replaces any listener a recycled holder
     * still holds with captured data from an earlier message.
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
        // Configure download progress bar
        holder.downloadprogressbar.setMaxProgress(20f)
        // Hidden on every sending bind, so a holder reused from a completed attachment does not
        // keep a visible forward button.
        baseViewHolder.quickForward.visibility = View.GONE

        // Setup progress listener
        setupSendingProgress(param, holder, data, adapterDelegate)

        // Setup thumbnail handler for uploading
        val file = File(param.filepath)
        // The File is built from param.filepath as given, and this same object is also passed to
        // the view touch listener below.
        ThumbnailHandler.handleFileUploading(activity, holder, data, file)

        // Update sending state (handles upload progress, retry, etc.)
        updateSendingState(param, holder, data, colors, adapterDelegate, messageMap)

        // Setup touch listeners
        holder.downloadbutton.setOnTouchListener(
            TouchListenerHelper.createSendingButtonTouchListener(
                param, holder, data, colors, itemClickListener, messageMap, adapterDelegate, attObj
            )
        )

        holder.msgattview.setOnTouchListener(
            TouchListenerHelper.createSendingViewTouchListener(
                param, holder, data, file, itemClickListener, messageMap
            )
        )
    }

    /**
     * Wires two listeners for this holder. A ProgressHandler listener redraws the bar and size
     * label. A detach and attach listener on the progress view clears the handler when the holder
     * leaves the adapter and restores the progress when the view is attached again.
     */
    private fun setupSendingProgress(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        adapterDelegate: ChatAttachmentUiDelegate?
    ) {
        // The progress key depends on the sending flow. With the new flow enabled it is the
        // message id; otherwise it is pkId, and a missing pkId becomes an empty-string key.
        val handlerId = if (ClientSyncManager.getInstance(param.cliqUser)
                .clientSyncConfiguration.newMessageSendingFlowEnabled) {
            data.msgId
        } else {
            param.pkId ?: ""
        }

        // Recorded before the listener is registered, so the first callback already sees a
        // matching key. A later bind of the same holder overwrites the key and silences this
        // listener.
        boundHandlerIds[holder] = handlerId

        ProgressHandler.setListener(handlerId, object : ProgressHandler.ProgressListener {
            override fun onProgress(prog: Int) {
                // Both checks are needed. NO_POSITION means the holder is no longer bound, and a
                // different stored key means it was rebound. For example, if a holder is bound to
                // upload A and then to B, A's listener sees "B" != "A" and draws nothing.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION &&
                    boundHandlerIds[holder] == handlerId
                ) {
                    // The full file size is passed as a Long, and the " • extn" suffix uses the
                    // same separator as the size label in the other state handlers.
                    ChatMessageAdapterUtil.handleProgress(
                        prog,
                        holder.downloadprogressbar,
                        holder.attsize,
                        data.fileSize.toLong(),
                        " • ${data.extn}"
                    )
                }
            }

            // Success and failure callbacks do nothing here; only progress updates change this
            // holder.
            override fun onSuccess() {}
            override fun onFailure() {}
            override fun onDownloadRequestFailed() {}
        })

        holder.downloadprogressbar.setDetachListener(object : CircularProgressView.ViewStateListener {
            override fun onDetached() {
                // The entry is cleared only if the holder has no adapter position when its
                // progress view detaches. A detach while the holder still has a position keeps the
                // entry.
                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                    ProgressHandler.clearHandler(handlerId)
                }
            }

            // On attach, progress is restored only when the delegate reports the upload as still
            // running. A null delegate leaves the bar untouched.
            override fun onAttached() {
                adapterDelegate?.let { delegate ->
                    if (delegate.isUploadInProgress(
                            param.pkId ?: "",
                            data.msgId,
                            param.msgStatus ?: -1
                        )
                    ) {
                        // Any exception from getProgress is treated as zero progress, which falls
                        // through to the indeterminate state below.
                        val progress = try {
                            ProgressHandler.getProgress(handlerId)
                        } catch (e: Exception) {
                            0
                        }

                        // For example, stored progress 7 is set without animation, while 0 or a
                        // negative value switches the bar to indeterminate.
                        if (progress > 0) {
                            holder.downloadprogressbar.setProgress(progress, false)
                        } else {
                            holder.downloadprogressbar.setIndeterminate(true)
                        }
                    }
                }
            }
        })
    }

    /**
     * Chooses the bar visibility and the close or retry icon. A running upload reported by the
     * delegate takes precedence over the status. Otherwise SENDING, RESENDING and FAILURE each set
     * a state, and any other status leaves the controls as a previous bind left them.
     */
    private fun updateSendingState(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        colors: AttachmentColors,
        adapterDelegate: ChatAttachmentUiDelegate?,
        messagemap: HashMap<*, *>
    ) {
        // Check if upload is in progress from delegate
        if (adapterDelegate?.isUploadInProgress(
                param.pkId ?: "",
                data.msgId,
                param.msgStatus ?: -1
            ) == true
        ) {
            holder.downloadprogressbar.setVisibility(View.VISIBLE, false)
            IconManager.setCloseIcon(holder, param.context, colors)
            // Returning here skips all the status checks below.
            return
        }

        when {
            param.msgStatus == ZohoChatContract.MSGSTATUS.SENDING.value() -> {
                // For SENDING with no running upload, MSGID decides the state. With MSGID "abc"
                // present, the bar is GONE and the retry icon shows; an empty or absent MSGID
                // shows the bar with the close icon.
                val msgId = ZCUtil.getString(messagemap["MSGID"])

                // Check if upload in progress
                if (adapterDelegate?.isUploadInProgress(
                        param.pkId ?: "",
                        data.msgId,
                        param.msgStatus
                    ) == true
                ) {
                    holder.downloadprogressbar.setVisibility(View.VISIBLE)
                    IconManager.setCloseIcon(holder, param.context, colors)
                } else if (!msgId.isNullOrEmpty()) {
                    // Message id present, show retry
                    holder.downloadprogressbar.setVisibility(View.GONE)
                    IconManager.setRetryIcon(holder, param.context, colors)
                } else {
                    holder.downloadprogressbar.setVisibility(View.VISIBLE)
                    IconManager.setCloseIcon(holder, param.context, colors)
                }
            }

            // RESENDING always shows the bar with the close icon, whatever MSGID holds.
            param.msgStatus == ZohoChatContract.MSGSTATUS.RESENDING.value() -> {
                holder.downloadprogressbar.setVisibility(View.VISIBLE)
                IconManager.setCloseIcon(holder, param.context, colors)
            }

            // FAILURE hides the bar and offers retry.
            param.msgStatus == ZohoChatContract.MSGSTATUS.FAILURE.value() -> {
                holder.downloadprogressbar.setVisibility(View.GONE)
                IconManager.setRetryIcon(holder, param.context, colors)
            }
        }
    }

}
