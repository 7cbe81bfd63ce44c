/*
 * Shows a Material 3 alert dialog with styled confirm and cancel text buttons and places it
 * according to device posture and screen width. Each button collects its pressed state from its
 * own remembered interaction source and turns it into a translucent container color. Both click
 * handlers run click haptic feedback before calling the caller's callback. Platform default width
 * is turned off, so the fixed 328 dp width and the private layout modifier below decide the
 * dialog's size and where it sits.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.isFoldedTableTopMode
import velrenex.media.editor.utils.performClickHapticFeedback

@Composable
fun AlertDialog(
    dialogTitle: String,
    dialogText: String,
    modifier: Modifier = Modifier,
    confirmText: String = dialogTitle,
    dismissText: String = stringResource(R.string.media_editor_cancel),
    onConfirmation: () -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    val colorScheme = LocalMediaEditorPreferences.current.colors
    // Remembered so the same source survives recomposition; a fresh source on each recomposition
    // would lose the press state.
    val confirmInteractionSource = remember { MutableInteractionSource() }
    val isConfirmButtonPressed by confirmInteractionSource.collectIsPressedAsState()
    val cancelInteractionSource = remember { MutableInteractionSource() }
    val isCancelButtonPressed by cancelInteractionSource.collectIsPressedAsState()
    // A pressed button gets its tint at 20 percent alpha; otherwise its container stays
    // transparent.
    val cancelBackgroundColor =
        if (isCancelButtonPressed) Color.White.copy(alpha = 0.2f) else Color.Transparent
    val confirmBackgroundColor =
        if (isConfirmButtonPressed) Color(0xFFFF4F47).copy(alpha = 0.2f) else Color.Transparent
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // For example, a 411 dp wide screen is not wide, while an 840 dp one is.
    val isWideScreen = screenWidthDp >= 600
    // Without this flag the platform width limit would apply, so the width(328.dp) below would not
    // be the only width rule.
    val dialogProperties = DialogProperties(
        usePlatformDefaultWidth = false
    )
    // The order of the chain matters: the 16 dp padding wraps the positioning modifier, which then
    // measures the 328 dp wide content with the padded constraints.
    val dialogModifier = modifier
        .padding(16.dp)
        .then(
            if (isFoldedTableTopMode().value) {
                Modifier.dialogPosition(DialogPosition.Bottom)
            } else if (isWideScreen) {
                Modifier.dialogPosition(DialogPosition.Top)
            } else {
                Modifier
            }
        )
        .width(328.dp)

    // The full name calls the library dialog rather than this function of the same name.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = {
                    context.performClickHapticFeedback()
                    onConfirmation()
                },
                interactionSource = confirmInteractionSource,
                colors = ButtonDefaults.buttonColors(containerColor = confirmBackgroundColor)
            ) {
                Text(text = confirmText, color = Color(0xFFFF4F47))
            }
        },
        modifier = dialogModifier,
        dismissButton = {
            TextButton(
                onClick = {
                    context.performClickHapticFeedback()
                    onDismissRequest()
                },
                interactionSource = cancelInteractionSource,
                colors = ButtonDefaults.buttonColors(containerColor = cancelBackgroundColor)
            ) {
                Text(text = dismissText, color = Color.White)
            }
        },
        title = { Text(text = dialogTitle, color = Color.White) },
        text = { Text(text = dialogText, color = Color.White) },
        containerColor = colorScheme.surfaceContainerHigh,
        properties = dialogProperties
    )
}

// Fills the available space and places the content at the given edge.
private fun Modifier.dialogPosition(position: DialogPosition) =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // Reporting the maximum size lets the branches below place the content anywhere in the
        // whole area instead of wrapping it.
        layout(constraints.maxWidth, constraints.maxHeight) {
            when (position) {
                DialogPosition.Bottom -> {
                    // With maxWidth 1080 px and a placeable 861 px wide, x is 109. y puts the
                    // bottom edge on the bottom of the padded area.
                    val x = (constraints.maxWidth - placeable.width) / 2
                    val y = constraints.maxHeight - placeable.height
                    // A z-index of 10 draws the dialog above any sibling placed with a lower
                    // z-index.
                    placeable.place(x, y, 10f)
                }

                DialogPosition.Top -> {
                    val x = (constraints.maxWidth - placeable.width) / 2
                    // The fixed 70 dp offset is converted with the current density. At density
                    // 2.625 it becomes 183.75, which toInt truncates to 183 px.
                    val y = 70.dp.toPx().toInt()
                    placeable.place(x, y, 10f)
                }

                // Right and Left center the content vertically and push it against the right or
                // left edge.
                DialogPosition.Right -> {
                    val x = constraints.maxWidth - placeable.width
                    val y = (constraints.maxHeight - placeable.height) / 2
                    placeable.place(x, y, 10f)
                }

                DialogPosition.Left -> {
                    val x = 0
                    val y = (constraints.maxHeight - placeable.height) / 2
                    placeable.place(x, y, 10f)
                }
            }
        }
    }

private enum class DialogPosition { Bottom, Top, Right, Left }
