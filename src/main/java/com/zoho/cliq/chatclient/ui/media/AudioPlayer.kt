/*
 * Plays one voice clip at a time through a single MediaPlayer, tracked by the id in
 * currentlyPlaying, and also speaks text through TextToSpeech. A play request first asks for
 * transient audio focus, then builds or reuses the player on an IO coroutine. Once the player is
 * prepared, a 40 ms polling loop stores its position in AudioSeekbarHandler and posts seekbar
 * callbacks to the main thread. A proximity sensor listener moves playback between the speaker
 * (music stream) and the earpiece (voice call stream) by rebuilding the player at the same
 * position, and holds a proximity wake lock while the phone is at the ear. Earphone, Bluetooth and
 * focus-loss events pause playback and unregister the sensor.
 */
package com.zoho.cliq.chatclient.ui.media

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.handlers.AudioSeekbarHandler
import com.zoho.cliq.chatclient.ui.util.ViewUtil

import java.util.Locale

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object AudioPlayer {

    /**
     * Null whenever no clip is loaded. closeMediaPlayer releases and nulls it, and every new clip
     * gets a fresh MediaPlayer rather than a reset one.
     */
    private var audioPlayer: MediaPlayer? = null
    /**
     * Used for the focus request in isAudioFocusGranted. Text to speech builds its own set with
     * the same values.
     */
    private val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
    /**
     * Set only in the prepared callbacks, so while a new clip prepares it still names the previous
     * clip. The timer loop's main-thread post clears it once audioPlayer is null.
     */
    var currentlyPlaying: String? = null
    /**
     * Only one polling job exists at a time, because startTimer cancels the previous one before
     * launching.
     */
    private var audioPlaybackTimerJob: Job? = null
    private var playbackSpeed: PlaybackSpeed = PlaybackSpeed.Normal
    /**
     * The SupervisorJob keeps a failure in one launched block from cancelling the scope's other
     * jobs, such as the timer loop.
     */
    private val playerScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val handler = Handler(Looper.getMainLooper())
    private var audioCallBackListener: AudioCallBackListener? = null
    private var textToSpeech: TextToSpeech? = null
    private val audioManager = CliqSdk.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val sensorManager = CliqSdk.getAppContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    private val powerManager = CliqSdk.getAppContext().getSystemService(Context.POWER_SERVICE) as PowerManager
    /**
     * Turns the screen off while the sensor reports near. It is held only between
     * triggerWakeLock(true) and triggerWakeLock(false), or until its acquire timeout runs out.
     */
    private val wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Cliq::AudioPlay")
    /**
     * Follows the wake lock as set by triggerWakeLock. changeMediaStream reads it to tell whether
     * playback is currently routed to the earpiece.
     */
    var isWakeLockOn = false
        private set
    private var isEarPhonePluggedIn = false
    private var isBluetoothConnected = false
    /**
     * Counts proximity readings that were acted on. It is reset to 0 in setProximitySensor, so
     * after each registration the first accepted reading must be near.
     */
    private var count = 0
    /**
     * Cleared when an utterance finishes or fails.
     */
    var callID: String? = null
    /**
     * Holds only the most recent focus request, because each isAudioFocusGranted call replaces it.
     * abandonAudioFocus releases just this one.
     */
    private var request: AudioFocusRequest? = null
    var listener: SensorEventListener? = null
    /**
     * Permanent and transient focus loss both stop earpiece switching and pause playback. All
     * other focus changes are ignored.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener {
        when (it) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                unregisterSensor()
                onInterruptionPauseMusic()
            }
        }
    }

    @JvmStatic
    fun setAudioCallBackListener(listener: AudioCallBackListener?) {
        audioCallBackListener = listener
    }

    /**
     * startTime is the position in ms to seek to, or -1 to toggle. Nothing starts unless focus is
     * granted. When switching items, the old player is already released before the focus check.
     */
    @JvmStatic
    fun initMediaPlayer(pkId: String, uri: Uri?, startTime: Int, playbackSpeed: PlaybackSpeed = PlaybackSpeed.Normal) {
        Log.d("Audio Player","initMediaPlayer | pkId - $pkId | startTime - $startTime \n--\n--\n--\n--\n--\n--\n")
        // -1 means toggle: if this item already has a player it is paused, otherwise a new player
        // starts from 0. No volume toast is shown for -1.
        // Otherwise, switching to another item releases the old player without cancelling the
        // timer, then pushes the old item's last progress to its seekbar as not playing.
        if (startTime != -1 && pkId != currentlyPlaying) {
            closeMediaPlayer(false)
            // closeMediaPlayer does not clear currentlyPlaying, so these calls still address the
            // previous item.
            AudioSeekbarHandler.getListener(currentlyPlaying)?.onProgress(AudioSeekbarHandler.getProgress(currentlyPlaying), false)
        }
        if (isAudioFocusGranted()) {
            initMediaPlayerAfterAudioFocus(pkId, uri, startTime, playbackSpeed)
        }
    }

    /**
     * Stores the speed for players created later and applies it to the current player if one
     * exists.
     */
    fun updatePlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        this.playbackSpeed = playbackSpeed
        audioPlayer?.let {
            val params = PlaybackParams()
            params.speed = playbackSpeed.value
            it.playbackParams = params
        }
    }

    private fun initMediaPlayerAfterAudioFocus(pkID: String, uri: Uri?, startFrom: Int, playbackSpeed: PlaybackSpeed) {
        // The mute toast is shown only when the music stream volume is 0 and the call is not a
        // toggle.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 && startFrom != -1) {
            ViewUtil.showToastMessage(CliqSdk.getAppContext(), CliqSdk.getAppContext().resources.getString(R.string.chat_action_mutevolume_toast))
        }
        playerScope.launch {
            // Same item with a live player: -1 pauses. Any other value resumes at that position;
            // for example, 15000 seeks to 15 s and then starts.
            if (pkID == currentlyPlaying && audioPlayer != null) {
                if (startFrom == -1) {
                    try {
                        // The timer stops before the pause. Otherwise the loop would see a player
                        // that is not playing and release it.
                        stopTimer()
                        audioPlayer?.pause()
                    } catch (e: IllegalStateException) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                } else {
                    try {
                        audioPlayer?.seekTo(startFrom)
                    } catch (e: IllegalStateException) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    try {
                        audioPlayer?.start()
                    } catch (e: IllegalStateException) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    // The loop restarts so progress updates resume for the resumed clip.
                    stopTimer()
                    startTimer()
                }
            } else {
                // A different item, or no player. Any existing player is released but its timer
                // keeps running; that loop then finds no player and ends itself.
                closeMediaPlayer(false)
                try {
                    // Stored before the player is built, so the speed set below reads the new
                    // value.
                    this@AudioPlayer.playbackSpeed = playbackSpeed
                    audioPlayer = MediaPlayer()
                    audioPlayer?.apply {
                        setAudioStreamType(AudioManager.STREAM_MUSIC)
                        // A null uri throws here. The catch below logs it and nothing plays.
                        setDataSource(CliqSdk.getAppContext(), uri!!)
                        val params = PlaybackParams()
                        params.speed = AudioPlayer.playbackSpeed.value
                        playbackParams = params
                        // Runs after prepareAsync finishes. Only here does currentlyPlaying switch
                        // to the new id and the timer start. A toggle on a new item starts from 0.
                        setOnPreparedListener {
                            it.seekTo(if (startFrom == -1) 0 else startFrom)
                            it.start()
                            currentlyPlaying = pkID
                            startTimer()
                        }
                        prepareAsync()
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * Rebuilds the current item's player on streamType at its current position; for example, at
     * 42000 ms playback resumes at 42000. It acts only when pkID matches currentlyPlaying
     * (ignoring case) and a player exists.
     */
    private fun triggerToEarpiece(pkID: String, uri: Uri?, streamType: Int) {
        playerScope.launch {
            if (pkID.equals(currentlyPlaying, ignoreCase = true) && audioPlayer != null) {
                val startFrom = audioPlayer?.currentPosition ?: -1

                try {
                    audioPlayer?.pause()
                } catch (e: IllegalStateException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }

                // This also abandons audio focus, and the player built below does not request it
                // again.
                closeMediaPlayer(false)

                // Going back to the speaker with a callback set turns speakerphone on, tells the
                // listener to pause and stops without rebuilding, so playback ends. Without a
                // callback it falls through and rebuilds on the music stream.
                if (streamType == AudioManager.STREAM_MUSIC && audioCallBackListener != null) {
                    audioManager.isSpeakerphoneOn = true
                    audioCallBackListener?.pauseMusic()
                    return@launch
                } else {
                    audioManager.isSpeakerphoneOn = false
                }

                try {
                    audioPlayer = MediaPlayer()
                    audioPlayer?.apply {
                        setAudioStreamType(streamType)
                        setDataSource(CliqSdk.getAppContext(), uri!!)
                        val params = PlaybackParams()
                        params.speed = AudioPlayer.playbackSpeed.value
                        playbackParams = params
                        setOnPreparedListener {
                            it.seekTo(if (startFrom == -1) 0 else startFrom)
                            it.start()
                            currentlyPlaying = pkID
                            startTimer()
                        }
                        prepareAsync()
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * Broadcasts a local "wakelock" intent. Its "isearpiece" extra is true only for the voice call
     * stream; only receivers in this process registered with LocalBroadcastManager get it.
     */
    private fun changeVolumeStream(streamType: Int) {
        val isEarpiece = streamType == AudioManager.STREAM_VOICE_CALL

        val intent = Intent("wakelock")
        val b = Bundle()
        b.putBoolean("isearpiece", isEarpiece)
        intent.putExtras(b)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
    }

    @JvmStatic
    fun closeMediaPlayer(stopTimer: Boolean = true) {
        if (audioPlayer != null) {
            if (stopTimer) {
                stopTimer()
            }
            abandonAudioFocus()
            audioPlayer?.release()
            audioPlayer = null
        }
    }

    /**
     * Returns false when there is no player, or when the player's state makes isPlaying throw
     * IllegalStateException.
     */
    internal fun isAudioPlayerPlaying(): Boolean {
        return try {
            audioPlayer?.isPlaying ?: false
        } catch (e: IllegalStateException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        }
    }

    @JvmStatic
    fun isPlaying(pkId: String): Boolean {
        return try {
            pkId == currentlyPlaying && isAudioPlayerPlaying()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        }
    }

    /**
     * Captures the id current at start. Every 40 ms, about 25 times a second, it stores the
     * player's position and posts a seekbar callback to the main thread. Once the player stops
     * playing, whether at the end, after a pause without stopTimer or after release, it
     * unregisters the sensor, releases the player and ends the loop.
     */
    internal fun startTimer() {
        audioPlaybackTimerJob?.cancel()
        val currentPlayingID = currentlyPlaying
        audioPlaybackTimerJob = playerScope.launch {
            while (isActive) {
                var stopTimer = false
                var progress = 0
                if (isAudioPlayerPlaying()) {
                    progress = try {
                        audioPlayer?.currentPosition ?: 0
                    } catch (e: Exception) {
                        0
                    }
                    AudioSeekbarHandler.updateSeekProgress(currentlyPlaying, progress)
                } else {
                    unregisterSensor()
                    // Progress is zeroed only when the item has not changed since the timer
                    // started, so a switch does not reset the new item's seekbar.
                    if (currentPlayingID == currentlyPlaying) {
                        AudioSeekbarHandler.updateSeekProgress(currentlyPlaying, 0)

                        handler.post {
                            AudioSeekbarHandler.getListener(currentlyPlaying)?.onProgress(AudioSeekbarHandler.getProgress(currentlyPlaying), isAudioPlayerPlaying())
                        }
                        Log.d("Audio Player","startTimer | progress - $progress")

                    }
                    stopTimer = true
                    closeMediaPlayer(false)
                }

                handler.post {
                    // The post runs later on the main thread. If this iteration's stopTimer below
                    // has already cancelled the job, the stale update is skipped.
                    if (audioPlaybackTimerJob?.isActive == true) {
                        val seekBarListener = AudioSeekbarHandler.getListener(currentlyPlaying)
                        Log.d("Audio Player","startTimer | dispatchersMain | progress - ${AudioSeekbarHandler.getProgress(currentlyPlaying)} | currentPlaying - $currentlyPlaying")
                        seekBarListener?.onProgress(AudioSeekbarHandler.getProgress(currentlyPlaying), isAudioPlayerPlaying())
                    }
                    // currentlyPlaying is cleared on the main thread once no player remains.
                    if (audioPlayer == null) {
                        currentlyPlaying = null
                    }
                }
                // Cancellation takes effect at the following delay, so the loop exits without
                // another pass.
                if (stopTimer) {
                    stopTimer()
                }
                delay(40)
            }
        }
    }

    internal fun stopTimer() {
        audioPlaybackTimerJob?.cancel()
    }

    /**
     * Switches only when the route must change: near while on the speaker goes to the earpiece,
     * and far while at the ear goes back. Repeated readings in the same direction do nothing. The
     * wake lock then follows isEarPiece in every case.
     */
    fun changeMediaStream(isEarPiece: Boolean, pkId: String, uri: Uri?) {
        if (isEarPiece && !isWakeLockOn) {
            triggerToEarpiece(pkId, uri, AudioManager.STREAM_VOICE_CALL)
            changeVolumeStream(AudioManager.STREAM_VOICE_CALL)
        } else if (!isEarPiece && isWakeLockOn) {
            triggerToEarpiece(pkId, uri, AudioManager.STREAM_MUSIC)
            changeVolumeStream(AudioManager.STREAM_MUSIC)
        }
        triggerWakeLock(isEarPiece)
    }

    @JvmStatic
    fun setProximitySensor(pkId: String, uri: Uri?, audioListener: AudioCallBackListener?) {
        try {
            listener?.let {
                sensorManager.unregisterListener(it)
            }
            count = 0

            if (audioListener != null) {
                audioCallBackListener = audioListener
            }

            if (isEarPhonePluggedIn || isBluetoothConnected) {
                return
            }

            listener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    // Readings are ignored until the sensor first reports "near"
                    if (count != 0 || event.values[0] == 0F) {
                        count++
                        if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
                            if (event.values[0] == 0F) {
                                if (isPlaying("" + pkId)) {
                                    changeMediaStream(true, pkId, uri)
                                }
                            } else {
                                if (isPlaying("" + pkId)) {
                                    changeMediaStream(false, pkId, uri)
                                }
                            }
                        }
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
            }
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Acquires only when not held and releases only when held, so repeated calls with the same
     * value do nothing. The acquire times out after 780000 ms (13 minutes).
     */
    private fun triggerWakeLock(trigger: Boolean) {
        if (trigger && !wakeLock.isHeld) {
            wakeLock.acquire(13 * 60 * 1000L)
            isWakeLockOn = true
        } else if (!trigger && wakeLock.isHeld) {
            wakeLock.release()
            isWakeLockOn = false
        }
    }

    @JvmStatic
    fun unregisterSensor() {
        listener?.let {
            sensorManager.unregisterListener(it)
        }
        triggerWakeLock(false)
    }

    /**
     * Called after the flag is updated, so it pauses only when earphones were removed. A plug-in
     * event leaves playback running.
     */
    private fun onEarphonePlugged() {
        if (!isEarPhonePluggedIn) {
            onInterruptionPauseMusic()
        }
    }

    @JvmStatic
    fun setIsEarPhonePluggedIn(isPluggedIn: Boolean) {
        if (isPluggedIn == isEarPhonePluggedIn) {
            return
        }
        isEarPhonePluggedIn = isPluggedIn
        unregisterSensor()
        onEarphonePlugged()
    }

    @JvmStatic
    fun isBluetoothHeadsetConnected(activity: Activity): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // On Android 12 and later, without BLUETOOTH_CONNECT granted, a headset is reported as not connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false
        }

        return try {
            bluetoothAdapter?.isEnabled == true && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
        } catch (e: Exception) {
            Log.e("ZohoCliq", "Error checking Bluetooth headset state: ${e.message}")
            false
        }
    }

    private fun onBluetoothStateChanged() {
        if (!isBluetoothConnected) {
            onInterruptionPauseMusic()
        }
    }

    @JvmStatic
    fun setIsBluetoothConnected(isConnected: Boolean) {
        if (isConnected == isBluetoothConnected) {
            return
        }
        isBluetoothConnected = isConnected
        unregisterSensor()
        onBluetoothStateChanged()
    }


    @JvmStatic
    fun onInterruptionPauseMusic() {
        unregisterSensor()
        try {
            audioPlayer?.pause()
        } catch (e: IllegalStateException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        stopTimer()
        audioCallBackListener?.pauseMusic()
        if (isSpeaking) {
            textToSpeech?.stop()
            abandonAudioFocus()
        }
    }

    @JvmStatic
    fun pausePlayingAudio(pkId: String?) {
        if (currentlyPlaying != null && !currentlyPlaying.equals(pkId, ignoreCase = true)) {
            AudioSeekbarHandler.getListener(currentlyPlaying)?.let {
                it.onProgress(AudioSeekbarHandler.getProgress(currentlyPlaying), false)
                AudioSeekbarHandler.updateSeekProgress("" + currentlyPlaying, AudioSeekbarHandler.getProgress(currentlyPlaying))
            }
        }
    }


    /**
     * The first call creates the engine and speaks from its init callback only on success, using
     * en-US at normal rate. Later calls stop the current utterance before queueing the new one. id
     * is passed as the utterance id.
     */
    fun playSpeechToText(context: Context, id: String, alertText: String?) {
        if (textToSpeech == null) {
            textToSpeech = TextToSpeech(context) {
                if (it == TextToSpeech.SUCCESS) {
                    textToSpeech.apply {
                        this?.language = Locale.US
                        this?.setSpeechRate(1.0f)
                        this?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                            override fun onStart(utteranceId: String?) {
                            }

                            // The same cleanup runs for finish and failure: clear callID, notify
                            // the callback and release focus.
                            override fun onDone(utteranceId: String?) {
                                callID = null
                                audioCallBackListener?.pauseMusic()
                                abandonAudioFocus()
                            }

                            @Deprecated("Deprecated in Java")
                            override fun onError(utteranceId: String?) {
                                callID = null
                                audioCallBackListener?.pauseMusic()
                                abandonAudioFocus()
                            }
                        })

                        this?.setAudioAttributes(AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                        // Focus is requested right before speaking. When it is refused, the text
                        // is dropped.
                        if (isAudioFocusGranted())
                            this?.speak(alertText, TextToSpeech.QUEUE_ADD, null, id)
                    }
                }
            }
        } else {
            textToSpeech?.stop()
            if (isAudioFocusGranted())
                textToSpeech?.speak(alertText, TextToSpeech.QUEUE_ADD, null, id)
        }
    }

    /**
     * False when no engine exists.
     */
    val isSpeaking get() = textToSpeech?.isSpeaking == true

    fun stopTextToSpeech() {
        textToSpeech?.stop()
        abandonAudioFocus()
        audioCallBackListener?.pauseMusic()
    }

    /**
     * The next playSpeechToText then creates a new engine and applies its settings again.
     */
    fun clearTextToSpeech() {
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    /**
     * Builds a new transient-gain request on every call. Delayed gain is allowed, but a delayed
     * result is not AUDIOFOCUS_REQUEST_GRANTED, so this returns false and callers do not play.
     */
    @JvmStatic
    fun isAudioFocusGranted(): Boolean {
        request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(audioAttributes)
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()
        return audioManager.requestAudioFocus(request!!) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @JvmStatic
    fun abandonAudioFocus() {
        // Does nothing before the first focus request.
        request?.let { audioManager.abandonAudioFocusRequest(it) }
    }

    /**
     * The single callback for stopped playback. It fires on interruptions, on the return to the
     * speaker when a callback is set, and when speech finishes, fails or is stopped.
     */
    interface AudioCallBackListener {
        fun pauseMusic()
    }

}
