/*
 * Builds the bottom toolbar of a paint screen: a 56dp translucent strip with a brush button at the
 * left and, unless the blur brush is active, a scrolling row of color swatches. ColorSelectionList
 * keeps no state of its own. The caller owns the selected color, the current brush and the menu
 * flag, receives taps through the callbacks, and must recompose with new values before any change
 * shows. ColorItem draws each swatch, and a private modifier fades the swatch row's left edge.
 */
package com.zoho.media.picker.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import com.zoho.media.R
import com.zoho.media.picker.ui.customviews.ZPaintView

/**
 * Precondition: brushList must map currentBrush to an attribute whose iconResource is set, because
 * the icon lookup below unwraps it with !! and fails otherwise.
 */
@Composable
fun ColorSelectionList(
    colors: List<Color>,
    selectedColor: Color,
    onColorSelected: (Color) -> Unit,
    brushList: MutableMap<ZPaintView.Brush, BrushAttribute>,
    currentBrush: ZPaintView.Brush,
    showMenu: Boolean,
    dismissDialog: () -> Unit,
    onBrushSelected: (ZPaintView.Brush) -> Unit,
    onPenTap: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(56.dp)
            .background(
                colorResource(id = R.color.media_color_selector_bg).copy(0.6f)
            )
    ) {

        // Whether the menu shows is driven entirely by showMenu, and dismissal is only reported
        // through dismissDialog, so the caller has to clear showMenu itself.
        BrushDropDownMenu(
                expanded = showMenu,
                brushList = brushList,
                onDismiss = dismissDialog,
                onBrushSelected = onBrushSelected

        )
        // The message is a child of the outer Box placed before the Row, so the Row draws over it.
        // It is centered across the whole strip width, not just the space right of the brush
        // button.
        if (currentBrush == ZPaintView.Brush.BLUR) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Text(
                    text = stringResource(R.string.media_paint_blur_message),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White, fontSize = 14.sp
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This cell paints the same 0.6-alpha color over the strip's identical background, so
            // it looks more opaque than the rest of the strip.
            Box(
                modifier = Modifier
                    .requiredSize(56.dp)
                    .background(
                        Color(
                            ContextCompat.getColor(
                                LocalContext.current,
                                R.color.media_color_selector_bg
                            )

                        ).copy(0.6f)
                    )
                    .padding(4.dp)
            ) {

                // With indication set to null, a tap shows no ripple. The interaction source is
                // remembered so it persists across recompositions.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .requiredSize(38.dp)
                        .requiredWidth(42.dp)
                        .padding(start = 2.dp)
                        .background(Color(255, 255, 255, 40), CircleShape)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onPenTap
                        )
                        .zIndex(2f),
                ) {
                    // The icon is looked up again on every recomposition, so changing currentBrush
                    // swaps it immediately. The 32dp slot minus 5dp padding on each side leaves
                    // 22dp for the drawing.
                    Icon(
                        painter = painterResource(id = brushList.get(currentBrush)?.iconResource!!),
                        contentDescription = null,
                        modifier = Modifier
                            .requiredSize(32.dp)
                            .padding(5.dp)
                            .align(Alignment.Center),
                        tint = Color.White.copy(0.7f)
                    )
                }

            }
            if (currentBrush != ZPaintView.Brush.BLUR) {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {

                    // The fade is drawn over the list's content, so swatches scrolled toward the
                    // brush cell blend into the strip color instead of being cut off sharply.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Transparent)
                            .horizontalFadingEdge(
                                30.dp, edgeColor = Color(
                                    ContextCompat.getColor(
                                        LocalContext.current,
                                        R.color.media_color_selector_bg
                                    )
                                ).copy(0.6f)
                            ),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Selection is decided by Color equality. Duplicate colors in the list all
                        // appear selected, and a selectedColor that is not in the list leaves
                        // every swatch unselected.
                        items(colors) { color ->
                            ColorItem(
                                color = color,
                                selected = color == selectedColor,
                                selectedBorderColor = colorResource(id = R.color.media_paint_selected),
                                unselectedBorderColor = Color.White.copy(alpha = 0.6f),
                                onColorSelected = { onColorSelected(color) },
                            )
                        }

                    }
                }

            }
        }
    }

}

/**
 * Draws one circular swatch whose border width, border color and inner inset depend on selected,
 * and reports taps through onColorSelected.
 */
@Composable
fun ColorItem(
    color: Color,
    selected: Boolean,
    selectedBorderColor: Color,
    unselectedBorderColor: Color,
    onColorSelected: () -> Unit,
) {

    // Selected: a 2dp border plus 4dp padding leaves a 34 - 2*4 = 26dp fill, so a gap rings the
    // color. Unselected: a 1dp border and no padding, so the fill spans the full 34dp. Because
    // clickable comes after padding, the touch area shrinks to that inner region.
    val borderWidth = if (selected) 2.dp else 1.dp
    val borderColor = if (selected) selectedBorderColor else unselectedBorderColor
    Box(
        modifier = Modifier
            .size(34.dp)
            .border(
                width = borderWidth,
                color = borderColor,
                shape = CircleShape
            )
            .padding(if (selected) 4.dp else 0.dp)
            .clickable(onClick = onColorSelected),
        contentAlignment = Alignment.Center
    ) {
        // size(38.dp) respects incoming constraints, so the fill is clamped to 26dp when selected
        // and 34dp otherwise.
        Box(
            modifier = Modifier
                .size(38.dp)
                .background(color = color, shape = CircleShape)
        ) {

            if (selected) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color.Transparent, CircleShape)
                )
            }
        }
    }

}

/**
 * Draws the content first, then a rectangle from x = 0 to length (converted to px) and the full
 * height, filled with a gradient from edgeColor to transparent.
 */
private fun Modifier.horizontalFadingEdge(length: Dp, edgeColor: Color) = drawWithContent {
    val endFade = length.toPx()// Calculate position where gradient ends
    drawContent() // Draw the content first
    // For example, at density 2, 30dp becomes 60px: pixels 0 to 20 are solid edgeColor, and pixels
    // 20 to 60 fade out to transparent.
    val brush = Brush.horizontalGradient(
        colors = listOf(edgeColor, Color.Transparent),
        startX = 20f, // Start gradient 20px in from the left edge
        endX = endFade
    )
    // Draw the gradient rectangle from start to calculated position
    drawRect(
        brush = brush,
        size = Size(width = endFade, height = size.height)
    )
}
