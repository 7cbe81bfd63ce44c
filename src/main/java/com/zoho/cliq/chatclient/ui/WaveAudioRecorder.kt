package com.zoho.cliq.chatclient.ui

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import android.widget.RelativeLayout
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.audio.WaveConfig
import com.zoho.cliq.chatclient.ui.audio.WaveHeaderWriter
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WaveAudioRecorder(
    private var filePath: String,
    private val chatBottomTempParent: RelativeLayout,
    private val activity: Activity
) {
    private val audioManager =
            CliqSdk.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private var audioRecorder: AudioRecord? = null
    @Volatile
    private var isRecording = false
    var audioSessionId = -1
        private set
    private var noiseSuppressor: NoiseSuppressor? = null
    var noiseSuppressorActive = false
    var config: com.zoho.cliq.chatclient.ui.audio.WaveConfig = com.zoho.cliq.chatclient.ui.audio.WaveConfig()
    private var samples = mutableListOf<Float>()
    internal var prevAmp = 0F
    internal var amplitude = 0F
    private var ampRatio = 0F

    /**
     * Starts the audio recording and begins writing audio data to storage.
     */
    fun startRecording() {
        // This guard prevents a second start while a recorder is active. After release the state
        // is no longer STATE_INITIALIZED, so a new recorder can be created.
        if (!isAudioRecorderInitialized()) {
            AudioPlayer.isAudioFocusGranted()
            initializeAudioRecorder()
            GlobalScope.launch(Dispatchers.IO)
            {
                // Encoding value 4 selects the float writer, and every other encoding uses the
                // byte writer.
                if (config.audioEncoding == 4) {
                    writeFloatAudioDataToStorage()
                }
                else {
                    writeAudioDataToStorage()
                }
            }

        }
    }

    private fun initializeAudioRecorder() {
        val bluetoothDevice = getBluetoothDevice()
        // SCO is started before the AudioRecord is built, so a headset microphone can be routed.
        if (bluetoothDevice != null) {
            audioManager.isBluetoothScoOn = true
            audioManager.startBluetoothSco()
        }
        audioRecorder = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                    config.sampleRate,
                    config.channels,
                    config.audioEncoding,
                AudioRecord.getMinBufferSize(config.sampleRate, config.channels, config.audioEncoding)
            )
        if (bluetoothDevice != null) {
            // The preferred device must be set before startRecording for the capture to use the
            // Bluetooth input.
            audioRecorder?.preferredDevice = bluetoothDevice
        }
            audioRecorder?.startRecording()
        // The session id is only read after recording starts, and the NoiseSuppressor is attached
        // to that same session.
        audioSessionId = audioRecorder?.audioSessionId!!
        isRecording = true
        if (noiseSuppressorActive)
            noiseSuppressor =
                NoiseSuppressor.create(audioRecorder?.audioSessionId!!)
    }


    /**
     * Writes the audio data to storage.
     */
    private suspend fun writeAudioDataToStorage() {
        val bufferSize = AudioRecord.getMinBufferSize(
            config.sampleRate,
            config.channels,
            config.audioEncoding
        )
        val data = ByteArray(bufferSize)
        val output = FileOutputStream(File(filePath))
        while (isRecording) {
            val operationStatus = audioRecorder?.read(data, 0, bufferSize)!!
            // Failed reads are skipped, and the loop keeps polling until stopRecording clears
            // isRecording.
            if (operationStatus > 0) {
                // Written under this recorder's lock and only while recording, so nothing is added
                // once stopRecording has written the header under the same lock.
                synchronized(this) { if (isRecording) output.write(data, 0, operationStatus) }

               // The animation runs on the main thread, while reading stays on the IO dispatcher.
               withContext(Dispatchers.Main)
                {
                       animateAudioRecordButton(
                           calculateAmplitude(
                               data,
                               config.audioEncoding
                           ).toFloat()
                       )
                }
            }


        }
        // The file is closed and the suppressor released only after the loop exits, on the IO
        // coroutine.
        output.close()
        noiseSuppressor?.release()
    }

    private suspend fun writeFloatAudioDataToStorage() {
        val bufferSize = AudioRecord.getMinBufferSize(
            config.sampleRate,
            config.channels,
            config.audioEncoding
        )
        val data = FloatArray(bufferSize)
        val output = DataOutputStream(FileOutputStream(File(filePath)))
        while (isRecording) {
            val operationStatus = audioRecorder?.read(data, 0, bufferSize, AudioRecord.READ_BLOCKING)!!
            if (operationStatus > 0) {
                // As in writeAudioDataToStorage, nothing is written after the header.
                synchronized(this) {
                    if (isRecording) for (i in 0 until operationStatus) {
                        val sample = data[i]
                        // DataOutputStream.writeFloat would write big-endian, so each sample is
                        // packed into 4 little-endian bytes by hand to keep the WAV byte order.
                        val short: ByteArray = ByteBuffer.allocate(Float.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(sample).array()
                        output.write(short)
                    }
                }
               withContext(Dispatchers.Main)
               {
                   animateAudioRecordButton(calculateAmplitude(data).toFloat())
               }
            }
        }
        output.close()
        noiseSuppressor?.release()
    }

    // Calculate max amplitude in the audio data
    internal fun calculateAmplitude(data: ByteArray, audioFormat: Int): Int {
        when (audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> {
                // 8-bit PCM to Amplitude (ranges from -128 to 127)
                return ((data.average() + 128) * 128.49803921568628).toInt()
            }
            AudioFormat.ENCODING_PCM_16BIT -> {
                // 16-bit PCM to Amplitude (ranges from -32768 to 32767)
                val shorts = ShortArray(data.size / 2)
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)
                val maxAmplitude = shorts.maxOrNull()?.toInt() ?: 0
                return maxAmplitude
            }
            AudioFormat.ENCODING_PCM_32BIT -> {
                // 32-bit PCM to Amplitude (ranges from -2147483648 to 2147483647)
                val ints = IntArray(data.size / 4)
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(ints)
                val maxAmplitudeInt = ints.maxOrNull() ?: 0
                // Scales the 32-bit peak into the 16-bit range. Int.MAX_VALUE gives 32768, and
                // half of it gives about 16384.
                val maxAmplitude: Float = 32768.0f * (maxAmplitudeInt / 2147483647.0f)
                return maxAmplitude.toInt()
            }
            else -> {
                // Only 8, 16 and 32-bit PCM are handled by this overload.
                throw IllegalArgumentException("Unsupported audio format for encoding ${audioFormat} bit")
            }
        }
    }

    // Calculate max amplitude in the 32bit IEEE float audio data
    internal fun calculateAmplitude(data: FloatArray): Int {
            val maxAmplitude = data.maxOrNull() ?: 0f
            // Float samples are expected in -1..1, so 1.0 maps to 32768 and 0.5 maps to 16384. An
            // empty buffer gives 0.
            val scaledAmplitude = 32768.0f * (maxAmplitude)
            return scaledAmplitude.toInt()
    }


    /**
     * Stops the audio recording and writes the WAV header of the recorded file.
     * @throws IOException if an I/O error occurs.
     */
    @Throws(IOException::class)
    fun stopRecording() {
        if (isAudioRecorderInitialized()) {
            AudioPlayer.abandonAudioFocus()
            // The flag is cleared first so the writer loop stops reading before the recorder is
            // stopped and released.
            isRecording = false
            audioRecorder!!.stop()
            audioRecorder!!.release()
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
            // A value of -1 means no active session.
            audioSessionId = -1
            val writer = WaveHeaderWriter(
                filePath,
                config
            )
            // Taken when the writer coroutine has no write under way; with the flag cleared above it
            // writes nothing more, so the header counts every byte of the file. Not a wait for the
            // coroutine itself, which may be waiting for the main thread this runs on.
            synchronized(this) { writer.writeHeader() }
        }
    }

    /**
     * Checks if the audio recorder is initialized.
     * @return true if the audio recorder is initialized, false otherwise.
     */
    private fun isAudioRecorderInitialized(): Boolean {
        return audioRecorder?.state == AudioRecord.STATE_INITIALIZED
    }

    /**
     * Checks if recording is currently in progress.
     * @return true if recording is in progress, false otherwise.
     */
    fun isRecordingOnProgress(): Boolean {
        return isRecording
    }

    /**
     * Animates the audio record button based on the given amplitude.
     * @param ampVal The amplitude value.
     */
    internal fun animateAudioRecordButton(ampVal: Float) {
        // On the first call prevAmp is still 0, so it is seeded from the previous amplitude before
        // that value is overwritten.
        if (prevAmp == 0F)
            prevAmp = amplitude
        amplitude = ampVal
        // The ratio starts at 1 for silence and is capped at 1.55. For example, amplitude 19550.1
        // gives 1.5, and any amplitude from about 21505 up gives 1.55.
        ampRatio = (amplitude / 39100.2F) + 1
        if (ampRatio > 1.55f) ampRatio = 1.55f
        samples.add(ampRatio)
        // Ratios are collected in pairs, and the button animates only on every second call, using
        // the larger of the two. The list is then replaced so the next pair starts empty.
        if (samples.size == 2) {
            ampRatio = max(samples[0], samples[1])
            activity.runOnUiThread {
                // Rising amplitude scales over 50 ms and falling amplitude over 30 ms. Each
                // animation sets prevAmp when it ends, so the next comparison uses the last shown
                // level.
                if (amplitude >= prevAmp) {
                    chatBottomTempParent.animate()
                        .scaleX(ampRatio)
                        .scaleY(ampRatio)
                        .setDuration(50L)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {}
                            override fun onAnimationEnd(animator: Animator) {
                                prevAmp = amplitude
                            }

                            override fun onAnimationCancel(animator: Animator) {}
                            override fun onAnimationRepeat(animator: Animator) {}
                        })

                } else {
                    chatBottomTempParent.animate()
                        .scaleX(ampRatio)
                        .scaleY(ampRatio)
                        .setDuration(30L)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {}
                            override fun onAnimationEnd(animator: Animator) {
                                prevAmp = amplitude
                            }

                            override fun onAnimationCancel(animator: Animator) {}
                            override fun onAnimationRepeat(animator: Animator) {}
                        })


                }
            }

            samples = ArrayList()
        }


    }

    private fun getBluetoothDevice(): AudioDeviceInfo? {
        val inputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
        for (deviceInfo in inputDevices) {
            if (deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return deviceInfo
            }
        }
        return null
    }
}
