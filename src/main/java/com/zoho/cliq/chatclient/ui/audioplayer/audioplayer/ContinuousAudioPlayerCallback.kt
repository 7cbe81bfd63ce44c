/*
 * Declares the callbacks that link audio playback to list items, each identified by a message map
 * and an adapter position. They cover starting, toggling, progress, finishing and resetting
 * playback, amplitude data for a message id, and transcription requests made from an
 * AudioViewHolder.
 */
package com.zoho.cliq.chatclient.ui.audioplayer.audioplayer

import android.net.Uri

import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder

import java.util.HashMap

interface ContinuousAudioPlayerCallback {

    fun resetCurrentPlayingAudio()
    fun updatePlayBackState(isPlaying:Boolean?, progress : Long?)
    fun notifyAudioPlaying(audioUri: Uri, messageMap: HashMap<*, *>, duration: Long?, position : Int)
    fun finishedPlayingAudio(messageMap: HashMap<*, *>, position: Int, isPlaying : Boolean?)
    fun updateProgressState(position: Long?, bindingAdapterPosition: Int, messagemap: HashMap<*, *>)
    fun setAmplitudeData(messageId: String, amplitudes: List<Int>)
    fun toggleAudioPlayer(messageMap: HashMap<*, *>, position: Int, isPlaying : Boolean?)
    fun onTranscribeAudio(holder: AudioViewHolder, messagemap: HashMap<*, *>, position: Int)
}
