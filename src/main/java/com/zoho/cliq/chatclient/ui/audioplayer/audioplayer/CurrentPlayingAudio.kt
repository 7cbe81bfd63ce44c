/*
 * Tracks the clip that is playing now, along with two playback speeds. activePlayBackSpeed applies
 * to the item at position, and updatedPlayBackSpeed applies to every other item. The updated speed
 * becomes active when position moves to a different item.
 */
package com.zoho.cliq.chatclient.ui.audioplayer.audioplayer

import com.zoho.cliq.chatclient.ui.media.PlaybackSpeed

import java.util.HashMap

data class CurrentPlayingAudio(
    var messageMap: HashMap<*, *>?,
    var progress: Long = 0,
    var activePlayBackSpeed: PlaybackSpeed = PlaybackSpeed.Normal,
    var updatedPlayBackSpeed : PlaybackSpeed = PlaybackSpeed.Normal,
    var isPlaying: Boolean
) {

    var position: Int = -1
        set(value) {
            // Setting the same position again leaves the active speed unchanged.
            if(field != value) {
                activePlayBackSpeed = updatedPlayBackSpeed
            }
            field = value
        }

    fun setPlayBackSpeed(pos: Int, speed: PlaybackSpeed){
       if(pos == position){
           activePlayBackSpeed = speed
           updatedPlayBackSpeed = speed
        }else{
            updatedPlayBackSpeed = speed
        }
    }

    fun getPlayBackSpeed(pos: Int): PlaybackSpeed {
       return if(pos == position){
           activePlayBackSpeed
       }else{
           updatedPlayBackSpeed
       }
    }



}
