/*
 * Robolectric Compose tests of MediaEditor. Each test writes a white JPEG to a temporary folder,
 * composes the editor over it and waits for its Save button, then drives it with touches, clicks
 * or typed text. Most tests then save and decode the written file to check its pixels or size,
 * while others check what the screen shows. Native graphics mode gives real pixels, and the shadow
 * on PathIteratorImpl only takes effect because its package is listed as instrumented. The compose
 * rule reaches its activity through BuiltActivityRule, which builds it before each test.
 */
package velrenex.media.editor

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * androidx.graphics.path loads its Android-only JNI library in a static initializer, even on
 * API 34+ where the iteration itself goes through the platform; the load is skipped here.
 */
@Implements(className = "androidx.graphics.path.PathIteratorImpl", isInAndroidSdk = false)
class ShadowPathIteratorImpl {
    /**
     * __staticInitializer__ is the name Robolectric uses for a class's static initializer, and
     * this empty replacement means the library load never runs.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = Unit
    }
}

/** Hosts the composition in a plain ComponentActivity that Robolectric builds. */
class BuiltActivityRule : ExternalResource() {
    /**
     * Set in before(); as with any lateinit, reading it earlier throws.
     */
    lateinit var activity: ComponentActivity
    override fun before() {
        // setup() takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, shadows = [ShadowPathIteratorImpl::class], instrumentedPackages = ["androidx.graphics.path"])
class MediaEditorTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Wraps BuiltActivityRule so it runs around each test, and tells the compose rule which
     * activity hosts the content.
     */
    @get:Rule
    val compose = AndroidComposeTestRule(BuiltActivityRule()) { it.activity }

    private fun saveAndWait(saved: () -> File?) {
        // Saving finishes later, so the loop below polls up to 1200 × 50 ms, or 60 seconds. It
        // returns without failing and leaves the test's asserts to catch a save that never
        // arrived.
        compose.onNodeWithText("Save").performClick()
        // The save renders off the main thread and hops back to it between steps.
        repeat(1200) { if (saved() == null) { Thread.sleep(50); compose.waitForIdle() } }
    }

    private fun whiteJpeg(width: Int, height: Int): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // TemporaryFolder.newFile throws if the file already exists, so each test makes one input.
        return folder.newFile("input.jpg").apply {
            // Quality 100 keeps JPEG noise on the white small.
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
    }

    @Test
    fun aPenStrokeDrawnOnTheImageIsInTheSavedFile() {
        val input = whiteJpeg(300, 300)
        // Not created here; the editor writes it on save.
        val output = File(folder.root, "output.jpg")
        var saved: File? = null
        compose.setContent {
            MediaEditor(input, output, EditorType.Annotate(), onDiscard = {}, onSave = { saved = it })
        }
        // The Save button showing means the editor has loaded.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Save")).fetchSemanticsNodes().isNotEmpty() }
        // A frame is drawn before the stroke: the canvas snapshots its last frame when drawing starts.
        compose.onRoot().captureToImage()

        compose.onRoot().performTouchInput {
            // Starts 60 px left of centre, and twelve 10 px moves end 60 px right of it, a 120 px
            // line.
            down(center - androidx.compose.ui.geometry.Offset(60f, 0f))
            repeat(12) { moveBy(androidx.compose.ui.geometry.Offset(10f, 0f)) }
            up()
        }
        compose.waitForIdle()
        saveAndWait { saved }

        // onSave must hand back the output file given to the editor.
        assertEquals(output, saved)
        val result = BitmapFactory.decodeFile(output.absolutePath)
        assertEquals(300, result.width)
        // The white image now holds a horizontal stroke: a wide, thin band of coloured pixels.
        val stroke = (0 until result.width).flatMap { x -> (0 until result.height).map { y -> x to y } }
            .filter { (x, y) -> Color.red(result.getPixel(x, y)) < 200 || Color.blue(result.getPixel(x, y)) < 200 }
        // A pixel counts as stroke when red or blue drops below 200, well under white's 255; the
        // marked pixels must span more than 100 px across and under 20 px down, a wide thin band.
        assertTrue(stroke.maxOf { it.first } - stroke.minOf { it.first } > 100)
        assertTrue(stroke.maxOf { it.second } - stroke.minOf { it.second } < 20)
    }

    @Test
    fun rotatingInTheCropEditorSavesTheImageTurnedAQuarter() {
        // A 300 × 200 landscape image, so a quarter turn shows up as swapped sides.
        val input = whiteJpeg(300, 200)
        val output = File(folder.root, "output.jpg")
        var saved: File? = null
        compose.setContent {
            MediaEditor(input, output, EditorType.Crop(), onDiscard = {}, onSave = { saved = it })
        }
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Save")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()

        // The transform bar under the image holds flip, then rotate.
        val buttons = compose.onAllNodes(hasClickAction() and isEnabled()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top > 300f && it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        // buttons keeps the enabled Button-role nodes whose top lies below 300 px in the root; the
        // second is clicked, matched by its semantics id.
        compose.onNode(SemanticsMatcher("rotate") { it.id == buttons[1].id }).performClick()
        // Moves the test clock one second ahead so anything the turn runs on that clock finishes
        // before saving.
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()
        saveAndWait { saved }

        val result = BitmapFactory.decodeFile(saved!!.absolutePath)
        // Sides swapped: the 300 × 200 input is saved as 200 × 300.
        assertEquals(200, result.width)
        assertEquals(300, result.height)
    }

    @Test
    fun textTypedInTheTextToolIsInTheSavedFile() {
        val input = whiteJpeg(300, 300)
        val output = File(folder.root, "output.jpg")
        var saved: File? = null
        compose.setContent {
            MediaEditor(input, output, EditorType.Annotate(), onDiscard = {}, onSave = { saved = it })
        }
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Save")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()

        compose.onNodeWithText("Text").performClick()
        // Types into the node that accepts text input; onNode fails if more than one node matches.
        compose.onNode(hasSetTextAction()).performTextInput("Hello")
        // More than one node may read Done, so the first is clicked.
        compose.onAllNodesWithText("Done")[0].performClick()
        compose.waitForIdle()
        saveAndWait { saved }

        val result = BitmapFactory.decodeFile(saved!!.absolutePath)
        // Samples every second pixel each way, 150 × 150 = 22,500 points for a 300 × 300 image,
        // and counts those with red or blue below 200; more than 50 must be marked.
        val marked = (0 until result.width step 2).sumOf { x ->
            (0 until result.height step 2).count { y -> Color.red(result.getPixel(x, y)) < 200 || Color.blue(result.getPixel(x, y)) < 200 }
        }
        assertTrue(marked > 50)
    }

    @Test
    fun backAfterAPenStrokeAsksBeforeDiscarding() {
        val input = whiteJpeg(300, 300)
        var discarded = false
        compose.setContent {
            MediaEditor(input, File(folder.root, "output.jpg"), EditorType.Annotate(), onDiscard = { discarded = true }, onSave = {})
        }
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Save")).fetchSemanticsNodes().isNotEmpty() }
        // A frame is drawn first, as in the pen test.
        compose.onRoot().captureToImage()
        compose.onRoot().performTouchInput {
            down(center)
            repeat(12) { moveBy(androidx.compose.ui.geometry.Offset(10f, 0f)) }
            up()
        }
        compose.waitForIdle()

        // The back dispatcher is called on the UI thread; with an edit made, it must not discard.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()

        // A confirmation offering to keep editing must appear, and onDiscard must not have been
        // called.
        compose.onNodeWithText("Keep editing").assertExists()
        assertFalse(discarded)
    }

    @Test
    fun theCropEditorAfterTheAnnotateOneShowsItsAspectRatios() {
        val input = whiteJpeg(300, 300)
        compose.setContent {
            // Two editors in order: Annotate first, then Crop.
            MediaEditor(input, File(folder.root, "output.jpg"), listOf(EditorType.Annotate(), EditorType.Crop()), onDiscard = {}, onSave = {})
        }
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Save")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()

        // The bottom tab is the lowest row of buttons: annotate, then crop.
        val buttons = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        // The tabs are the clickable nodes sharing the lowest top, sorted left to right, so the
        // second is Crop.
        val tabs = buttons.filter { it.boundsInRoot.top == buttons.maxOf { b -> b.boundsInRoot.top } }.sortedBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("crop tab") { it.id == tabs[1].id }).performClick()
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()

        // Square is one of the crop tool's aspect ratios, shown only once the Crop tab is open.
        compose.onNodeWithText("Square").assertExists()
    }
}
