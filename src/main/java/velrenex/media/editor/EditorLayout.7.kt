package velrenex.media.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import velrenex.media.editor.utils.paths.drawTextBackground

@Composable
fun ShrinkingLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = remember {
            // The policy captures no state, so one instance is kept across recompositions.
            MeasurePolicy { measurables, constraints ->
                val placeables = measurables.map {
                    // Clearing the minimums lets each child take its own size even when the parent
                    // imposes a minimum.
                    it.measure(constraints.copy(minWidth = 0, minHeight = 0))
                }
                // With no children, the layout falls back to the minimum constraints.
                val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
                val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
                layout(width, height) {
                    // Every child is stacked at the top-left corner.
                    placeables.forEach { it.place(0, 0) }
                }
            }
        }
    )
}

// Draws the text background and a rounded white outline behind the edited text.
internal fun textToolsOverlayDrawBehind(
    textMeasurer: TextMeasurer,
    textState: TextState,
    textStyle: TextStyle,
    textAnnotationStyle: AnnotateTextStyle,
    scope: DrawScope
) {
    // Wraps at the scope width so the background lines follow the drawn text.
    val result = textMeasurer.measure(
        text = textState.text,
        style = textStyle,
        constraints = Constraints(maxWidth = scope.size.width.toInt())
    )
    // Half of textPadding's height, converted from pixels to dp.
    val padding: Dp = with(scope) { (textPadding.height / 2).toDp() }
    // Empty text gets neither background nor outline.
    if (textState.text.isNotEmpty()) {
        scope.drawTextBackground(
            result,
            when (textAnnotationStyle.background) {
                TextBackground.WithBackground -> textAnnotationStyle.color
                TextBackground.Black -> Color.Black
                else -> Color.Unspecified
            },
            padding = padding
        )
        val width = scope.size.width + textPadding.width
        val height = scope.size.height + textPadding.height
        // Centers the padding, e.g. width 200 with textPadding.width 20 gives an outline from -10
        // to 210.
        val topLeft = Offset(-textPadding.width / 2, -textPadding.height / 2)
        val strokeWidth = Stroke(
            width = with(scope) { 1.dp.toPx() },
            cap = StrokeCap.Round,
            join = StrokeJoin.Round
        )
        scope.drawRoundRect(
            Color.White,
            topLeft,
            Size(width, height),
            CornerRadius(with(scope) { 6.dp.toPx() }),
            style = strokeWidth
        )
    }
}
