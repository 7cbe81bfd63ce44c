package velrenex.media.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared content of the editor's "Done" button.
internal object `ComposableSingletons$EditorLayoutKt` {
    /**
     * Held in a val of an object, so this lambda is created once and reused.
     */
    internal val `lambda$522848260`: @Composable RowScope.() -> Unit = {
        Text("Done")
    }
}
