/*
 * Plays an audio attachment once its decrypted copy is ready. onStarted shows the loading dialog
 * and onFailure only hides it. onSuccess hides it, wraps the output file in a content URI and
 * works out the duration. It then sizes the seek bar and resets it through
 * ChatAdapterMessageHandler, and finally hands the URI and duration to togglePlayer. The instance
 * overwrites its own audioUri, endDuration and endDurationText fields during onSuccess, so these
 * constructor values are only starting values.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.encryption.FileDecryptionCallBack
import com.zoho.cliq.chatclient.ui.audioplayer.audioplayer.CurrentPlayingAudio
import com.zoho.cliq.chatclient.ui.media.PlaybackSpeed
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog

import java.io.File
import java.util.HashMap


/**
 * Decryption callback for an audio file. On success it sets the file URI, end duration and
 * duration text, resets the seek bar and starts the player with them.
 */
class StartPlayingAudioCallBack(
    private val loadingProgressDialog: LoadingProgressDialog,
    private var audioUri: Uri?,
    private val outputFile: File,
    private val durationInMillis: String?,
    private var endDuration: Int,
    private val holder: AudioViewHolder,
    private var endDurationText: String,
    private val messagemap: HashMap<*, *>,
    private val act: Activity,
    private val isPlaying: Boolean,
    private val attachedFragment: Fragment?,
    private val cxt: Context,
    private val pkid: String,
    private val playbackSpeed: PlaybackSpeed,
    private val currentPlayingAudio: CurrentPlayingAudio
) : FileDecryptionCallBack {
    override fun onSuccess() {
        loadingProgressDialog.dismiss()
        // The FileProvider authority is built as application id, a dot, then the SDK's provider
        // suffix, so it must match the provider declared for the app.
        audioUri = FileProvider.getUriForFile(
            CliqSdk.appContext,
            "${CliqSdk.applicationId()}.${CliqSdk.fileProviderSuffix}",
            outputFile
        )
        // Starts at "0", so a failure before any assignment leaves a zero duration.
        var durationinmillis: String? = "0"
        try {
            // The media is measured from the new URI even when a duration was passed in, and "0"
            // is used if the URI is null.
            val mediaduration = audioUri.let {
                if (it != null) ChatMsgAdapterUtils.getMediaDuration(it) else "0"
            }
            try {
                // A non-empty supplied duration wins over the measured one. For example, a null
                // supplied duration with a measured "65000" gives 65000. If both are absent, the
                // value stays "0".
                if (!durationInMillis.isNullOrEmpty()) {
                    durationinmillis = durationInMillis
                } else if (mediaduration != null) {
                    durationinmillis = mediaduration
                }
            } catch (e: Exception) {
                durationinmillis = mediaduration
                Log.e(
                    "ZohoCliq",
                    Log.getStackTraceString(e)
                )
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Non-numeric text such as "12.5" or null turns into 0, and the seek bar max below is
        // derived the same way.
        endDuration = durationinmillis?.toIntOrNull() ?: 0
        holder.seekBar.max = durationinmillis?.toIntOrNull() ?: 0
        // The displayed text is formatted from the same string, so the text and the seek bar range
        // agree.
        endDurationText =
            ChatMsgAdapterUtils.getFormattedMediaDuration(durationinmillis, true)
        // The seek bar is reset before togglePlayer so playback starts from a cleared position and
        // label.
        ChatAdapterMessageHandler.resetAudioSeekbar(
            holder,
            endDurationText,
            messagemap,
            act,
            isPlaying,
            attachedFragment
        )

        // Playback is only started when a URI is present, and it receives the freshly computed
        // duration and text.
        audioUri?.let {
            ChatAdapterMessageHandler.togglePlayer(
                cxt,
                pkid,
                holder,
                it,
                playbackSpeed,
                act,
                messagemap,
                endDuration,
                currentPlayingAudio,
                attachedFragment,
                endDurationText
            )
        }
    }

    override fun onStarted() {
        loadingProgressDialog.show()
    }

    override fun onFailure() {
        loadingProgressDialog.dismiss()
    }
}
