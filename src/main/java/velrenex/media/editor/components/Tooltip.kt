/*
 * Wraps content in a Material 3 TooltipBox that shows the given text in a plain rounded tooltip,
 * white on the editor's gray from LocalMediaEditorPreferences. The tooltip's state is remembered
 * per call site, and it is placed by the plain-tooltip position provider with a configurable gap
 * to the anchor.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import velrenex.media.editor.LocalMediaEditorPreferences

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun Tooltip(
    text: String,
    modifier: Modifier = Modifier,
    spacingBetweenTooltipAndAnchor: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    val colors = LocalMediaEditorPreferences.current.colors
    // Holds whether the tooltip is visible across recompositions, and TooltipBox shows or hides it
    // as the user interacts with the anchor.
    val state = rememberTooltipState()
    // With the default spacing of 0 dp, the tooltip sits directly against its anchor.
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(spacingBetweenTooltipAndAnchor),
        tooltip = {
            PlainTooltip(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(8.dp),
                contentColor = Color.White,
                containerColor = colors.gray
            ){
                // A space on each side of the text widens the bubble slightly, and wrapContentSize
                // lets it fit the text.
                Text(
                    text = " $text ",
                    textAlign = TextAlign.Center
                )
            }

        },
        state = state,
        modifier = modifier,
        content = content
    )
}
