/*
 * Tests MediaTransformer's image and audio calls on JPEG, WebP and PNG files written to a
 * temporary folder. Each call returns a Result: getOrThrow unwraps a success, and failures are
 * read through exceptionOrNull or isFailure. The options lambda sets resize, quality and output
 * format for that call only, which one test checks.
 */
package velrenex.media.transformer

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import velrenex.media.transformer.internals.image.resize
import velrenex.media.transformer.internals.image.setOutputFormat
import velrenex.media.transformer.internals.image.setQuality
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaTransformerTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A solid red JPEG; a second one in the same test needs its own name, because newFile throws
     * on an existing file.
     */
    private fun jpeg(width: Int, height: Int, name: String = "photo.jpg"): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        return folder.newFile(name).apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
    }

    @Test
    fun transformImageResizesTheLongEdgeToThePresetAndWritesAJpeg() = runBlocking {
        // Max480 brings the long edge of 1600 × 1200 down to 480, and the short edge follows the
        // ratio: 1200 × 480 / 1600 = 360.
        val output = MediaTransformer.transformImage(jpeg(1600, 1200), folder.newFolder("out")) {
            resize(Dimension.Max480)
            setQuality(Quality.Low)
        }.getOrThrow()

        // Reads only the size and MIME type, without decoding pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(output.absolutePath, bounds)
        assertEquals(480, bounds.outWidth)
        assertEquals(360, bounds.outHeight)
        assertEquals("image/jpeg", bounds.outMimeType)
        // The output name starts from the input's base name, photo, and carries the jpg extension.
        assertTrue(output.name.startsWith("photo_") && output.extension == "jpg")
    }

    @Test
    fun transformImageKeepsAWebpWithoutExtensionAsWebp() = runBlocking {
        // The input has no extension, so WebP can only be told from its bytes.
        val webp = folder.newFile("picture").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP, 90, it) }
        }
        val output = MediaTransformer.transformImage(webp, folder.newFolder("out")) { setQuality(Quality.Low) }.getOrThrow()
        assertEquals("webp", output.extension)
    }

    @Test
    fun transformFailsForAMissingInputOrAnOutOfRangeQuality() = runBlocking {
        // A missing input yields a failed Result rather than a thrown exception.
        val missing = MediaTransformer.transformImage(File(folder.root, "none.jpg"), folder.root) {}
        assertTrue(missing.exceptionOrNull()!!.message!!.contains("does not exist"))
        // A custom quality of 101 must fail.
        val badQuality = MediaTransformer.transformImage(jpeg(10, 10), folder.root) { setQuality(Quality.Custom(101)) }
        assertTrue(badQuality.isFailure)
    }

    @Test
    fun optionsOfOneTransformDoNotCarryIntoTheNext() = runBlocking {
        MediaTransformer.transformImage(jpeg(1600, 1200), folder.newFolder("a")) { resize(Dimension.Max480) }.getOrThrow()
        // A fresh 1600 px wide input comes out 1600 px wide, so the Max480 resize from the call
        // before is not applied.
        val next = MediaTransformer.compressImage(jpeg(1600, 1200, "other.jpg"), folder.newFolder("b"), Quality.High).getOrThrow()
        assertEquals(1600, BitmapFactory.decodeFile(next.absolutePath).width)

        val context = RuntimeEnvironment.getApplication()
        val missing = File(folder.root, "none.m4a")
        // Its result is ignored; the next call, with no options, must fail only because the file
        // is missing, not because of the quality set here.
        MediaTransformer.transformAudio(context, missing, folder.root) { setQuality(Quality.Custom(101)) }
        val audio = MediaTransformer.transformAudio(context, missing, folder.root) {}
        assertTrue(audio.exceptionOrNull()!!.message!!.contains("does not exist"))
    }

    @Test
    fun transformImageNamesTheOutputForTheRequestedFormat() = runBlocking {
        val output = MediaTransformer.transformImage(jpeg(20, 10), folder.newFolder("out")) {
            setOutputFormat(Format.PNG)
        }.getOrThrow()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(output.absolutePath, bounds)
        // Requesting PNG must give both PNG content and a png extension.
        assertEquals("image/png", bounds.outMimeType)
        assertEquals("png", output.extension)
    }
}
