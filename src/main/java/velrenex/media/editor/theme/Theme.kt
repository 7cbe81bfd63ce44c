/*
 * Wraps editor content in a default body text style and keeps the editor preferences visible to
 * it, so composables passed as content inherit both.
 */
package velrenex.media.editor.theme

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import velrenex.media.editor.LocalMediaEditorPreferences

@Composable
internal fun MediaEditorTheme(content: @Composable () -> Unit) {
    // Applies to each descendant that reads LocalTextStyle, unless an inner ProvideTextStyle or an
    // explicit style overrides it.
    ProvideTextStyle(
        TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            letterSpacing = 0.5.sp
        )
    ) {
        // Passes the current preferences on unchanged, so content sees the same
        // LocalMediaEditorPreferences value the surrounding composition supplies.
        CompositionLocalProvider(LocalMediaEditorPreferences provides LocalMediaEditorPreferences.current) {
            content()
        }
    }
}
