/*
 * Checks that toPath turns an SVG path string into a Compose path scaled to a requested size.
 */
package velrenex.media.editor.utils.ktx

import android.app.Application
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PathExtensionsTest {
    @Test
    fun aPathAwayFromTheOriginIsLaidOntoTheSizeAskedFor() {
        // The 10 × 10 square at (10, 10) is moved to the origin and scaled tenfold, so its bounds
        // fill 0 to 100 each way.
        val path = "M10 10H20V20H10Z".toPath(Size(100f, 100f))
        assertEquals(Rect(0f, 0f, 100f, 100f), path.getBounds())
    }
}
