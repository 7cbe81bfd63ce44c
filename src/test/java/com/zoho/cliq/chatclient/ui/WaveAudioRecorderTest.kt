package com.zoho.cliq.chatclient.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.RelativeLayout
import com.zoho.cliq.chatclient.api.CliqClient
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord

/** The voice recorder's WAV file, with the microphone as Robolectric's AudioRecord gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.zoho.cliq.chatclient.test.waverecorder"])
class WaveAudioRecorderTest {
    @After
    fun microphone() = ShadowAudioRecord.clearSource()

    /**
     * Stopped while the writer waits on the microphone for its second buffer: what the microphone gives after that
     * is not put after the header, so the header's data size is the file's length less the header.
     */
    @Test
    fun theHeaderCountsEveryByteOfTheStoppedRecording() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CliqClient.Builder(activity.application, "com.zoho.shifts", "ZohoShifts", 101, false).build()
        val reads = AtomicInteger()
        val waiting = CountDownLatch(1)
        val gives = CountDownLatch(1)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                if (reads.incrementAndGet() == 2) {
                    waiting.countDown()
                    gives.await()
                }
                return sizeInBytes
            }
        })
        val file = File(activity.cacheDir, "VoiceMessage_test.wav")
        val recorder = WaveAudioRecorder(file.path, RelativeLayout(activity), activity)

        recorder.startRecording()
        val main = shadowOf(Looper.getMainLooper())
        while (!waiting.await(10, TimeUnit.MILLISECONDS)) main.idle()
        recorder.stopRecording()
        gives.countDown()
        repeat(30) { Thread.sleep(10); main.idle() }

        val dataSize = ByteBuffer.wrap(file.readBytes(), 40, 4).order(ByteOrder.LITTLE_ENDIAN).int
        assertEquals(file.length() - 44, dataSize.toLong())
    }
}
