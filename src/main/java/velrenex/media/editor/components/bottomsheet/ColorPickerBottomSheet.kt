/*
 * Shows a bottom sheet for picking a color in three modes (a fixed grid, a drag-to-pick spectrum
 * and RGB/hex sliders), plus a row of recent colors. All picker state lives in remembered
 * MutableState values inside ColorPickerBottomSheet: the selected color, the mode, whether the
 * confirm tick is enabled, and the spectrum indicator's offset and visibility. A LaunchedEffect
 * keyed on configuration, fold state and mode recomputes the sheet's peek height and the picker
 * area's height, and the picker area animates to that height. Every confirming action first runs
 * resetBottomSheetHeight in a coroutine and only calls the caller's callback once that job
 * completes. TickIcon draws the confirm button.
 */
package velrenex.media.editor.components.bottomsheet

import android.content.res.Configuration
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import velrenex.media.editor.R
import velrenex.media.editor.components.GridColors
import velrenex.media.editor.components.RGBHexSliders
import velrenex.media.editor.components.RecentColors
import velrenex.media.editor.components.SelectionBar
import velrenex.media.editor.components.SpectrumColors
import velrenex.media.editor.theme.gridColors
import velrenex.media.editor.utils.ktx.dpToPx
import kotlinx.coroutines.launch

/**
 * The sheet keeps its own copy of the color, seeded from initialColor, and reports it only through
 * onColorChosen. onColorPickerClick and onDismiss are passed on without a color.
 */
@Composable
fun ColorPickerBottomSheet(
    initialColor: Color,
    recentColors: List<Color>,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onColorPickerClick: () -> Unit,
    onColorChosen: (Color) -> Unit
) {
    val context = LocalContext.current
    val lifeCycle = LocalLifecycleOwner.current
    // Starts false, so the phone-width and height rules below apply until observeFoldingFeatures
    // writes to this state.
    val isFoldAware = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // repeatOnLifecycle starts the block each time the lifecycle reaches RESUMED and cancels
        // it when the lifecycle drops below that. The observer therefore runs only while the
        // screen is resumed.
        lifeCycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            observeFoldingFeatures(context = context, foldAware = isFoldAware)
        }
    }

    val scope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val selectedColorSpectrumType = remember { mutableStateOf(ColorSpectrumType.Grid) }
    val selectedColor = remember { mutableStateOf(initialColor) }
    val tickIconEnabled = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // The first indicator position, in pixels, before any spectrum drag has reported an offset.
    val startOffset = with(density) { Offset(12.dp.toPx(), 52.dp.toPx()) }
    val circleIndicatorOffset = remember { mutableStateOf(startOffset) }
    val showCircleIndicator = remember { mutableStateOf(false) }
    // A full-width sheet is used only on a portrait screen narrower than 600dp that is not
    // fold-aware; every other case gets a fixed 360dp. For example, a 411dp portrait phone gets
    // 411dp, while landscape or a tablet gets 360dp.
    val sheetWidth = if (configuration.screenWidthDp < 600 && !isLandscape && !isFoldAware.value)
        configuration.screenWidthDp.dp
    else 360.dp
    val contentWidth = sheetWidth - 24.dp
    // The grid has 14 columns and 10 rows of square cells. At a 360dp sheet the content is 336dp
    // wide, each cell is 24dp and the grid is 336 by 242dp (2dp is added to the height).
    val itemSize = contentWidth / 14
    val gridLayoutSize = DpSize(
        width = itemSize * 14.toFloat(),
        height = itemSize * 10.toFloat() + 2.dp
    )
    val topRowHeight = 150.dp
    val sliderHeight = 293.dp
    // The sheet is capped at screen height minus 48 only in landscape when the screen is shorter
    // than the top row plus the grid. Example: 150 + 242 = 392, so a 380dp-tall landscape screen
    // gets 332. Otherwise the sum is truncated to Int.
    val initialBottomSheetHeight = if (isLandscape && configuration.screenHeightDp < (topRowHeight.value + gridLayoutSize.height.value))
        configuration.screenHeightDp - 48
    else
        (topRowHeight + gridLayoutSize.height).value.toInt()
    // Keyed on configuration, so a rotation or resize discards the old height and starts again
    // from the newly computed value.
    val bottomSheetHeight = remember(configuration) { mutableIntStateOf(initialBottomSheetHeight) }
    val colorPickerContentHeight = remember(configuration) { mutableIntStateOf(gridLayoutSize.height.value.toInt()) }
    // The picker column's height slides to each new target over 250ms instead of jumping when the
    // mode changes.
    val animatedHeight by animateIntAsState(targetValue = colorPickerContentHeight.intValue,
        animationSpec = tween(
            durationMillis = 250, delayMillis = 0, easing = Ease,
        ),
        label = "BottomSheetHeight"
    )

    // Re-runs whenever the configuration, the fold state or the mode changes, so the heights and
    // the tick state always follow the latest of the three.
    LaunchedEffect(configuration, isFoldAware.value, selectedColorSpectrumType.value) {
        if (selectedColorSpectrumType.value == ColorSpectrumType.Slider) {
            // The landscape cap is still tested against the grid height, not the slider height.
            // Otherwise slider mode needs 150 + 293 = 443dp.
            bottomSheetHeight.intValue = if (isLandscape && configuration.screenHeightDp < (topRowHeight.value + gridLayoutSize.height.value.toInt()))
                configuration.screenHeightDp - 48
            else
                topRowHeight.value.toInt() + sliderHeight.value.toInt()
            colorPickerContentHeight.intValue = sliderHeight.value.toInt()
        } else {
            // Grid mode goes back to the value computed for this composition, which already
            // includes the landscape cap.
            bottomSheetHeight.intValue = initialBottomSheetHeight
            colorPickerContentHeight.intValue = gridLayoutSize.height.value.toInt()
        }
        // In grid mode the tick is enabled only if the current color is exactly one of gridColors,
        // so a color picked in another mode starts disabled there. Spectrum and slider modes
        // always allow confirming.
        tickIconEnabled.value = when (selectedColorSpectrumType.value) {
            ColorSpectrumType.Grid -> gridColors.contains(selectedColor.value)
            ColorSpectrumType.Spectrum, ColorSpectrumType.Slider -> true
        }
    }

    // Rebuilt per configuration and fold state because the lambda captures itemSize,
    // gridLayoutSize and contentWidth, which are derived from them.
    val colorPickerContent = remember(configuration, isFoldAware.value) {
        // movableContentOf keeps the composed picker's state if the content is moved within the
        // tree. Because it reads the mode state inside the lambda, a mode change recomposes the
        // content without rebuilding the remembered lambda.
        movableContentOf {
            when (selectedColorSpectrumType.value) {
                ColorSpectrumType.Grid -> {
                    // A tap in the grid always yields a grid color, so it enables the tick
                    // directly.
                    GridColors(
                        modifier = Modifier.size(size = gridLayoutSize),
                        selectedColor = selectedColor.value,
                        gridCellSize = itemSize,
                        changeColor = { color ->
                            selectedColor.value = color
                            tickIconEnabled.value = true
                        }
                    )
                }

                ColorSpectrumType.Spectrum -> {
                    // The gradient is sized in pixels to the content width and the grid height, so
                    // switching from grid to spectrum keeps the same footprint.
                    val gradientMapSize = Size(
                        width = contentWidth.dpToPx(),
                        height = gridLayoutSize.height.dpToPx()
                    )
                    val spectrumModifier = Modifier
                        .padding(top = 2.dp)
                        .fillMaxHeight()
                        .width(width = contentWidth)
                        .clip(shape = RoundedCornerShape(size = 12.dp))
                    // While dragging, each change updates the color and the indicator position.
                    // The indicator is shown from drag start until drag end, and only the drag end
                    // sets the tick.
                    SpectrumColors(
                        selectedColor = selectedColor.value,
                        spectrumSize = gradientMapSize,
                        modifier = spectrumModifier,
                        changeColor = { color, offset ->
                            selectedColor.value = color
                            circleIndicatorOffset.value = offset
                        },
                        onDragStart = { showCircleIndicator.value = true },
                        onDragEnd = { color, offset ->
                            selectedColor.value = color
                            circleIndicatorOffset.value = offset
                            showCircleIndicator.value = false
                            tickIconEnabled.value = true
                        }
                    )
                }

                ColorSpectrumType.Slider -> {
                    // The slider callback changes only the color. The tick already stays enabled
                    // in this mode through the effect above.
                    RGBHexSliders(
                        selectedColor = selectedColor.value,
                        foldAware = isFoldAware.value,
                        changeColor = { color -> selectedColor.value = color }
                    )
                }
            }
        }
    }

    // The peek height comes from the state that the effect and resetBottomSheetHeight both write,
    // so each write recomposes the sheet at the new height.
    BottomSheet(
        modifier = modifier,
        sheetPeekHeight = bottomSheetHeight.intValue,
        foldAware = isFoldAware.value,
        onDismiss = onDismiss,
    ) {
        Box() {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                ) {
                    TickIcon(
                        enabled = tickIconEnabled.value,
                        sheetWidth = sheetWidth,
                        onClick = {
                            scope.launch {
                                // invokeOnCompletion runs once the job finishes, including if it
                                // is cancelled. selectedColor is read at that moment, so any
                                // change made during the reset is included.
                                resetBottomSheetHeight(bottomSheetHeight)
                            }.invokeOnCompletion {
                                onColorChosen(selectedColor.value)
                            }
                        }
                    )
                    SelectionBar(
                        selectedColorSpectrumType = selectedColorSpectrumType.value,
                        changeSelectedType = { colorSpectrumType -> selectedColorSpectrumType.value = colorSpectrumType }
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                // A single lazy item makes the picker, the recent-colors row and the spacers
                // scroll as one block when the peek height is smaller than their total height.
                LazyColumn() {
                    item {
                        // Uses the animated height, not the target, so content taller than the
                        // current value is laid out in the shrinking or growing column while the
                        // animation runs.
                        Column(
                            modifier = Modifier
                                .height(height = animatedHeight.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            colorPickerContent()
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .padding(horizontal = 24.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.media_editor_recent_colors),
                                color = Color.White,
                                fontSize = 12.sp
                            )
                            Spacer(modifier = Modifier.size(8.dp))
                            // Picking a recent color skips the tick and reports that color
                            // directly, still after the height reset.
                            RecentColors(
                                recentColors = recentColors.toList(),
                                onRecentColorClick = { color ->
                                    scope
                                        .launch {
                                            resetBottomSheetHeight(bottomSheetHeight)
                                        }.invokeOnCompletion {
                                            onColorChosen(color)
                                        }
                                },
                                onColorPickerClick = {
                                    scope
                                        .launch {
                                            // The color-picker action follows the same order: the
                                            // height reset first, then the caller's callback.
                                            resetBottomSheetHeight(bottomSheetHeight)
                                        }.invokeOnCompletion {
                                            onColorPickerClick()
                                        }
                                }
                            )
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }

            // Drawn in the outer Box on top of the sheet content, and only while a spectrum drag
            // is active.
            if (showCircleIndicator.value) {
                // Circle showing the selected color above the spectrum drag position
                Canvas(
                    modifier = Modifier.size(size = 40.dp)
                ) {
                    val circleTopPadding = 8.dp.toPx()
                    val radius = 20.dp.toPx()
                    val strokeWidth = 2.dp.toPx()
                    // 52dp is the 40dp top bar plus the 10dp spacer plus the spectrum's 2dp top
                    // padding, which maps the spectrum-relative offset into this Box. Subtracting
                    // 46dp (8 times 2 plus 30) lifts the circle above the finger, so the net shift
                    // is +6dp.
                    val y = circleIndicatorOffset.value.y - (circleTopPadding * 2 + 30.dp.toPx()) + 52.dp.toPx()
                    // The 12dp matches the side margin left by contentWidth being 24dp narrower
                    // than the sheet. The clamp keeps the whole circle and its stroke inside the
                    // sheet: between 21dp and sheetWidth minus 21dp.
                    val x = (circleIndicatorOffset.value.x + 12.dp.toPx()).coerceIn(
                        minimumValue = radius + strokeWidth / 2,
                        maximumValue = sheetWidth.toPx() - radius - strokeWidth / 2
                    )
                    val center = Offset(
                        x = x,
                        y = y
                    )
                    // The fill is drawn first so the white ring drawn next sits on top of its
                    // edge.
                    drawCircle(
                        color = selectedColor.value,
                        radius = radius,
                        center = center
                    )
                    drawCircle(
                        color = Color.White,
                        radius = radius,
                        center = center,
                        style = Stroke(strokeWidth)
                    )
                }
            }
        }
    }
}

/**
 * A right-aligned confirm button whose tint reflects whether confirming is currently allowed.
 */
@Composable
fun TickIcon(
    enabled: Boolean,
    sheetWidth: Dp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Only sheets wider than 330dp get the 10dp inset. The fixed 360dp width gets it, while a
    // narrow full-width phone sheet of 330dp or less gets none.
    val endPadding = if (sheetWidth > 330.dp) 10.dp else 0.dp
    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onClick,
            modifier = Modifier.padding(end = endPadding),
            enabled = enabled
        ) {
            // No content description is given, and the tint turns gray whenever the button is
            // disabled.
            Icon(
                painter = painterResource(R.drawable.media_editor_done_icon),
                contentDescription = null,
                tint = if (enabled) Color.White else Color.Gray
            )
        }
    }
}
