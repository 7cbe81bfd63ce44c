/*
 * Sealed set of attachment details, one class per kind, so an exhaustive when needs no else
 * branch.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

import androidx.compose.runtime.Stable

@Stable
sealed class GCBotAttachmentData {
    @Stable
    data class GCBotImageData(
        val sizeInByte : Long
    ) : GCBotAttachmentData()

    @Stable
    data class GCBotVideoData(
        val sizeInByte : Long,
    ) : GCBotAttachmentData()

    /**
     * Audio keeps duration as a string plus its current speed and play state.
     */
    @Stable
    data class GCBotAudioData(val duration : String,val currentPlaySpeed : GCAudioPlaybackSpeed,val playerState : GCAudioPlayerState) : GCBotAttachmentData()

    @Stable
    data class GCBotFileData(
        val name : String,
        val sizeInByte : Long,
        val fileExtension : String,
    ) : GCBotAttachmentData()
}
