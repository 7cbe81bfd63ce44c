/*
 * Draws a compact button that plays a click haptic before running the caller's onClick, with
 * colors taken from the editor-wide LocalMediaEditorPreferences.
 */
package velrenex.media.editor.components

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.utils.performClickHapticFeedback

@Composable
internal fun ResetButton(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.media_editor_app_bar_reset),
    onClick: () -> Unit
) {
    val context = LocalContext.current
    val colors = LocalMediaEditorPreferences.current.colors
    
    // Keyed on context and onClick, so recompositions reuse the same lambda and rebuild it only
    // when either changes, which keeps it from calling an outdated onClick.
    val onClickWithHaptics = remember(context, onClick) {
        {
            // Feedback fires before onClick on every press.
            context.performClickHapticFeedback()
            onClick()
        }
    }
    // A 1 dp default minimum applied from outside stops the button's own larger default minimum
    // from taking effect, so its size follows the 10 by 6 dp padding and 12 sp text; the container
    // is the lowest surface color at half alpha.
    Button(
        onClick = onClickWithHaptics,
        modifier = modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.surfaceContainerLowest.copy(.5f)
        ),
        contentPadding = PaddingValues(
            horizontal = 10.dp,
            vertical = 6.dp
        )
    ) {
        Text(text = text, color = colors.onPrimary, fontSize = 12.sp)
    }
}
