/*
 * Shows a row of recent-color swatches for a media editor: six fixed slots filled from the list,
 * then a divider and a button that opens the color picker. Each slot is a ColorHolder, which shows
 * a clickable filled circle when the list has a color at its index. Otherwise the slot is an empty
 * circle outlined by the dashedBorder modifier. Theme colors for the divider, outlines and empty
 * fills come from LocalMediaEditorPreferences.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import velrenex.media.editor.LocalMediaEditorPreferences
import androidx.compose.ui.res.painterResource
import velrenex.media.editor.R

@Composable
fun RecentColors(
    recentColors: List<Color>,
    modifier: Modifier = Modifier,
    onRecentColorClick: (Color) -> Unit,
    onColorPickerClick: () -> Unit,
) {
    val colors = LocalMediaEditorPreferences.current.colors
    Row(
        modifier =
        modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The slot count is fixed at six whatever the list length. With four colors, slots 0–3
        // show them and slots 4–5 are dashed placeholders. Any color past index 5 is never shown.
        repeat(6) {
            ColorHolder(it, recentColors, onRecentColorClick = onRecentColorClick)
        }
        VerticalDivider(
            modifier = Modifier.height(20.dp),
            color = colors.outlineVariant,
            thickness = 1.dp,
        )
        // Opens the full picker through onColorPickerClick; this button sits after the six
        // swatches and the divider.
        IconButton(
            onClick = onColorPickerClick,
            content = {
                Icon(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(R.drawable.media_editor_color_picker),
                    contentDescription = null,
                )
            },
        )
    }
}

@Composable
fun ColorHolder(
    index: Int,
    recentColors: List<Color>,
    modifier: Modifier = Modifier,
    onRecentColorClick: (Color) -> Unit,
) {
    val colors = LocalMediaEditorPreferences.current.colors
    // The index check guards recentColors[index]. Placeholder slots get no click handler, so
    // tapping an empty slot does nothing.
    val tapModifier =
        if (index < recentColors.size) {
            Modifier.clickable(onClick = { onRecentColorClick(recentColors[index]) })
        } else {
            // On the 24dp circle (circumference about 75.4dp), 3dp dashes with 3dp gaps give
            // roughly 12.6 dash-gap pairs around the ring.
            Modifier.dashedBorder(
                color = colors.outline,
                shape = CircleShape,
                strokeWidth = 0.5.dp,
                dashWidth = 3.dp,
                gapWidth = 3.dp,
            )
        }
    // The box is clipped before the background is applied, so the fill is circular. The tap or
    // border modifier comes last, inside the same clip.
    Box(
        modifier =
        modifier
            .size(24.dp)
            .clip(CircleShape)
            .background(
                if (index < recentColors.size) recentColors[index] else colors.surfaceContainerHighest,
            ).then(tapModifier),
    )
}

/**
 * Draws the node's own content first, then strokes the shape's outline on top. The outline is
 * rebuilt on each draw from the current size, so the border follows any resize.
 */
private fun Modifier.dashedBorder(
    color: Color,
    shape: Shape,
    strokeWidth: Dp = 1.dp,
    dashWidth: Dp = 4.dp,
    gapWidth: Dp = 4.dp,
    cap: StrokeCap = StrokeCap.Round,
) = drawWithContent {
    // createOutline needs a Density, and the DrawScope receiver supplies one as this.
    val outline =
        shape.createOutline(
            size = size,
            layoutDirection = layoutDirection,
            density = this,
        )
    // create path from outline
    val path =
        Path().apply {
            // Turning the outline into a Path lets one drawPath call handle rectangular, rounded
            // or generic shapes alike.
            addOutline(outline)
        }
    // Create stroke effect with dash pattern
    val stroke =
        Stroke(
            width = strokeWidth.toPx(),
            pathEffect =
            PathEffect.dashPathEffect(
                intervals = floatArrayOf(dashWidth.toPx(), gapWidth.toPx()),
                phase = 0f,
            ),
            cap = cap,
        )
    // Draw the actual content
    drawContent()
    // Draw the dashed shape stroke
    drawPath(
        path = path,
        color = color,
        style = stroke,
    )
}
