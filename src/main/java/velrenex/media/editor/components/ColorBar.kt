/*
 * Draws a bar of preset color swatches from defaultColors that reports a tapped color through
 * onChange, laid out as a 40dp-wide column or a 40dp-tall row. Each of the three ColorBar
 * overloads works out the orientation the same way and renders one ColorButton per preset, with
 * selection meaning that the swatch equals selectedColor. The second and third overloads add an
 * RGBButton as the last item, which counts as selected whenever selectedColor is not one of the
 * presets. The third also dims and disables the bar, and places an AddTextButton by measuring the
 * laid-out buttons and feeding those positions back through state.
 */
package velrenex.media.editor.components

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.isFoldedTableTopMode
import velrenex.media.editor.isLandscape
import velrenex.media.editor.theme.defaultColors
import velrenex.media.editor.utils.DisplayMode
import velrenex.media.editor.utils.ktx.dpToPx

@Composable
fun ColorBar(
    selectedColor: Color,
    modifier: Modifier = Modifier,
    displayMode: DisplayMode = DisplayMode.Auto,
    onChange: (Color) -> Unit,
) {
    val colors = LocalMediaEditorPreferences.current.colors
    // Vertical and Horizontal force a layout. Auto goes vertical only in landscape when the device
    // is not in folded table-top mode, so a table-top fold keeps the horizontal row even in
    // landscape.
    val isVerticalMode = when (displayMode) {
        DisplayMode.Vertical -> true
        DisplayMode.Auto -> isLandscape() && !isFoldedTableTopMode().value
        DisplayMode.Horizontal -> false
    }

    if (isVerticalMode) {
        LazyColumn(
            modifier = modifier
                .width(40.dp)
                .fillMaxHeight()
                .background(colors.surface),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each swatch is identified by its Color value, which is also what ColorButton
            // compares against selectedColor to show the ring and check mark.
            items(defaultColors) { color ->
                ColorButton(
                    color = color,
                    selectedColor = selectedColor,
                    onChange = onChange,
                )
            }
        }
    } else {
        LazyRow(
            modifier = modifier
                .height(40.dp)
                .fillMaxWidth()
                .background(colors.surface),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            items(defaultColors) { color ->
                ColorButton(
                    color = color,
                    selectedColor = selectedColor,
                    onChange = onChange,
                )
            }
        }
    }
}

/**
 * Same swatch bar with a trailing RGB wheel button, which calls onRGBWheelClicked instead of
 * onChange so the caller can open its own picker.
 */
@Composable
fun ColorBar(
    selectedColor: Color,
    modifier: Modifier = Modifier,
    displayMode: DisplayMode = DisplayMode.Auto,
    onChange: (Color) -> Unit,
    onRGBWheelClicked: () -> Unit,
) {
    val colors = LocalMediaEditorPreferences.current.colors
    val isVerticalMode = when (displayMode) {
        DisplayMode.Vertical -> true
        DisplayMode.Auto -> isLandscape() && !isFoldedTableTopMode().value
        DisplayMode.Horizontal -> false
    }

    if (isVerticalMode) {
        // Uses Arrangement.Center with no 16dp spacing, unlike the first overload, so swatches and
        // the RGB button sit packed together in the middle.
        LazyColumn(
            modifier = modifier
                .width(40.dp)
                .fillMaxHeight()
                .background(colors.surface),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            items(defaultColors) { color ->
                ColorButton(
                    color = color,
                    selectedColor = selectedColor,
                    onChange = onChange,
                )
            }
            // The RGB button shows selectedColor only when it is not a preset; for example, a
            // color picked from the wheel that matches no entry in defaultColors marks this button
            // instead of any swatch.
            item {
                RGBButton(
                    color = selectedColor,
                    isSelected = !defaultColors.contains(selectedColor),
                    onClick = onRGBWheelClicked,
                )
            }
        }
    } else {
        LazyRow(
            modifier = modifier
                .height(40.dp)
                .fillMaxWidth()
                .background(colors.surface),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            items(defaultColors) { color ->
                ColorButton(
                    color = color,
                    selectedColor = selectedColor,
                    onChange = onChange,
                )
            }
            item {
                RGBButton(
                    color = selectedColor,
                    isSelected = !defaultColors.contains(selectedColor),
                    onClick = onRGBWheelClicked,
                )
            }
        }
    }
}

/**
 * Swatch bar with an RGB button, an optional add-text button and an enabled flag; when disabled,
 * the list is drawn at 32% opacity and its buttons ignore taps.
 */
@Composable
fun ColorBar(
    selectedColor: Color,
    showAddTextButton: Boolean,
    modifier: Modifier = Modifier,
    displayMode: DisplayMode = DisplayMode.Auto,
    enabled: Boolean = true,
    onChange: (Color) -> Unit,
    onRGBWheelClick: () -> Unit,
    onAddTextClick: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    val colors = LocalMediaEditorPreferences.current.colors
    val listState = rememberLazyListState()
    // X position in pixels of the last preset swatch, written after layout in horizontal mode and
    // read in the offset lambda below; it stays 0 until the first layout pass reports it.
    val addTextButtonOffsetX = remember { mutableIntStateOf(0) }
    // Bottom edge in pixels of the RGB button within its parent, written after layout in vertical
    // mode and used to drop the popup just below that button.
    val rgbButtonY = remember { mutableIntStateOf(0) }
    // The bar's own 40dp height converted to pixels, used to lift the add-text button so it sits
    // directly above the horizontal bar.
    val addTextButtonOffsetY = 40.dp.dpToPx().toInt()
    val isVerticalMode = when (displayMode) {
        DisplayMode.Vertical -> true
        DisplayMode.Auto -> isLandscape() && !isFoldedTableTopMode().value
        DisplayMode.Horizontal -> false
    }

    if (isVerticalMode) {
        Box(
            modifier = modifier
                .width(40.dp)
                .fillMaxHeight()
                .background(colors.surface),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Setting alpha in the graphics layer dims the whole list in one pass
                        // without changing the colors passed to each button.
                        alpha = if (enabled) 1f else 0.32f
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                items(defaultColors) { color ->
                    ColorButton(
                        color = color,
                        selectedColor = selectedColor,
                        enabled = enabled,
                        onChange = onChange,
                    )
                }
                item {
                    RGBButton(
                        color = selectedColor,
                        isSelected = !defaultColors.contains(selectedColor),
                        enabled = enabled,
                        onClick = onRGBWheelClick,
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            rgbButtonY.intValue = coordinates.boundsInParent().bottomLeft.y.toInt()
                        }
                    )
                }
            }
            // The x offset is 0 only when the screen is taller than 600dp; at exactly 600dp or
            // less, the popup moves 100dp to the left.
            if (showAddTextButton) {
                // On short screens the popup is shifted to the left of the bar.
                val offset = if (configuration.screenHeightDp > 600) 0
                else -100.dp.dpToPx().toInt()
                // A Popup is used so the button can draw outside the 40dp-wide bar; its y offset
                // places it 30dp below the RGB button's measured bottom edge.
                Popup(offset = IntOffset(offset, rgbButtonY.intValue + 30.dp.dpToPx().toInt())) {
                    AddTextButton(
                        onClick = onAddTextClick,
                    )
                }
            }
        }
    } else {
        Box(
            modifier = modifier
                .height(40.dp)
                .fillMaxWidth()
                .background(colors.surface),
            contentAlignment = Alignment.TopStart
        ) {
            LazyRow(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        alpha = if (enabled) 1f else 0.32f
                    },
                state = listState,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                items(defaultColors) { color ->
                    ColorButton(
                        color = color,
                        selectedColor = selectedColor,
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            if (color == defaultColors.last()) {
                                // Only the swatch equal to the last preset records its position,
                                // so the add-text button lines up with the left edge of that final
                                // swatch.
                                addTextButtonOffsetX.intValue = coordinates.boundsInParent().left.toInt()
                            }
                        },
                        enabled = enabled,
                        onChange = onChange,
                    )
                }
                item {
                    RGBButton(
                        color = selectedColor,
                        isSelected = !defaultColors.contains(selectedColor),
                        enabled = enabled,
                        onClick = onRGBWheelClick,
                    )
                }
            }
            if (showAddTextButton) {
                // The offset lambda reads the state during layout, so a new measured x moves the
                // button without recomposing it; the negative y puts it one bar height above the
                // row.
                AddTextButton(
                    modifier = Modifier.offset {
                        IntOffset(
                            x = addTextButtonOffsetX.intValue,
                            y = -addTextButtonOffsetY
                        )
                    },
                    onClick = onAddTextClick,
                )
            }
        }
    }
}

/**
 * One preset swatch: a 2dp ring in the swatch's own color and a check mark both scale in over
 * 200ms when color equals selectedColor; a tap reports this swatch's color through onChange.
 */
@Composable
internal fun ColorButton(
    color: Color,
    selectedColor: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onChange: (Color) -> Unit,
) {
    // One spec is shared by the enter and exit animations so the ring and the check mark grow and
    // shrink in step.
    val tween = tween<Float>(200, easing = FastOutSlowInEasing)
    Box(
        modifier = modifier
            .clickable(enabled) {
                onChange.invoke(color)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The ring and the filled disc below are stacked at TopStart in the same 32dp box; the 2dp
        // border plus the disc's 4dp padding leave a 2dp gap between them.
        AnimatedVisibility(
            visible = color == selectedColor,
            enter = scaleIn(tween),
            exit = scaleOut(tween),
        ) {
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .aspectRatio(1f)
                    .border(2.dp, color, CircleShape)
            )
        }
        // The 4dp padding applied before clipping leaves a 24dp filled circle, and the 3dp padding
        // after the background leaves 18dp for the check icon.
        Box(
            modifier = Modifier
                .size(32.dp)
                .aspectRatio(1f)
                .padding(4.dp)
                .clip(CircleShape)
                .background(color)
                .padding(3.dp),
            contentAlignment = Alignment.Center
        ) {
            AnimatedVisibility(
                visible = color == selectedColor,
                enter = scaleIn(tween),
                exit = scaleOut(tween),
            ) {
                Icon(
                    painter = painterResource(R.drawable.media_editor_done_icon),
                    contentDescription = null,
                    tint = getContrastColor(color)
                )
            }
        }
    }
}

/**
 * Last item in the bar: shows a multicolor wheel while no preset is selected, and turns into a
 * disc of the custom color with a rainbow ring and a check mark when isSelected is true.
 */
@Composable
private fun RGBButton(
    color: Color,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val colors = LocalMediaEditorPreferences.current.colors
    val tween = tween<Float>(200, easing = FastOutSlowInEasing)
    // Loaded once and shared by the ring image and the unselected wheel image below.
    val rgbCircle = painterResource(R.drawable.media_editor_rgb_circle)
    Box(
        modifier = modifier
            .clickable(enabled, onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedVisibility(
            visible = isSelected,
            enter = scaleIn(tween),
            exit = scaleOut(tween),
        ) {
            // A 28dp disc in the surface color is drawn over the 32dp wheel image, so only a 2dp
            // rainbow ring shows around the button.
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = rgbCircle,
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                )
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .aspectRatio(1f)
                        .background(colors.surface, CircleShape)
                )
            }
        }
        // Same 24dp inner circle as ColorButton; it is transparent when not selected so the wheel
        // image inside shows without a fill behind it.
        Box(
            modifier = Modifier
                .size(32.dp)
                .aspectRatio(1f)
                .padding(4.dp)
                .clip(CircleShape)
                .background(if (isSelected) color else Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // The extra 4dp padding makes this check mark smaller than the one drawn on preset
            // swatches.
            AnimatedVisibility(
                visible = isSelected,
                modifier = Modifier.padding(4.dp),
                enter = scaleIn(tween),
                exit = scaleOut(tween),
            ) {
                Icon(
                    painter = painterResource(R.drawable.media_editor_done_icon),
                    contentDescription = null,
                    tint = getContrastColor(color)
                )
            }
            // The 24dp wheel image exactly fills the padded inner circle and swaps with the check
            // mark as isSelected changes, both animating over 200ms.
            AnimatedVisibility(
                visible = !isSelected,
                enter = scaleIn(tween),
                exit = scaleOut(tween),
            ) {
                Image(
                    painter = rgbCircle,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                )
            }
        }
    }
}
