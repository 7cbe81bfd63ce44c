/*
 * Shows a floating settings bubble for the active editing tool, anchored at a given offset. It
 * holds a live stroke preview, a size slider and, for tools that use it, an opacity slider; the
 * shapes tool gets ShapesPanel instead. Slider positions live on a fixed 1..100 scale, and
 * mapValueToRange converts between that scale and each tool type's own range in both directions.
 * Two remembered float states drive the preview: they are reset when selectedTool changes and
 * updated while dragging, and the parent callbacks fire only when a drag ends.
 */
package velrenex.media.editor.components

import android.content.res.Configuration
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.ShapeType
import velrenex.media.editor.ShapesState
import velrenex.media.editor.ToolState
import velrenex.media.editor.ToolType
import velrenex.media.editor.utils.ktx.CustomMessageBoxShape
import velrenex.media.editor.utils.ktx.dpToPx
import velrenex.media.editor.utils.ktx.toPx
import velrenex.media.editor.utils.paths.drawToolPath

/**
 * The panel never writes selectedTool itself; it only reports finished drags, so stored values
 * change only after the caller passes a new selectedTool.
 */
@Composable
internal fun ToolPopupPanel(
    selectedTool: ToolState,
    selectedShape: ShapesState?,
    selectedColor: Color,
    offset: IntOffset,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onShapeChange: (ShapeType) -> Unit = {},
    onStrokeWidthChange: (Float) -> Unit,
    onAlphaChange: (Float) -> Unit
) {
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Editor theme colors; only surfaceContainer is read, as the bubble background.
    val imeState = LocalMediaEditorPreferences.current.colors
    val screenWidthPx = dpToPx(configuration.screenWidthDp.dp)
    val screenHeightPx = dpToPx(configuration.screenHeightDp.dp)
    val density = LocalDensity.current
    // Shared slider scale, so every tool's size slider runs over the same 1..100 track whatever
    // its own range.
    val sliderRange = 1..100
    // Preview size on the slider scale, not in tool units. remember has no key, so the
    // LaunchedEffect below re-syncs it.
    val mappedInitialSize = remember {
        mutableFloatStateOf(
            mapValueToRange(
                selectedTool.size,
                selectedTool.toolType.range,
                sliderRange
            )
        )
    }
    // Preview opacity; the Canvas divides it by 100, so it is kept on a 0..100 scale.
    val mappedInitialAlpha = remember {
        mutableFloatStateOf(selectedTool.opacity)
    }
    // Keyed on selectedTool: when a different tool state arrives, both preview values are replaced
    // by the new tool's values, overwriting anything left from an earlier drag.
    LaunchedEffect(selectedTool) {
        mappedInitialSize.floatValue =
            mapValueToRange(selectedTool.size, selectedTool.toolType.range, sliderRange)
        mappedInitialAlpha.floatValue = selectedTool.opacity
    }
    // Height follows content. A selected shape needs room for ShapesPanel, and blur and eraser
    // have no opacity slider.
    val popupSize = when (selectedTool.toolType) {
        ToolType.Shapes -> if (selectedShape != null) 280.dp else 160.dp
        ToolType.Blur, ToolType.Eraser -> 180.dp
        else -> 250.dp
    }
    // Landscape is 10dp wider than portrait for both widths.
    val drawerWidth = when (selectedTool.toolType) {
        ToolType.Shapes -> if (isLandscape) 225.dp else 215.dp
        else -> if (isLandscape) 270.dp else 260.dp
    }
    val verticalPadding = if (isLandscape) 14.dp else 24.dp
    val horizontalPadding = if (isLandscape) 24.dp else 14.dp
    // Distance from the bubble edge to its arrow, 37.5dp. It places the arrow at the anchor and is
    // subtracted from any overflow before the arrow is shifted.
    val arrowOffsetPx = dpToPx(30.dp + 15.dp / 2)

    // Shifts the arrow of the message box when the popup would run past the screen edge
    var messageBoxOffset = 0f
    // The landscape bubble opens sideways, so overflow is checked against screen height; portrait
    // overflow is checked against screen width.
    if (isLandscape) {
        if (offset.y + popupSize.toPx(density) > screenHeightPx) {
            val a = offset.y + popupSize.toPx(density) - screenHeightPx - arrowOffsetPx
            if (a > 0f) messageBoxOffset = a
        }
    } else if (offset.x + drawerWidth.toPx(density) > screenWidthPx) {
        // For example, anchor 900px plus a 715px width is 1615px on a 1080px screen; with a 103px
        // arrow offset, a is 432, and the arrow moves by that much.
        val a = offset.x + drawerWidth.toPx(density) - screenWidthPx - arrowOffsetPx
        if (a > 0f) messageBoxOffset = a
    }
    // Landscape puts the bubble a full width left of the anchor, with the arrow 37.5dp below its
    // top. Portrait puts it a full height above, starting 37.5dp left of the anchor.
    val popupPosition = if (isLandscape) {
        IntOffset(
            offset.x - drawerWidth.toPx(density).toInt(),
            offset.y - arrowOffsetPx.toInt()
        )
    } else {
        IntOffset(
            offset.x - arrowOffsetPx.toInt(),
            offset.y - popupSize.toPx(density).toInt()
        )
    }

    // focusable lets the popup take focus, so outside taps and back presses reach
    // onDismissRequest.
    Popup(
        popupPositionProvider = ToolOffsetPositionProvider(
            popupPosition.x,
            popupPosition.y
        ),
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = true)
    ) {
        // The clip draws the bubble with its arrow shifted by messageBoxOffset. End and bottom
        // padding swap with orientation.
        Box(
            modifier = modifier
                .size(DpSize(width = drawerWidth, height = popupSize))
                .clip(
                    CustomMessageBoxShape(
                        messageBoxOffset,
                        isLandscape
                    )
                )
                .background(imeState.surfaceContainer)
                .padding(
                    start = 14.dp,
                    top = 14.dp,
                    end = horizontalPadding,
                    bottom = verticalPadding
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            IconButton(
                onClick = { onDismiss() },
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .aspectRatio(1f)
            ) {
            }
            // SpaceBetween spreads the preview and sliders over the fixed popup height, and the
            // trailing spacer keeps a gap at the bottom.
            Column(
                modifier = Modifier.padding(top = 4.dp).fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (selectedTool.toolType != ToolType.Shapes) {

                    Canvas(modifier = Modifier.size(60.dp)) {
                        // Preview width is half the slider value: slider 40 draws width 20 for any
                        // tool.
                        val pathEffectSize = mappedInitialSize.floatValue * 0.5f
                        // Converts the 0..100 preview opacity to the 0..1 alpha drawToolPath
                        // takes.
                        val pathonacity = mappedInitialAlpha.floatValue / 100f
                        drawToolPath(
                            selectedTool.toolType,
                            selectedColor,
                            pathonacity,
                            pathEffectSize
                        )
                    }
                    Spacer(modifier = Modifier.height(15.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The start value is recomputed from selectedTool.size on each
                        // recomposition. onSlide keeps only whole steps for the preview.
                        // onSlideEnd maps back to the tool's range, so slider 56 with a range of
                        // 0..99 reports 55.
                        Slider(
                            range = sliderRange,
                            value = mapValueToRange(
                                selectedTool.size,
                                selectedTool.toolType.range,
                                sliderRange
                            ),
                            key = selectedTool.toolType,
                            onSlide = {
                                mappedInitialSize.floatValue = it.toInt().toFloat()
                            },
                            onSlideEnd = {
                                val convertedSize =
                                    mapValueToRange(it.toFloat(), sliderRange, selectedTool.toolType.range)
                                onStrokeWidthChange(convertedSize)
                            }
                        )
                        Text(
                            text = "Size",
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }

                    // Shapes are already excluded above, so only tools other than blur and eraser
                    // get opacity.
                    if (selectedTool.toolType != ToolType.Blur && selectedTool.toolType != ToolType.Eraser) {
                        Spacer(modifier = Modifier.height(10.dp))
                        // Loaded from resources on each composition of this branch and passed
                        // straight to OpacitySlider.
                        val opacityGridsImage: ImageBitmap =
                            ImageBitmap.imageResource(R.drawable.media_editor_opacity_grids)
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Opacity is passed without mapping, unlike size. onSlideEnd truncates
                            // to a whole number and stores it in the preview before reporting, so
                            // the preview matches what the caller receives.
                            OpacitySlider(
                                selectedColor = selectedColor,
                                defaultValue = selectedTool.opacity,
                                opacityGrids = opacityGridsImage,
                                key = selectedTool.toolType,
                                onSlide = {
                                    mappedInitialAlpha.floatValue = it.toInt().toFloat()
                                },
                                onSlideEnd = {
                                    val intvalue = it.toInt().toFloat()
                                    mappedInitialAlpha.floatValue = intvalue
                                    onAlphaChange(intvalue)
                                }
                            )
                            Text(
                                text = "Opacity",
                                color = Color.White,
                                fontSize = 12.sp
                            )
                        }
                    }
                } else {
                    // Shapes get no preview canvas or opacity slider. ShapesPanel gets the tool
                    // range and the stroke-width callback directly.
                    ShapesPanel(
                        selectedShape = selectedShape,
                        selectedColor = selectedColor,
                        selectedToolRange = selectedTool.toolType.range,
                        onShapeChange = onShapeChange,
                        onStrokeWidthChange = onStrokeWidthChange
                    )
                }
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}

/**
 * Linear map of value from range onto newRange. There is no clamping, so inputs outside range land
 * outside newRange.
 */
fun mapValueToRange(value: Float, range: IntRange, newRange: IntRange): Float {
    val oldMin = range.first
    val oldMax = range.last
    val newMin = newRange.first
    val newMax = newRange.last
    // value - oldMin is Float, so the division is not truncated. For example, 25 from 0..50 onto
    // 1..100 is 25 * 99 / 50 + 1 = 50.5.
    return ((value - oldMin) * (newMax - newMin) / (oldMax - oldMin) + newMin)
}
