/*
 * Renders the editor's text layers over a canvas, plus a small button for adding text. TextOverlay
 * draws each entry of TextUiState.textStates as a plain, unselected TextArea. If a text state is
 * selected, it draws that one again inside a canvas-sized Box that paints snapping guide lines
 * behind it, and connects transform, edit, delete and copy callbacks to TextUiState. All area
 * changes go through TextUiState.onTextAreaChange with this composable's context and text
 * measurer. For the selected text they also trigger a short vibration when snapping begins.
 * AddTextButton is a separate rounded, clickable row with an icon and a label.
 */
package velrenex.media.editor.components

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.TextUiState
import velrenex.media.editor.textPadding
import velrenex.media.editor.components.shapes.drawSnappingLines

@Composable
fun TextOverlay(
    isActive: Boolean,
    textUiState: TextUiState,
    canvasSize: Size,
    modifier: Modifier = Modifier,
    onTextSelect: () -> Unit,
) {
    val context = LocalContext.current
    // Looked up on each recomposition; it is used only for the snapping vibration in the selected
    // TextArea's area-change callback.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // Remembered so the same measurer is handed to every onTextAreaChange call, which needs it
    // together with the context to measure text.
    val textMeasurer = rememberTextMeasurer()
    // Kept across recompositions so the vibration fires once per snapping episode rather than on
    // every area change while snapped.
    var isSnappingVibrated by remember { mutableStateOf(false) }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Every listed state is drawn visible and unselected, and is given only click, text and
        // area callbacks, with no transform, edit, delete or copy handlers. A click runs
        // onTextSelect before textUiState.selectText.
        textUiState.textStates.value.forEach { textState ->
            TextArea(
                id = textState.id,
                text = textState.text,
                visible = true,
                isSelected = false,
                isActive = isActive,
                canvasSize = canvasSize,
                textStyle = textState.style,
                size = textState.size,
                offset = textState.offset,
                rotation = textState.rotation,
                scale = textState.scale,
                padding = textState.padding,
                onClick = {
                    onTextSelect()
                    textUiState.selectText(textState)
                },
                onTextChange = textUiState::onTextChange,
                onTextAreaChange = {
                    textUiState.onTextAreaChange(context, it, textMeasurer)
                },
            )
        }
        // Reading the state's value here makes this composable recompose when the selection
        // changes or is cleared.
        val selectedTextState = textUiState.selectedTextState.value
        if (selectedTextState != null) {
            Box(
                modifier = with(LocalDensity.current) {
                    // canvasSize is in pixels, so it is converted to dp to make this Box cover
                    // exactly the canvas. The guide lines drawn in its coordinates then line up
                    // with the text offsets.
                    Modifier.size(
                        width = canvasSize.width.toDp(),
                        height = canvasSize.height.toDp()
                    )
                }
                    .drawBehind {
                        // The three snap flags select which guide lines drawSnappingLines paints
                        // around the selected text's bounds.
                        val snapByWidth = selectedTextState.snapByWidth
                        val snapByHeight = selectedTextState.snapByHeight
                        val snapByRotation = selectedTextState.snapByRotation
                        drawSnappingLines(
                            snapByWidth = snapByWidth,
                            snapByHeight = snapByHeight,
                            snapByRotation = snapByRotation,
                            shape = Rect(selectedTextState.offset, selectedTextState.size),
                            rotation = selectedTextState.rotation
                        )
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The selected text is hidden while editMode is true, and it uses the shared
                // textPadding instead of the state's own padding value.
                TextArea(
                    id = selectedTextState.id,
                    text = selectedTextState.text,
                    visible = !textUiState.editMode.value,
                    isSelected = true,
                    isActive = isActive,
                    canvasSize = canvasSize,
                    textStyle = selectedTextState.style,
                    size = selectedTextState.size,
                    offset = selectedTextState.offset,
                    rotation = selectedTextState.rotation,
                    scale = selectedTextState.scale,
                    padding = textPadding,
                    onTransform = { pan: Offset, zoom: Float, angle: Float ->
                        textUiState.onTransform(pan, zoom, angle)
                    },
                    onTransformEnd = textUiState::onDragEnd,
                    onEdit = textUiState::showEditMode,
                    onDelete = textUiState::deleteText,
                    onCopy = textUiState::copyText,
                    onTextChange = textUiState::onTextChange,
                    onTextAreaChange = {
                        textUiState.onTextAreaChange(context, it, textMeasurer)
                        // Vibrate only once when snapping starts, reset when it stops
                        val isSnapping = selectedTextState.snapByWidth
                                || selectedTextState.snapByHeight
                                || selectedTextState.snapByRotation
                        if (isSnapping && !isSnappingVibrated) {
                            // Traced example: the first area change with snapByWidth true vibrates
                            // for 10 ms at default amplitude and sets the flag. Later changes that
                            // are still snapped do nothing. A change with all three flags false
                            // clears the flag, so the next snap vibrates again.
                            vibrator.vibrate(
                                VibrationEffect.createOneShot(
                                    10,
                                    VibrationEffect.DEFAULT_AMPLITUDE
                                )
                            )
                            isSnappingVibrated = true
                        } else if (!isSnapping) {
                            isSnappingVibrated = false
                        }
                    },
                )
            }
        }
    }
}

@Composable
fun AddTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The editor preferences supply the button's background color.
    val preferences = LocalMediaEditorPreferences.current
    Row(
        modifier = modifier
            .background(
                color = preferences.colors.surfaceContainerLow,
                shape = RoundedCornerShape(18.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's content description uses the same string resource as the visible label.
        Icon(
            painter = painterResource(R.drawable.media_editor_shapes),
            contentDescription = stringResource(R.string.media_editor_add_text),
            modifier = Modifier.size(16.dp),
            tint = Color.White
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.media_editor_add_text),
            color = Color.White,
            fontSize = 12.sp
        )
        // A 2 dp spacer follows the label, so the right edge ends up slightly wider than the 10 dp
        // horizontal padding alone.
        Spacer(modifier = Modifier.width(2.dp))
    }
}
