/*
 * Reports whether the audio seek bar is currently being dragged.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface AudioPlayerDelegate {
    fun onAudioSeekBarStateChanged(isDragging: Boolean)
}
