/*
 * Runs the image compression and video transcode entry points under Robolectric with native
 * graphics, so Bitmap encoding and decoding really happen on files in a temporary folder. One test
 * writes a 2000x1000 PNG, compresses it with Max720 and MediumQuality, then checks the output's
 * dimensions and byte length. The other checks that a text file is refused and that a transcode
 * reports failure through its Result.
 */
package com.zoho.media.transcoding

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.zoho.media.ZohoMedia
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaCompressionTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun compressImageResizesToTheDimensionAndWritesASmallerFile() {
        val input = tmp.newFile("big.png")
        val bitmap = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)
        // Sets sparse pixels of varied colour so the PNG has content to compress; step 7 by step 5
        // sets 286 by 200 pixels.
        for (x in 0 until 2000 step 7) for (y in 0 until 1000 step 5) bitmap.setPixel(x, y, Color.rgb(x % 255, y % 255, 90))
        input.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val output = File(tmp.root, "small.jpg")

        assertTrue(ZohoMedia.compressImage(input, output, MediaDimension.Max720, MediaCompression.MediumQuality()))

        val bounds = BitmapFactory.decodeFile(output.path)
        // A 2:1 source scaled to Max720 must fit within 1280x720 and stay landscape; the message
        // shows the actual size if it does not.
        assertTrue("${bounds.width}x${bounds.height}", bounds.width <= 1280 && bounds.height <= 720 && bounds.width > bounds.height)
        // The output must be non-empty and smaller than the PNG it came from.
        assertTrue(output.length() in 1 until input.length())
    }

    @Test
    fun nonImagesAreRefusedAndAVideoTranscodeReportsFailure() {
        val text = tmp.newFile("notes.txt").apply { writeText("plain") }
        assertFalse(ZohoMedia.compressImage(text, File(tmp.root, "out.jpg")))

        // No codec runs under Robolectric: the transcode ends in a failed Result, not a throw.
        val video = tmp.newFile("clip.mp4").apply { writeBytes(ByteArray(64)) }
        // runBlocking waits for the suspending transcode to return its Result; the trailing lambda
        // does nothing.
        val result = runBlocking { ZohoMedia.transcode(video, File(tmp.root, "out.mp4")) { } }
        assertTrue(result.isFailure)
    }
}
