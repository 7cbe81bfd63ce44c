package com.zoho.cliq.chatclient.ui.audio

import android.media.AudioFormat

/**
 * channels holds an AudioFormat channel mask, not a channel count.
 */
data class WaveConfig(var sampleRate : Int = 16000, var channels : Int = 16, var audioEncoding: Int = AudioFormat.ENCODING_PCM_16BIT)

/**
 * Float PCM maps to 32; any other encoding except 8-bit PCM maps to 16.
 */
fun bitPerSample(audioEncoding: Int): Int {
    return when (audioEncoding) {
        AudioFormat.ENCODING_PCM_16BIT-> 16
        AudioFormat.ENCODING_PCM_8BIT-> 8
        AudioFormat.ENCODING_PCM_FLOAT-> 32
        else -> 16
    }
}
