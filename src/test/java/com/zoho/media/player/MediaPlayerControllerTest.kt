/*
 * Plays media through MediaPlayerController under Robolectric and records which listener callbacks
 * fire. play() attaches a TextureView and a listener that appends event names, calls initMedia and
 * then play, and polls until ready or error is recorded. Each test releases its controller when it
 * is done.
 */
package com.zoho.media.player

import android.app.Application
import android.net.Uri
import android.os.Looper
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPlayerControllerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun play(file: File, events: MutableList<String>) = play(Uri.fromFile(file), events)

    private fun play(uri: Uri, events: MutableList<String>): MediaPlayerController {
        val controller = MediaPlayerController(RuntimeEnvironment.getApplication())
        controller.videoTextureView = android.view.TextureView(RuntimeEnvironment.getApplication())
        controller.listener = object : MediaPlayerController.MediaPlayerListener {
            override fun onReady() { events += "ready" }
            override fun onPlay() { events += "play" }
            override fun onError(error: Exception) { events += "error" }
        }
        controller.initMedia(uri, null, mapOf(), false)
        controller.play()
        val end = System.currentTimeMillis() + 60_000
        // The loop sleeps and idles the main looper in 50 ms steps. It ends as soon as ready or
        // error is recorded, or after 60 seconds with neither.
        while (System.currentTimeMillis() < end && "ready" !in events && "error" !in events) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        return controller
    }

    /** One second of 8 kHz mono 16-bit silence as a WAV file. */
    private fun wav(): File {
        val data = 16000
        // The 44-byte header holds: chunk size 36 + 16000, format 1, 1 channel, 8000 Hz, byte rate
        // 16000 (8000 samples × 2 bytes), block align 2 and 16 bits. The data size of 16000 bytes
        // makes exactly one second of samples.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        return tmp.newFile("tone.wav").apply { writeBytes(header.array() + ByteArray(data)) }
    }

    @Test
    fun aFileIsPreparedAndPlayed() {
        val events = mutableListOf<String>()
        val controller = play(wav(), events)
        assertTrue(events.toString(), "ready" in events && "play" in events)
        controller.release()
    }

    @Test
    fun aStreamOfAnUnsupportedTypeReachesTheListenerAsAnError() {
        val events = mutableListOf<String>()
        // An rtsp URI is expected to end in an error callback.
        val controller = play(Uri.parse("rtsp://localhost/live"), events)
        assertTrue(events.toString(), "error" in events)
        controller.release()
    }

    @Test
    fun aFileNoExtractorReadsReachesTheListenerAsAnError() {
        val events = mutableListOf<String>()
        // The file is 4096 bytes, all 7, under an .mp4 name. Since no extractor reads it, error
        // must be recorded and ready must not.
        val controller = play(tmp.newFile("junk.mp4").apply { writeBytes(ByteArray(4096) { 7 }) }, events)
        assertTrue(events.toString(), "error" in events && "ready" !in events)
        controller.release()
    }
}
