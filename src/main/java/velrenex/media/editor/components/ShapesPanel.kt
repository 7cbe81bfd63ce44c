/*
 * Shows the shape tool's controls. When a shape is selected, it shows a 50dp preview drawn in the
 * current colour, a size slider and a label. Below that is a tile grid built from shapesList for
 * choosing a shape. The slider works on its own 1..100 scale, held in local float state. That
 * state is converted from selectedToolRange when the selection changes and converted back when a
 * drag ends. Drags only redraw the preview; the caller learns of changes through
 * onStrokeWidthChange and onShapeChange.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.ShapeType
import velrenex.media.editor.ShapesState
import velrenex.media.editor.shapesList
import velrenex.media.editor.utils.paths.drawShapes

@Composable
internal fun ShapesPanel(
    selectedShape: ShapesState?,
    selectedColor: Color,
    selectedToolRange: IntRange,
    onShapeChange: (ShapeType) -> Unit,
    onStrokeWidthChange: (Float) -> Unit
) {
    val colors = LocalMediaEditorPreferences.current.colors

    // Seeded once with the raw size, or 50 with no selection; remember has no key, so later
    // updates arrive only through the effect below.
    val shapeStrokeWidth = remember { mutableFloatStateOf(selectedShape?.size ?: 50f) }
    val shapeSliderRange = 1..100

    // Runs again whenever selectedShape changes, moving its size from selectedToolRange onto the
    // slider's 1..100 scale so the preview agrees with the slider.
    LaunchedEffect(selectedShape) {
        selectedShape?.let {
            shapeStrokeWidth.floatValue = mapValueToRange(
                value = selectedShape.size,
                range = selectedToolRange,
                newRange = shapeSliderRange
            )
        }
    }

    Spacer(Modifier.height(5.dp))

    if (selectedShape != null) {
        Canvas(modifier = Modifier.size(50.dp)) {
            // Slider units are scaled by 0.4 × 0.5 = 0.2, so slider value 50 draws a stroke width
            // of 10 and the maximum of 100 draws 20.
            drawShapes(
                selectedShape = selectedShape.shapeType,
                shapeStrokeWidth = shapeStrokeWidth.floatValue * .4f * .5f,
                selectedColor = selectedColor
            )
        }

        Spacer(Modifier.height(18.dp))

        // Taken from the committed size on each recomposition rather than from the local preview
        // state.
        val sliderValue = mapValueToRange(selectedShape.size, selectedToolRange, shapeSliderRange)

        // Keyed by shape type; each drag step only rewrites the local value, which redraws the
        // preview without calling back.
        ShapeSlider(value = sliderValue,
            range = shapeSliderRange,
            key = selectedShape.shapeType,
            onSlide = { value ->
                shapeStrokeWidth.floatValue = value.toFloat()
            },
            onSlideEnd = {
                val size = mapValueToRange(
                    value = it.toFloat(),
                    range = shapeSliderRange,
                    newRange = selectedToolRange
                )
                onStrokeWidthChange(size)
            }
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.media_editor_size),
                color = Color.White,
                fontSize = 12.sp
            )
        }

        Spacer(Modifier.height(12.dp))

    } else {
        // With no selection there is no preview or slider, so this spacer alone sits above the
        // grid.
        Spacer(Modifier.height(18.dp))
    }

    FlowRow(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each tile is clipped to the same rounded shape as its background before it becomes
        // clickable, and a click reports only its type, leaving selection state to the caller.
        shapesList.forEach { shapeState ->
            Box(
                modifier = Modifier.size(40.dp)
                    .background(
                        color = colors.surfaceContainerHighest,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .clip(
                        shape = RoundedCornerShape(10.dp)
                    ).clickable {
                        onShapeChange(shapeState.shapeType)
                    },
                contentAlignment = Alignment.Center
            ) {
                // Tinted primary only when its type matches the selected shape's type; with no
                // selection, every icon is onPrimary.
                Icon(
                    painter = painterResource(shapeState.shapeType.icon),
                    contentDescription = null,
                    tint = if (selectedShape?.shapeType == shapeState.shapeType) colors.primary else colors.onPrimary
                )
            }
        }
    }
}
