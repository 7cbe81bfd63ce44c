/*
 * Writes a 44-byte WAV (RIFF) header into the start of an existing audio file whose sample data
 * follows those 44 bytes. writeHeader measures the file, derives sizes and rates from the
 * WaveConfig, gets the bytes from getWavFileHeaderByteArray and overwrites bytes 0 to 43 in place.
 * It should run after all sample data is written, because the sizes come from the file length at
 * the time of the call.
 */
package com.zoho.cliq.chatclient.ui.audio

import android.media.AudioFormat
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile

class WaveHeaderWriter(private val filePath: String, private val waveConfig: WaveConfig) {

    fun writeHeader() {
        val fileInputStream = FileInputStream(File(filePath))
        // The first 44 bytes are counted as header space, so a 32044-byte file gives 32000 bytes
        // of audio.
        val totalAudioLen: Long = (fileInputStream.channel.size() - 44)
        fileInputStream.close()
        // The RIFF ChunkSize counts everything after its own 8 bytes, so 32000 + 36 = 32036.
        val totalDataLen: Long = totalAudioLen + 44 - 8
        val longSampleRate: Long = waveConfig.sampleRate.toLong()
        // Any channel value other than CHANNEL_IN_MONO is written as two channels.
        var channel = if (waveConfig.channels == (AudioFormat.CHANNEL_IN_MONO)) {
            1
        } else {
            2
        }
        // For 16-bit samples at 16000 Hz mono, this is 16 * 16000 * 1 / 8 = 32000 bytes per
        // second.
        val byteRate: Long = (bitPerSample(waveConfig.audioEncoding) * waveConfig.sampleRate * channel / 8).toLong()
        val header: ByteArray = getWavFileHeaderByteArray(
            totalAudioLen,
            totalDataLen,
            longSampleRate,
            channel,
            byteRate,
            bitPerSample(waveConfig.audioEncoding),
            waveConfig.audioEncoding == AudioFormat.ENCODING_PCM_FLOAT
        )
        // Opening in "rw" mode keeps the file's contents, so only the header bytes are replaced.
        val file = RandomAccessFile(File(filePath), "rw")
        file.seek(0) // to the beginning
        file.write(header, 0, 44)
        file.close()
    }

    private fun getWavFileHeaderByteArray(
        totalAudioLen: Long,
        totalDataLen: Long,
        longSampleRate: Long,
        channels: Int,
        byteRate: Long,
        bitsPerSample: Int,
        isFloat: Boolean
    ): ByteArray {
        // Every multi-byte field is little-endian with the low byte first, so 32000 (0x7D00) is
        // stored as 00 7D 00 00. Format code 3 marks IEEE float samples and 1 marks plain PCM.
        return byteArrayOf( // RIFF header
            'R'.code.toByte(), 'I'.code.toByte(), 'F'.code.toByte(), 'F'.code.toByte(), // ChunkID
            (totalDataLen and 0xff).toByte(),
            (totalDataLen shr 8 and 0xff).toByte(),
            (totalDataLen shr 16 and 0xff).toByte(),
            (totalDataLen shr 24 and 0xff).toByte(), // ChunkSize
            'W'.code.toByte(), 'A'.code.toByte(), 'V'.code.toByte(), 'E'.code.toByte(), // Format
            // fmt subchunk
            'f'.code.toByte(), 'm'.code.toByte(), 't'.code.toByte(), ' '.code.toByte(), // Subchunk1ID
            16, 0, 0, 0, // Subchunk1Size
            (if (isFloat) 3 else 1).toByte(),
            0, // AudioFormat
            channels.toByte(), 0, // NumChannels
            (longSampleRate and 0xff).toByte(),
            (longSampleRate shr 8 and 0xff).toByte(),
            (longSampleRate shr 16 and 0xff).toByte(),
            (longSampleRate shr 24 and 0xff).toByte(), // SampleRate
            (byteRate and 0xff).toByte(),
            (byteRate shr 8 and 0xff).toByte(),
            (byteRate shr 16 and 0xff).toByte(),
            (byteRate shr 24 and 0xff).toByte(), // ByteRate
            ((channels * bitsPerSample) / 8).toByte(), 0, // BlockAlign
            bitsPerSample.toByte(), 0, // BitsPerSample
            // data subchunk
            'd'.code.toByte(), 'a'.code.toByte(), 't'.code.toByte(), 'a'.code.toByte(), // Subchunk2ID
            (totalAudioLen and 0xff).toByte(),
            (totalAudioLen shr 8 and 0xff).toByte(),
            (totalAudioLen shr 16 and 0xff).toByte(),
            (totalAudioLen shr 24 and 0xff).toByte() // Subchunk2Size
        )
    }

}
