package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.chats.domain.BotChat
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.encryption.ChatFilePathDetails
import com.zoho.cliq.chatclient.guidedConversations.domain.GCAttachmentStatus
import com.zoho.cliq.chatclient.guidedConversations.domain.GCAudioPlaybackSpeed
import com.zoho.cliq.chatclient.guidedConversations.domain.GCAudioPlayerState
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotAttachmentData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputBlockActionModel
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputCardState
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.VideoPreviewActivity
import com.zoho.cliq.chatclient.ui.audioplayer.audioplayer.CurrentPlayingAudio
import com.zoho.cliq.chatclient.ui.constants.GCActions
import com.zoho.cliq.chatclient.ui.handlers.AudioSeekbarHandler
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.interfaces.AudioPlayerDelegate
import com.zoho.cliq.chatclient.ui.interfaces.DeepLinkCallBack
import com.zoho.cliq.chatclient.ui.interfaces.GuidedConversationUIEventsCallBack
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.media.PlaybackSpeed
import com.zoho.cliq.chatclient.ui.viewholder.GCBotAttachmentInputItemViewHolder
import com.zoho.cliq.chatclient.ui.views.CircularProgressView
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import java.io.File
import java.io.IOException
import kotlin.math.max

/**
 * Stateless singleton that binds a guided-conversation attachment input card to its view holder.
 * It also holds the progress-text helpers, audio toggling, video thumbnailing and playback-speed
 * lookups that the binding uses.
 */
object GCBotFIleInputHandler {

    /**
     * Binds one attachment input card. If the chat's input is not a GCBotAttachmentInput, nothing
     * is bound at all. Otherwise it shows either the empty picker state or a preview for the
     * attached kind (image, file, audio, video), then applies the upload status to the remove,
     * resend and submit controls. It hooks ProgressHandler and the loader's attach listener so
     * upload progress keeps rendering, and wires the picker, submit and skip buttons, which report
     * back through gcUiEvents.
     */
    @Throws(IOException::class)
    fun handleGCBotAttachmentInputItem(
        holder: GCBotAttachmentInputItemViewHolder,
        botChat: BotChat,
        msgUid: String,
        gcUiEvents: GuidedConversationUIEventsCallBack,
        activity: Activity,
        cliqUser: CliqUser,
        itemPosition: Int,
        onPlaybackSpeedButtonClicked: ((View) -> Unit)? = null,
        currentPlayingAudio: CurrentPlayingAudio?,
    ) {
        // An UPDATED card is reset to NORMAL before the holder refreshes, so the next bind of the
        // same chat does not refresh again.
        if(botChat.getGCInputCardState() == GCInputCardState.UPDATED){
            botChat.setGCFlowExistData(null, GCInputCardState.NORMAL, null)
            holder.refresh()
        }
        (botChat.getGcBotMessageInputType() as? GCBotInputData.GCBotAttachmentInput)?.let { input ->
            ProgressHandler.clearHandler(input.msgUid)
            // With no attachment, only the empty picker state is shown, but the picker, submit and
            // skip listeners further down are still wired.
            if (input.attachmentData == null) {
                holder.showDefaultEmptyState()
            }else {
                // Hides the picker placeholder because an attachment preview replaces it.
                holder.attEmptyView.visibility = View.GONE
                val attachmentData = input.attachmentData
                val gcAttachmentStatus = input.gcAttachmentStatus
                // These four vars are filled in by whichever attachment branch runs below. The
                // audio branch sets only the loader and maxAudioDuration, so its progress text
                // stays null and its size stays 0.
                var uploadProgressLoader: CircularProgressView? = null
                var maxAudioDuration = 0
                var uploadProgressText: TextView? = null
                var attachedFileSize = 0L
                // Shared by every status branch below. It clears the attachment, disk path,
                // status, error and submit data from a copy of the input and pushes that copy as
                // the new flow state. It then cancels the upload for input.msgUid, shows the empty
                // state and makes the same null-uri, -1 AudioPlayer call that submit and skip
                // make.
                val attachmentRemoveBtnClickListener = View.OnClickListener { view ->
                    // Drop the selected attachment and its upload state from the input
                    val input2 = input.copy(
                        attachmentData = null,
                        diskUri = null,
                        gcAttachmentStatus = null,
                        errorMessage = null,
                        gcFileSubmitData = null
                    )
                    gcUiEvents.updateBotChatGCFlowState(null, null, input2, null, true)

                    gcUiEvents.cancelFileUpload(input.msgUid)
                    holder.showDefaultEmptyState()
                    AudioPlayer.initMediaPlayer(msgUid.toString(), null, -1)
                }
                // Error Message Handling
                holder.handleError(input.errorMessage)
                // The when covers the four attachment subtypes; each one inflates its own view
                // stub and picks the loader and progress text that later progress updates will
                // write to.
                when (attachmentData) {
                    is GCBotAttachmentData.GCBotImageData -> {
                        holder.inflateAndShowImageViewStub()
                        // Glide loads the local disk path as a bitmap and ties the request to the
                        // activity's lifecycle; nothing loads if the stub did not provide an image
                        // view.
                        holder.selectedImage?.let { imageView ->
                            Glide.with(activity).asBitmap()
                                .load(input.diskUri)
                                .into(imageView)
                        }
                        // The image's loader and text are captured here so ProgressHandler
                        // callbacks update this preview rather than another stub.
                        uploadProgressLoader = holder.imageCircularProgressView
                        uploadProgressText = holder.imageUploadProgressText
                        attachedFileSize = attachmentData.sizeInByte
                    }

                    is GCBotAttachmentData.GCBotFileData -> {
                        holder.inflateAndShowFileViewStub()
                        uploadProgressLoader = holder.fileCircularProgressView
                        // For files, the description line doubles as the progress text, so upload
                        // progress overwrites the initial "size • EXT" description.
                        uploadProgressText = holder.fileDescription
                        attachedFileSize = attachmentData.sizeInByte
                        holder.fileExtension?.setText(attachmentData.fileExtension)
                        holder.fileName?.text = attachmentData.name
                        // The initial description is the formatted size plus the extension in
                        // upper case, for example "pdf" is shown as "PDF".
                        // handleProgressWithFileType writes the same format at 0 and 100 percent.
                        holder.fileDescription?.text = "${
                            ChatMessageAdapterUtil.formatSize(
                                attachmentData.sizeInByte
                            )
                        } • ${attachmentData.fileExtension.uppercase()}"
                        // Tapping the file card hands the local file, its name, extension, path,
                        // MIME type and chat id to the deep-link callback; if no callback is
                        // registered nothing opens.
                        holder.fileInputCard?.setOnClickListener {
                            try {
                                val deepLinkCallBack: DeepLinkCallBack? = UiSdk.getDeepLinkCallBack()
                                // A null diskUri throws here, inside the try, so the failure is
                                // only logged and the tap does nothing.
                                val file = File(input.diskUri!!)
                                val mimeType = AttachmentUtil.getMimeType(activity, file)
                                deepLinkCallBack?.checkAndOpenFile(
                                    cliqUser, activity,
                                    file,
                                    file.name,
                                    attachmentData.fileExtension,
                                    input.diskUri,
                                    mimeType,
                                    botChat.chid
                                )
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                        }
                    }

                    is GCBotAttachmentData.GCBotAudioData -> {
                        // The activity is used as the audio delegate only if it implements
                        // AudioPlayerDelegate; otherwise null is passed to the audio stub.
                        val uiCallbacks: AudioPlayerDelegate? = activity as? AudioPlayerDelegate
                        val maxAudioDurationText =
                            ChatMsgAdapterUtils.getFormattedMediaDuration(attachmentData.duration, true)
                        holder.inflateAndShowAudioViewStub(uiCallbacks, maxAudioDurationText)
                        // The duration is parsed to Int so the seek bar max and the progress clamp
                        // below use the same unit as the progress values passed to
                        // getFormattedMediaDuration.
                        maxAudioDuration = attachmentData.duration.toInt()
                        holder.seekBar?.max = maxAudioDuration

                        uploadProgressLoader = holder.audioCircularProgressView
                        val uri = Uri.parse(input.diskUri)
                        // Playback progress for this msgUid arrives through AudioSeekbarHandler,
                        // which moves the seek bar, updates the "elapsed/total" text and swaps the
                        // play/pause icon.
                        AudioSeekbarHandler.setListener(msgUid, object : AudioSeekbarHandler.SeekBarListener {
                            override fun onProgress(progress: Int, isPlaying: Boolean) {
                                // A recycled or removed holder has NO_POSITION; updates are
                                // dropped so they never draw onto a row now showing another
                                // message.
                                if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                                holder.seekBar?.progress = progress
                                // Elapsed time is clamped to the total. For example, progress 65
                                // with maxAudioDuration 60 shows 60, so the text never reads
                                // beyond the total.
                                val formattedDuration =
                                    ChatMsgAdapterUtils.getFormattedMediaDuration(
                                        Math.min(
                                            progress,
                                            maxAudioDuration
                                        ).toString(),
                                        true
                                    )
                                holder.audioDurationText?.text =
                                    "${formattedDuration}/${maxAudioDurationText.toString()}"
                                // The icon follows the player's reported state, so a pause from
                                // elsewhere also flips it back to play.
                                if (isPlaying) {
                                    holder.audioPlayPauseButtonImage?.setImageResource(R.drawable.cliq_baseline_pause_24)
                                } else {
                                    holder.audioPlayPauseButtonImage?.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                                }
                            }

                        })
                        holder.seekBar?.setOnSeekBarChangeListener(object :
                            SeekBar.OnSeekBarChangeListener {
                            // Setting seekBar.progress from onProgress also fires this callback
                            // with fromUser false. Only user drags are acted on, which keeps
                            // player updates from being fed back into the player.
                            override fun onProgressChanged(
                                seekBar: SeekBar,
                                progress: Int,
                                fromUser: Boolean
                            ) {
                                // A user drag stores the new position in AudioSeekbarHandler and
                                // updates the text. That stored position is where the next play
                                // starts, because togglePlayer reads seekBar.progress.
                                if (fromUser) {
                                    //Update Progress
                                    AudioSeekbarHandler.updateSeekProgress(
                                        msgUid,
                                        progress
                                    )
                                    val formattedDuration =
                                        ChatMsgAdapterUtils.getFormattedMediaDuration(progress.toString(), true)
                                    holder.audioDurationText?.text =
                                        "${formattedDuration}/${maxAudioDurationText.toString()}"

                                    //Play from Updated Seek Position
                                    if (AudioPlayer.isPlaying(msgUid)) {
                                        // Only while this message is playing is the player
                                        // re-initialised at the dragged position, using the speed
                                        // saved in the attachment data; a paused track just keeps
                                        // the new position.
                                        AudioPlayer.initMediaPlayer(
                                            msgUid,
                                            uri,
                                            progress,
                                            getAudioSpeedByGCAudioSpeed(attachmentData.currentPlaySpeed)
                                        )
                                    }
                                }
                            }

                            override fun onStartTrackingTouch(seekBar: SeekBar) {
                            }

                            override fun onStopTrackingTouch(seekBar: SeekBar) {
                            }

                        })

                        // In FAILURE status, takeIf skips attaching the play/pause click listener
                        // during this bind.
                        holder.audioPlayPauseButton?.takeIf { gcAttachmentStatus != GCAttachmentStatus.FAILURE }
                            ?.setOnClickListener {
                                // togglePlayer gets one callback for pause and one for play. Each
                                // pushes a copy of the input with the new player state, so the
                                // stored card state matches the button.
                                uri?.let { audioUri ->
                                    togglePlayer(
                                        activity,
                                        "${msgUid}",
                                        holder,
                                        audioUri,
                                        getAudioSpeedByGCAudioSpeed(attachmentData.currentPlaySpeed),
                                        {
                                            //On Pause
                                            val updatedInput = input.copy(attachmentData = attachmentData.copy(playerState = GCAudioPlayerState.PAUSE))
                                            gcUiEvents.updateBotChatGCFlowState(null, null, updatedInput, null, true)
                                        },
                                        {
                                            //On Play
                                            val updatedInput = input.copy(attachmentData = attachmentData.copy(playerState = GCAudioPlayerState.PLAY))
                                            gcUiEvents.updateBotChatGCFlowState(null, null, updatedInput, null, true)
                                        }
                                    )
                                    // Resets the caller-supplied currentPlayingAudio position to 0
                                    // after each toggle.
                                    currentPlayingAudio?.position = 0
                                    currentPlayingAudio?.isPlaying
                                }
                            }

                        // The speed button shows the numeric label for the speed saved in the
                        // attachment data.
                        holder.audioPlaybackSpeedButton?.text =
                            getNumericIndicator(activity, attachmentData.currentPlaySpeed)
                        // Tapping the speed button only forwards the view to the optional caller
                        // callback; this object does not change the speed itself.
                        holder.audioPlaybackSpeedButton?.setOnClickListener { it ->
                            onPlaybackSpeedButtonClicked?.let { it1 -> it1(it) }
                        }
                    }

                    is GCBotAttachmentData.GCBotVideoData -> {
                        holder.inflateAndShowVideoViewStub()
                        // The thumbnail is read from the local file on the calling thread by
                        // setVideoThumbnail; with no disk path, no thumbnail is set.
                        input.diskUri?.let { diskUri ->
                            setVideoThumbnail(diskUri, holder.selectedVideo)
                        }
                        uploadProgressLoader = holder.videoCircularProgressView
                        uploadProgressText = holder.videoUploadProgressText
                        attachedFileSize = attachmentData.sizeInByte
                        // Tapping the video opens VideoPreviewActivity in GC preview mode, titled
                        // with the "you" string and with an empty subtitle and comment.
                        holder.videoInputCard?.setOnClickListener {
                            val chatUserTitle = activity.getString(R.string.chat_sender_you)

                            val intent = Intent(activity, VideoPreviewActivity::class.java).apply {
                                putExtra("chat_id", botChat.chid)
                                putExtra("message_uid", msgUid)
                                putExtra("title", chatUserTitle)
                                putExtra("subtitle", "")
                                putExtra("comment", "")
                                putExtra("is_gc_video_preview", true)
                                // If file encryption is supported for this user, the path travels
                                // as ChatFilePathDetails, using the chat id, the path and its file
                                // name, with "" when the path is null. Otherwise the path is
                                // parsed into the intent's data URI.
                                if (EncryptionHelper.isFileEncryptionSupported(cliqUser)) {
                                    putExtra(
                                        "chat_file_path_details",
                                        ChatFilePathDetails(
                                            botChat.chid,
                                            input.diskUri ?: "",
                                            File(input.diskUri ?: "").name
                                        )
                                    )
                                } else {
                                    val uri = Uri.parse(input.diskUri)
                                    data = uri
                                }
                            }
                            activity.startActivity(intent)
                        }
                    }

                }
                // Applies upload status. A null status and SUCCESS both show the uploaded state
                // with a remove button, but only SUCCESS enables submit; a null status leaves the
                // submit button as it is.
                when (gcAttachmentStatus) {
                    null -> {
                        holder.setFileUploadedState(
                            attachmentData = attachmentData,
                            clickListener = attachmentRemoveBtnClickListener
                        )
                    }

                    // A FAILURE with no error message offers resend plus remove. A FAILURE
                    // carrying a message shows the uploaded state instead, since handleError above
                    // has already shown the message. Submit stays disabled in both cases.
                    GCAttachmentStatus.FAILURE -> {
                        if (input.errorMessage.isNullOrEmpty()) {
                            // Resend is keyed by the local disk path, with "" when the path is
                            // missing.
                            val attachmentResendBtnClickListener = View.OnClickListener { view ->
                                gcUiEvents.resendAttachment(input.diskUri ?: "")
                            }
                            holder.setFileUploadResendState(
                                attachmentData = attachmentData,
                                resendActonClickListener = attachmentResendBtnClickListener,
                                removeActionClickListener = attachmentRemoveBtnClickListener
                            )
                        } else {
                            holder.setFileUploadedState(
                                attachmentData = attachmentData,
                                clickListener = attachmentRemoveBtnClickListener
                            )
                        }
                        holder.disableSubmitButton()
                    }
                    // While uploading, the progress state keeps the remove button, and submit
                    // stays disabled until a later bind sees SUCCESS.
                    GCAttachmentStatus.ON_PROGRESS -> {
                        holder.setFileProgressState(
                            attachmentData = attachmentData,
                            clickListener = attachmentRemoveBtnClickListener
                        )
                        holder.disableSubmitButton()
                    }
                    GCAttachmentStatus.SUCCESS -> {
                        holder.enableSubmitButton()
                        holder.setFileUploadedState(
                            attachmentData = attachmentData,
                            clickListener = attachmentRemoveBtnClickListener
                        )
                    }
                }
                // The captured vars are copied into vals so the listeners below capture fixed
                // references.
                val fileLoader = uploadProgressLoader
                val progressText = uploadProgressText
                // Upload progress for msgUid is routed to this holder's loader. clearHandler at
                // the start of the bind drops the earlier registration for the input's msgUid
                // first.
                ProgressHandler.setListener(
                    msgUid,
                    object : ProgressHandler.ProgressListener {

                        override fun onProgress(prog: Int) {
                            // Progress that arrives after the holder lost its adapter position is
                            // ignored, for the same reason as the audio listener.
                            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
                            if (attachmentData != null && fileLoader != null) {
                                // File attachments append the extension to the progress text, and
                                // all other kinds show bytes only. The audio text is null, so for
                                // audio only the loader moves.
                                if (attachmentData is GCBotAttachmentData.GCBotFileData) {
                                    handleProgressWithFileType(
                                        prog,
                                        fileLoader,
                                        progressText,
                                        attachedFileSize,
                                        attachmentData.fileExtension
                                    )
                                } else {
                                    handleProgressWithSize(
                                        prog,
                                        fileLoader,
                                        progressText,
                                        attachedFileSize
                                    )
                                }
                            }
                        }

                        override fun onFailure() {
                        }

                        override fun onSuccess() {

                        }

                        override fun onDownloadRequestFailed() {

                        }

                    })

                // When the loader view is attached again, for example after scrolling back, it
                // redraws from ProgressHandler's stored progress, but only if UploadManager still
                // lists an upload for msgUid.
                fileLoader?.setDetachListener(object : CircularProgressView.ViewStateListener {
                    override fun onAttached() {
                        if (UploadManager.containsUploadID(msgUid)) {
                            var progress = 0
                            try {
                                // If reading the stored progress throws, progress falls back to 0
                                // and the loader goes indeterminate below.
                                progress =
                                    ProgressHandler.getProgress(msgUid)
                                if (attachmentData != null && fileLoader != null) {
                                    if (attachmentData is GCBotAttachmentData.GCBotFileData) {
                                        handleProgressWithFileType(
                                            progress,
                                            fileLoader,
                                            progressText,
                                            attachedFileSize,
                                            attachmentData.fileExtension
                                        )
                                    } else {
                                        handleProgressWithSize(
                                            progress,
                                            fileLoader,
                                            progressText,
                                            attachedFileSize
                                        )
                                    }
                                }
                            } catch (ex: Exception) {
                                progress = 0
                            }

                            // After the helper calls, the loader is set again directly: a positive
                            // value is drawn with setProgress(progress, false), while 0 or a
                            // failed read leaves it spinning indeterminately.
                            if (progress > 0) {
                                uploadProgressLoader?.setProgress(progress, false)
                            } else {
                                uploadProgressLoader?.setIndeterminate(true)
                            }

                        }
                    }

                    override fun onDetached() {

                    }

                })
            }


            // The picker opens only when the input's filter holds a "mime_types" list. Non-string
            // entries are dropped, and without that key the tap does nothing.
            holder.attEmptyView.setOnClickListener {
                val mimeTypeForImage =
                    input.filter?.get("mime_types") as? List<*>
                mimeTypeForImage?.let { mimeTypes ->
                    val inputMimeTypesList = mimeTypes.filterIsInstance<String>()
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "*/*"
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, inputMimeTypesList.toTypedArray())
                    activity.startActivityForResult(intent, 108)
                }
            }
            // Submit re-reads the chat's current input at click time rather than the bound copy.
            // Nothing is sent until the upload has stored a non-empty gcFileSubmitData id.
            holder.submitButtonContainer.setOnClickListener {

                val submitFileInput = getSubmitFileInput(
                    botChat,
                    msgUid
                )
                if (submitFileInput != null) {
                    gcUiEvents.guidedConversationBlockAction(
                        submitFileInput,
                        botChat.getUn() ?: "",
                        itemPosition
                    )
                    // After a submit action is sent, the same null-uri, -1 AudioPlayer call as
                    // remove and skip is made for this message.
                    AudioPlayer.initMediaPlayer(msgUid.toString(), null, -1)
                }

            }
            // Skip always sends a SkipInputBlock for msgUid, whatever the attachment or upload
            // state.
            holder.skipButtonContainer.setOnClickListener {
                val guidedConversationsBlockActions =
                    GCInputBlockActionModel.SkipInputBlock(
                        GCActions.SKIP.action,
                        msgUid
                    )
                gcUiEvents.guidedConversationBlockAction(
                    guidedConversationsBlockActions,
                    botChat.getUn() ?: "",
                    itemPosition
                )
                AudioPlayer.initMediaPlayer(msgUid.toString(), null, -1)
            }
        }

    }
    /**
     * Drives the loader and an optional "sent / total" text from a 0–100 percent. Below 1 the
     * loader spins indeterminately; from 1 up it stops the spin and shows the value. Because run
     * is inline, each early return leaves the whole function.
     */
    fun handleProgressWithSize(prog: Int,progressBar : CircularProgressView,textView: TextView?,sizeInByte: Long){
        if (prog < 1) {
            if (progressBar.isIndeterminate == false)
                progressBar.setIndeterminate(true)
        } else {
            if (progressBar.isIndeterminate) {
                progressBar.stopAnimation()
                progressBar.setIndeterminate(false)

            }
            progressBar.setProgress(prog)
        }
        textView?.run {
            // A non-positive size gives a fixed "0 B / 0 B" text, whatever the progress.
            if(sizeInByte <= 0){
                text = "0 B / 0 B"
                return
            }

            // At 0 and 100 only the total size is shown.
            if(prog == 0 || prog == 100){
                text = "${ChatMessageAdapterUtil.formatSize(sizeInByte).toString()}"
                return
            }

            // Sent bytes are estimated from the percent. For example, prog 50 with sizeInByte 2048
            // formats 1024.0 over 2048.0; a negative prog is raised to 0 bytes sent.
            text = "${ChatMessageAdapterUtil.formatSize(max(prog,0).toDouble() / 100.0 * sizeInByte.toDouble())} / ${ChatMessageAdapterUtil.formatSize(sizeInByte.toDouble())}"
        }

    }
    /**
     * Same loader logic as handleProgressWithSize, but " • EXT" is appended to the text. At 0 and
     * 100 it writes the same "size • EXT" text that the file branch sets when binding.
     */
    fun handleProgressWithFileType(prog: Int,progressBar : CircularProgressView,textView: TextView?,sizeInByte: Long,fileExtension : String){
        if (prog < 1) {
            if (progressBar.isIndeterminate == false)
                progressBar.setIndeterminate(true)
        } else {
            if (progressBar.isIndeterminate) {
                progressBar.stopAnimation()
                progressBar.setIndeterminate(false)

            }
            progressBar.setProgress(prog)
        }
        textView?.run {
            if(sizeInByte <= 0){
                text = "0 B / 0 B"
                return
            }
            if(prog == 0 || prog == 100){
                text = "${ChatMessageAdapterUtil.formatSize(sizeInByte)} • ${
                    fileExtension.uppercase()
                }"
                return
            }
            text = "${ChatMessageAdapterUtil.formatSize(max(prog,0).toDouble() / 100.0 * sizeInByte.toDouble())} / ${ChatMessageAdapterUtil.formatSize(sizeInByte.toDouble())} • ${
                fileExtension.uppercase()
            }"

        }

    }
    /**
     * Plays or pauses one message's audio. It first registers an AudioPlayer callback so that a
     * pause coming from the player also resets the icon, releases the sensor and runs pauseMusic
     * on the UI thread.
     */
    private fun togglePlayer(
        cxt: Context,
        msgUid: String,
        holder: GCBotAttachmentInputItemViewHolder,
        audioUri: Uri,
        playbackSpeed: PlaybackSpeed,
        pauseMusic: () -> Unit,
        startMusic: () -> Unit
    ) {
        try {
            AudioPlayer.setAudioCallBackListener(object : AudioPlayer.AudioCallBackListener {

                // The callback re-enters the UI thread through the context as an Activity before
                // touching views.
                override fun pauseMusic() {
                    (cxt as Activity).runOnUiThread {
                        AudioPlayer.unregisterSensor()
                        holder.audioPlayPauseButtonImage?.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                        pauseMusic()
                    }

                }
            })

            // If this message is playing, the icon switches to play, AudioPlayer is called with
            // start -1 at the given speed, and the pause callback records PAUSE.
            if (AudioPlayer.isPlaying("${msgUid}")) {

                holder.audioPlayPauseButtonImage?.setImageResource(R.drawable.cliq_baseline_play_arrow_24)

                AudioPlayer.initMediaPlayer("${msgUid}", audioUri, -1, playbackSpeed)
                pauseMusic()
            } else {

                holder.audioPlayPauseButtonImage?.setImageResource(R.drawable.cliq_baseline_pause_24)

                // Otherwise playback starts from the seek bar's position, or 0 if there is none,
                // at the speed AudioSeekbarHandler holds for msgUid. The playbackSpeed argument is
                // used only in the pause path.
                AudioPlayer.initMediaPlayer(
                    pkId = "${msgUid}", uri = audioUri, startTime = holder.seekBar?.progress ?: 0,
                    playbackSpeed = AudioSeekbarHandler.getPlaybackSpeed(msgUid)
                )
                // The proximity sensor is set only when playback starts; the player's pause
                // callback above unregisters it.
                AudioPlayer.setProximitySensor(msgUid, audioUri,null)
                startMusic()
            }
        }catch (ex : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }

    }

    /**
     * Shows the nearest sync frame at time 0 of a local video, or the broken-image icon if no
     * frame is returned or the retriever throws. The retriever is released in every case.
     */
    @Throws(IOException::class)
    fun setVideoThumbnail(filePath: String,imageView: ImageView?) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filePath)
            val bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            if ((bitmap == null)) {
                imageView?.setImageResource(R.drawable.cliq_ic_broken_image)
            } else {
                imageView?.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            imageView?.setImageResource(R.drawable.cliq_ic_broken_image)
        } finally {
            retriever.release()
        }
    }
    /**
     * Builds the submit action only when the chat's input is an attachment input with a non-empty
     * uploaded file id; otherwise it returns null and submit does nothing.
     */
    private fun getSubmitFileInput(
        botChat: BotChat,
        msgUid: String
    ): GCInputBlockActionModel.FileInput? {
        val gcBotMessageInputType = botChat.getGcBotMessageInputType()
        if(gcBotMessageInputType is GCBotInputData.GCBotAttachmentInput)
        {
            val id = gcBotMessageInputType.gcFileSubmitData?.id
            if(!id.isNullOrEmpty()) {
                return GCInputBlockActionModel.FileInput(
                    id,
                    GCActions.SUBMIT.action,
                    msgUid
                )
            }
        }
        return null
    }
    /**
     * The when has no else, so it must list every GCAudioPlaybackSpeed constant. Adding a speed
     * will not compile until each of these mappings handles it.
     */
    fun getAudioTitleText(context: Context, acAudioPlaybackSpeed: GCAudioPlaybackSpeed): String {
        return when (acAudioPlaybackSpeed) {
            GCAudioPlaybackSpeed.Slow -> context.getString(R.string.playback_speed_slow)
            GCAudioPlaybackSpeed.Normal -> context.getString(R.string.playback_speed_normal)
            GCAudioPlaybackSpeed.Fast -> context.getString(R.string.playback_speed_fast)
            GCAudioPlaybackSpeed.VeryFast -> context.getString(R.string.playback_speed_very_fast)
        }
    }

    /**
     * Returns the short numeric label shown on the speed button for each speed.
     */
    fun getNumericIndicator(context: Context, acAudioPlaybackSpeed: GCAudioPlaybackSpeed): String {
        return when (acAudioPlaybackSpeed) {
            GCAudioPlaybackSpeed.Slow -> context.getString(R.string.playback_speed_slow_numeric_indicator)
            GCAudioPlaybackSpeed.Normal -> context.getString(R.string.playback_speed_normal_numeric_indicator)
            GCAudioPlaybackSpeed.Fast -> context.getString(R.string.playback_speed_fast_numeric_indicator)
            GCAudioPlaybackSpeed.VeryFast -> context.getString(R.string.playback_speed_very_fast_numeric_indicator)
        }
    }

    /**
     * Converts the stored guided-conversation speed to the player's PlaybackSpeed, one to one.
     */
    fun getAudioSpeedByGCAudioSpeed(acAudioPlaybackSpeed: GCAudioPlaybackSpeed): PlaybackSpeed {
        return when (acAudioPlaybackSpeed) {
            GCAudioPlaybackSpeed.Slow -> PlaybackSpeed.Slow
            GCAudioPlaybackSpeed.Normal -> PlaybackSpeed.Normal
            GCAudioPlaybackSpeed.Fast -> PlaybackSpeed.Fast
            GCAudioPlaybackSpeed.VeryFast -> PlaybackSpeed.VeryFast
        }
    }

    /**
     * The labels are ordered Slow, Normal, Fast, VeryFast, the same order as the cases in the
     * mappings above.
     */
    fun getPlaybackNumericIndicatorTexts(): Array<UiText> = arrayOf(
        UiText.StringResource(R.string.playback_speed_slow_numeric_indicator),
        UiText.StringResource(R.string.playback_speed_normal_numeric_indicator),
        UiText.StringResource(R.string.playback_speed_fast_numeric_indicator),
        UiText.StringResource(R.string.playback_speed_very_fast_numeric_indicator)
    )

}
