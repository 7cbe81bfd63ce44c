package com.zoho.cliq.chatclient.ui.views

import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A voice message's waveform, decoded from its file (no chat sign-in). */
@RunWith(RobolectricTestRunner::class)
class WaveformViewTest {
    private fun openDescriptors() = File("/proc/self/fd").list()!!.size

    /** Decoding a file leaves no descriptor of it open, however often it is decoded. */
    @Test
    fun decodingAFileLeavesNoDescriptorOpen() {
        val wav = File.createTempFile("voice", ".wav").apply { writeBytes(ByteArray(44 + 4_000) { (it % 7).toByte() }) }
        val context = RuntimeEnvironment.getApplication()
        runBlocking { WaveformView.getAmplitudesFromAudioFile(context, Uri.fromFile(wav), 300) }
        val before = openDescriptors()
        runBlocking { repeat(20) { WaveformView.getAmplitudesFromAudioFile(context, Uri.fromFile(wav), 300) } }
        val leaked = openDescriptors() - before
        assertTrue("$leaked descriptors left open", leaked < 5)
    }
}
