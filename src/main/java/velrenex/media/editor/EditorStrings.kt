package velrenex.media.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The editor's labels that code reads by name, from the editor's string resources.
 */
internal object EditorStrings {
    val done: String
        @Composable get() = stringResource(R.string.media_editor_app_bar_done)
}
