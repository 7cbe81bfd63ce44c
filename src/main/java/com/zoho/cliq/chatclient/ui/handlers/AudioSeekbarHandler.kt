/*
 * Keeps per-key audio playback state in process-wide tables: a seek bar listener, the last seek
 * position and a playback speed, each keyed by a string id. Callers register a listener, record
 * progress as playback moves, and read it back to restore the bar. clearHandler drops one key's
 * listener and progress, stopping the player if that key is playing, while clear empties all three
 * tables.
 */
package com.zoho.cliq.chatclient.ui.handlers

import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.media.PlaybackSpeed

import java.util.Hashtable

import kotlin.jvm.JvmStatic

@Suppress("unused")
object AudioSeekbarHandler {

    private val listeners = Hashtable<String, SeekBarListener>()

    private val seekProgress = Hashtable<String, Int>()
    private val playbackSpeedMap by lazy { HashMap<String,PlaybackSpeed>() }

    @JvmStatic
    fun setListener(pkId: String, listener: SeekBarListener?) {
        // A null listener is ignored, so any listener already stored for the key stays in place.
        listener?.let {
            listeners[pkId] = it
        }
    }

    @JvmStatic
    fun getListener(pkId: String?): SeekBarListener? {
        return pkId?.let {
            listeners[it]
        }
    }

    @JvmStatic
    fun getProgress(pkId: String?): Int {
        // Yields 0 both for a null key and for a key with no recorded progress.
        return pkId?.let {
            seekProgress[it]
        }?:0
    }

    @JvmStatic
    fun updateSeekProgress(pkId: String?, progress: Int) {
        pkId?.let { seekProgress[it] = progress }
    }

    @JvmStatic
    fun clearHandler(pkId: String) {
        if (AudioPlayer.isPlaying(pkId))
            AudioPlayer.closeMediaPlayer()
        listeners.remove(pkId)
        // Playback speed is left in place here, so it outlives clearHandler; only clear resets it.
        seekProgress.remove(pkId)
    }

    @JvmStatic
    fun isHandlerPresent(pkId: String?): Boolean {
        return pkId?.let { listeners.containsKey(it) } ?: false
    }

    fun getPlaybackSpeed(key:String?): PlaybackSpeed {
        // A key with no stored speed, including null, falls back to Normal.
        return this.playbackSpeedMap[key] ?: PlaybackSpeed.Normal
    }

    fun updatePlaybackSpeed(key:String,playbackSpeed: PlaybackSpeed){
        this.playbackSpeedMap[key] = playbackSpeed
    }

    fun clear(){
        listeners.clear()
        playbackSpeedMap.clear()
        seekProgress.clear()
    }

    interface SeekBarListener {
        fun onProgress(progress: Int, isPlaying: Boolean)
    }
}
