/*
 * Saves an empty recent-colour list through Preferences and reads it back, expecting an empty
 * list, with runBlocking driving the suspend calls.
 */
package velrenex.media.editor.utils

import android.app.Application
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesTest {
    @Test
    fun anEmptyRecentColorListComesBackEmpty() = runBlocking {
        // Preferences needs init with a context before anything is saved or read.
        Preferences.init(RuntimeEnvironment.getApplication())
        Preferences.saveColors(emptyList())
        assertEquals(emptyList<Color>(), Preferences.getColors())
    }
}
