/*
 * Shows a draggable color-sampling marker over a canvas and reports the color picked to the
 * caller. A launched effect rebuilds the bitmap that is sampled, scaled to the canvas size and
 * optionally combined with a second bitmap through overlay, then samples at the canvas center.
 * Taps and drags move the remembered offset and resample that bitmap at the new point. The Canvas
 * draws a small marker and a magnified grid preview above it. Both scale in and out with the
 * picking flag, which the gesture handlers clear before calling onSelected.
 */
package velrenex.media.editor.components

import android.graphics.Bitmap
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.core.graphics.scale
import velrenex.media.editor.utils.ktx.extractColor
import velrenex.media.editor.utils.paths.overlay
import kotlinx.coroutines.launch

@Composable
fun ColorPicker(
    canvasSize: Size,
    originalBitmap: Bitmap,
    canvasBitmap: Bitmap?,
    modifier: Modifier = Modifier,
    onSelected: (Color) -> Unit
) {
    val picking = remember { mutableStateOf(false) }
    val color = remember { mutableStateOf(Color.Transparent) }

    val scope = rememberCoroutineScope()

    // Remembered only once, so a later canvasSize change moves the marker only through the effect
    // below, which recenters it.
    val colorPickerOffset = remember { mutableStateOf(Offset(canvasSize.width / 2, canvasSize.height / 2)) }
    // Drives both transforms in the draw block: 1 while picking, 0 otherwise, so the marker and
    // preview grow from or shrink to their centers.
    val animatedPickerScale by animateFloatAsState(
        targetValue = if (picking.value) 1f else 0f, label =
        ""
    )

    // Holds the unscaled original until the effect replaces it, so sampling before then reads the
    // original's own pixel coordinates.
    val bitmap = remember { mutableStateOf(originalBitmap) }

    // Reruns whenever canvasSize or canvasBitmap changes, showing the marker again and rebuilding
    // the sampled bitmap.
    LaunchedEffect(canvasSize, canvasBitmap) {
        picking.value = true

        val width = canvasSize.width.toInt()
        val height = canvasSize.height.toInt()
        // With a zero-sized canvas the effect stops here, so the bitmap and offset keep their
        // earlier values.
        if (width <= 0 || height <= 0) return@LaunchedEffect

        // Scaling to the canvas pixel size makes touch offsets match bitmap pixels, e.g. on a
        // 1080x720 canvas a tap at (540, 360) reads pixel (540, 360).
        val scaledBitmap = originalBitmap.scale(width, height)
        val scaledOverlayBitmap = canvasBitmap?.scale(width, height)

        bitmap.value = if (scaledOverlayBitmap != null) {
            // The overlay bitmap is passed on as a mutable ARGB_8888 copy, not the scaled instance
            // itself.
            overlay(scaledBitmap, scaledOverlayBitmap.copy(Bitmap.Config.ARGB_8888, true))
        } else {
            scaledBitmap
        }

        colorPickerOffset.value = Offset(
            canvasSize.width / 2,
            canvasSize.height / 2
        )

        if (colorPickerOffset.value.x < 0 ||
            colorPickerOffset.value.y < 0 ||
            colorPickerOffset.value.x >= canvasSize.width ||
            colorPickerOffset.value.y >= canvasSize.height
        ) {
            return@LaunchedEffect
        }

        // Clamping keeps indices inside the bitmap: with width 1080, x is held to 0..1079.
        color.value = bitmap.value.extractColor(
            colorPickerOffset.value.x.coerceIn(0f, bitmap.value.width - 1f).toInt(),
            colorPickerOffset.value.y.coerceIn(0f, bitmap.value.height - 1f).toInt(),
        )
    }

    Canvas(
        modifier = modifier.pointerInput(Unit) {
            // After a tap the marker stays 250 ms, then shrinks for 250 ms, and only after that is
            // onSelected called with the current color.
            detectTapGestures(
                onTap = { offset ->
                    colorPickerOffset.value = offset

                    color.value = bitmap.value.extractColor(
                        offset.x.coerceIn(0f, bitmap.value.width - 1f).toInt(),
                        offset.y.coerceIn(0f, bitmap.value.height - 1f).toInt(),
                    )

                    scope.launch {
                        kotlinx.coroutines.delay(250)
                        picking.value = false
                        kotlinx.coroutines.delay(250)
                        onSelected(color.value)
                    }
                }
            )
        }.pointerInput(Unit) {
            // onDragStart moves the marker without sampling, so the shown color changes only on
            // the first onDrag.
            detectDragGestures(
                onDragStart = {
                    colorPickerOffset.value = it
                },
                onDragEnd = {
                    scope.launch {
                        // Here the marker starts shrinking at once, and selection follows 250 ms
                        // later.
                        picking.value = false
                        kotlinx.coroutines.delay(250)
                        onSelected(color.value)
                    }
                },
                onDrag = { input, offset ->
                    input.consume()

                    val newX =
                        (colorPickerOffset.value.x + offset.x).coerceIn(0f, bitmap.value.width - 1f)
                    val newY =
                        (colorPickerOffset.value.y + offset.y).coerceIn(0f, bitmap.value.height - 1f)

                    colorPickerOffset.value = Offset(newX, newY)
                    color.value = bitmap.value.extractColor(
                        colorPickerOffset.value.x.toInt(),
                        colorPickerOffset.value.y.toInt(),
                    )
                }
            )
        }
    ) {
        // Scaling is pivoted on the marker center so the rings grow out of the touch point; the
        // white 9 dp ring shows as a 2 dp border around the 7 dp color dot.
        withTransform({ scale(animatedPickerScale, animatedPickerScale, colorPickerOffset.value) }) {
            drawCircle(
                color = Color.White,
                radius = 9.dp.toPx(),
                center = colorPickerOffset.value
            )

            drawCircle(
                color = color.value,
                radius = 7.dp.toPx(),
                center = colorPickerOffset.value
            )
        }

        // 80 dp above the marker, which is the center of the oval clip below (top at -130 dp,
        // bottom at -30 dp).
        val colorPreviewCenter = Offset(
            x = colorPickerOffset.value.x,
            y = colorPickerOffset.value.y - 80.dp.toPx()
        )

        withTransform({ scale(animatedPickerScale, animatedPickerScale, colorPreviewCenter) }) {
            // A 100 dp wide and tall oval, the same size as the 50 dp radius preview circle, so
            // clipping cuts the grid lines to the circle.
            val clipPath = Path().apply {
                addOval(
                    Rect(
                        left = colorPickerOffset.value.x - 50.dp.toPx(),
                        top = colorPickerOffset.value.y - 130.dp.toPx(),
                        right = colorPickerOffset.value.x + 50.dp.toPx(),
                        bottom = colorPickerOffset.value.y - 30.dp.toPx()
                    )
                )
            }

            clipPath(path = clipPath, clipOp = ClipOp.Intersect) {
                drawCircle(
                    color = color.value,
                    radius = 50.dp.toPx(),
                    center = colorPreviewCenter
                )

                // Lines fall every 10 dp from the left and top edges; i = 10 lands on the right
                // and bottom edges.
                for (i in 1..10) {
                    drawLine(
                        color = Color.White,
                        start = Offset(
                            x = colorPickerOffset.value.x - 50.dp.toPx() + i * 10.dp.toPx(),
                            y = colorPickerOffset.value.y - 130.dp.toPx(),
                        ),
                        end = Offset(
                            x = colorPickerOffset.value.x - 50.dp.toPx() + i * 10.dp.toPx(),
                            y = colorPickerOffset.value.y - 30.dp.toPx(),
                        ),
                        strokeWidth = 1.dp.toPx(),
                        alpha = 0.5f
                    )

                    drawLine(
                        color = Color.White,
                        start = Offset(
                            x = colorPickerOffset.value.x - 50.dp.toPx(),
                            y = colorPickerOffset.value.y - 130.dp.toPx() + i * 10.dp.toPx(),
                        ),
                        end = Offset(
                            x = colorPickerOffset.value.x + 50.dp.toPx(),
                            y = colorPickerOffset.value.y - 130.dp.toPx() + i * 10.dp.toPx(),
                        ),
                        strokeWidth = 1.dp.toPx(),
                        alpha = 0.5f
                    )
                }

                // The stroke is centered on the clip edge, so only its inner half, about 1 dp, is
                // visible.
                drawCircle(
                    color = Color.White,
                    radius = 50.dp.toPx(),
                    center = colorPreviewCenter,
                    style = Stroke(2.dp.toPx())
                )
            }
        }
    }
}
