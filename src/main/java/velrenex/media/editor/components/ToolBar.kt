/*
 * Draws the editor's tool picker as a column or a row, depending on the display mode and on device
 * orientation and fold posture, and reports tool, shape, stroke width and alpha changes through
 * callbacks instead of keeping the selection itself. ToolBar draws one ToolIcon for each entry in
 * toolsList. Each icon records its own position in root coordinates and passes it to its click
 * handler. ToolBar stores that position in toolPanelOffset and sets showToolPanel, which brings up
 * ToolPopupPanel at that point. The panel closes through onDismiss or after a shape is picked.
 */
package velrenex.media.editor.components

import android.content.res.Configuration

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.ShapeType
import velrenex.media.editor.ShapesState
import velrenex.media.editor.ToolState
import velrenex.media.editor.ToolType
import velrenex.media.editor.isFoldedTableTopMode
import velrenex.media.editor.isLandscape
import velrenex.media.editor.toolsList
import velrenex.media.editor.utils.DisplayMode
import velrenex.media.editor.utils.performClickHapticFeedback

@Composable
fun ToolBar(
    selectedTool: ToolState,
    selectedColor: Color,
    modifier: Modifier = Modifier,
    selectedShape: ShapesState? = null,
    displayMode: DisplayMode = DisplayMode.Auto,
    onToolChange: (ToolState) -> Unit,
    onShapeChange: (ShapeType) -> Unit,
    onStrokeWidthChange: (Float) -> Unit,
    onAlphaChange: (Float) -> Unit
) {
    val context = LocalContext.current
    val colors = LocalMediaEditorPreferences.current.colors

    // Both values are shared between the icon click handlers, which write them, and the popup,
    // which reads them. They survive recomposition only because of remember.
    var showToolPanel by remember { mutableStateOf(false) }
    val toolPanelOffset = remember { mutableStateOf(IntOffset.Zero) }

    // In Auto mode the bar is vertical only when the device is in landscape and not folded in
    // tabletop posture. The explicit modes ignore orientation.
    val isVertical = when (displayMode) {
        DisplayMode.Auto -> isLandscape() && !isFoldedTableTopMode().value
        DisplayMode.Vertical -> true
        DisplayMode.Horizontal -> false
    }

    Box {
        if (isVertical) {
            LazyColumn(
                modifier = modifier
                    .width(52.dp)
                    .fillMaxHeight()
                    .background(colors.surface),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When a shape is selected, the Shapes entry shows that shape's icon instead of
                // the generic tool icon, so the bar reflects the current shape.
                items(toolsList) { tool ->
                    Tooltip(text = stringResource(tool.toolType.displayName)) {
                        ToolIcon(
                            icon = if (tool.toolType == ToolType.Shapes && selectedShape != null) {
                                selectedShape.shapeType.icon
                            } else {
                                tool.toolType.icon
                            },
                            isSelected = selectedTool.toolType == tool.toolType,
                            onClick = { iconPos ->
                                onToolChange(tool)
                                // Tapping the already selected tool, or Shapes, opens its options panel at the icon
                                if (selectedTool.toolType == tool.toolType || tool.toolType == ToolType.Shapes) {
                                    // The float position is truncated to whole pixels, so for
                                    // example (120.7, 48.9) becomes IntOffset(120, 48). The check
                                    // above reads selectedTool as it was at the last composition,
                                    // so it sees the tool that was selected before this tap.
                                    toolPanelOffset.value = IntOffset(iconPos.x.toInt(), iconPos.y.toInt())
                                    showToolPanel = true
                                } else {
                                    // Haptic feedback fires here only for a plain tool switch. On
                                    // the panel path, haptics fire later, when a shape is chosen.
                                    performClickHapticFeedback(context)
                                }
                            }
                        )
                    }
                }
            }
        } else {
            LazyRow(
                modifier = modifier
                    .height(52.dp)
                    .fillMaxWidth()
                    .background(colors.surface),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                items(toolsList) { tool ->
                    Tooltip(text = stringResource(ToolType.valueOf(tool.toolType.name).displayName)) {
                        ToolIcon(
                            icon = if (tool.toolType == ToolType.Shapes && selectedShape != null) {
                                selectedShape.shapeType.icon
                            } else {
                                tool.toolType.icon
                            },
                            isSelected = selectedTool.toolType == tool.toolType,
                            onClick = { iconPos ->
                                onToolChange(tool)
                                // Tapping the already selected tool, or Shapes, opens its options panel at the icon
                                if (selectedTool.toolType == tool.toolType || tool.toolType == ToolType.Shapes) {
                                    toolPanelOffset.value = IntOffset(iconPos.x.toInt(), iconPos.y.toInt())
                                    showToolPanel = true
                                } else {
                                    performClickHapticFeedback(context)
                                }
                            }
                        )
                    }
                }
            }
        }

        // Picking a shape forwards the choice and closes the panel. Stroke width and alpha changes
        // are forwarded without closing it, so several changes can be made in one visit.
        if (showToolPanel) {
            ToolPopupPanel(
                selectedTool = selectedTool,
                selectedShape = selectedShape,
                selectedColor = selectedColor,
                offset = toolPanelOffset.value,
                onDismiss = { showToolPanel = false },
                onShapeChange = {
                    performClickHapticFeedback(context)
                    onShapeChange(it)
                    showToolPanel = false
                },
                onStrokeWidthChange = onStrokeWidthChange,
                onAlphaChange = onAlphaChange
            )
        }
    }
}

/**
 * Draws one 32dp tool icon with an animated tint and a selection marker. It hands its last
 * measured position to onClick so the caller can anchor a popup there.
 */
@Composable
private fun ToolIcon(
    icon: Int,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (Offset) -> Unit
) {
    val colors = LocalMediaEditorPreferences.current.colors
    // This 200ms spec drives only the marker's scale and fade. The tint uses its own 500ms tween.
    val animationSpec = tween<Float>(
        durationMillis = 200,
        easing = FastOutSlowInEasing
    )

    val iconColor by animateColorAsState(
        targetValue = if (isSelected) colors.primary else colors.onPrimary,
        animationSpec = tween(500, easing = FastOutSlowInEasing),
        label = ""
    )

    // The position anchor follows the device orientation, not the displayMode passed to ToolBar.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // This holds the icon's most recent position from layout. Before the first layout it is still
    // Offset.Zero.
    var iconPosition by remember { mutableStateOf(Offset.Zero) }

    Box(
        modifier = modifier
            .size(32.dp)
            .onGloballyPositioned { coordinates ->
                iconPosition = if (isLandscape) coordinates.boundsInRoot().centerLeft
                else coordinates.boundsInRoot().topCenter
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick(iconPosition) },
    ) {
        Icon(
            painter = painterResource(icon),
            tint = iconColor,
            contentDescription = null
        )

        // The selected marker is drawn over the icon in the same Box. It scales up from zero size
        // while fading in when the icon becomes selected, and reverses when it is deselected.
        AnimatedVisibility(
            visible = isSelected,
            enter = scaleIn(animationSpec, initialScale = 0f) + fadeIn(animationSpec),
            exit = scaleOut(animationSpec) + fadeOut(animationSpec)
        ) {
            Icon(
                painter = painterResource(R.drawable.media_editor_icon_selected),
                tint = colors.primary,
                contentDescription = null
            )
        }
    }
}
