/*
 * Adds pinch zoom, panning and optional double-tap zoom to any composable through a Modifier
 * extension. Scale and offsets live in remembered state inside composed, so each element keeps its
 * own; the gesture handlers write that state, and the offset and graphicsLayer stages read it when
 * drawing.
 */
package com.zoho.media.player.ui

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset

fun Modifier.allowLayoutTransform(
    minZoomRatio : Float = 1f,
    maxZoomRatio : Float = 8f,
    doubleTapToZoom : Boolean = true
) =
    this.then(composed {
        val scale = remember { mutableStateOf(1f) }
        val offsetX = remember { mutableStateOf(0f) }
        val offsetY = remember { mutableStateOf(0f) }
        val transformOrigin = remember { mutableStateOf(TransformOrigin.Center) }
        // Offsets are truncated to whole pixels and animated, so a reset to zero glides back
        // instead of jumping.
        val animatedOffset by animateIntOffsetAsState(
            targetValue = IntOffset(offsetX.value.toInt(), offsetY.value.toInt())
        )
        Modifier
            .offset {
                animatedOffset
            }
            .graphicsLayer(
                scaleX = scale.value,
                scaleY = scale.value,
                transformOrigin = transformOrigin.value
            )
            .pointerInput(Unit) {
                // Each pinch step multiplies the scale and clamps it: at 2, a zoom factor of 1.5
                // gives 3, while at 8 with the defaults it stays at 8.
                detectTransformGestures { _: Offset, pan: Offset, zoom: Float, _: Float ->
                    scale.value =
                        (scale.value * zoom).coerceIn(minZoomRatio, maxZoomRatio)

                    // Pan only while zoomed in; otherwise snap back to the origin
                    val pannedX = pan.x * scale.value
                    // The pan is multiplied by the new scale, so a 10-pixel drag at scale 2 moves
                    // the content 20 pixels.
                    val pannedY = pan.y * scale.value
                    if (scale.value > minZoomRatio) {
                        offsetX.value += pannedX
                        offsetY.value += pannedY
                    } else {
                        offsetX.value = 0f
                        offsetY.value = 0f
                    }
                }
            }.pointerInput(Unit) {
                if (doubleTapToZoom) {
                    // Double tap toggles between half the max zoom and no zoom
                    detectTapGestures(onDoubleTap = {
                        val midpoint = (maxZoomRatio / 2)
                        if (scale.value <= midpoint - 1) {
                            // With the default maximum of 8 the midpoint is 4, so any scale up to
                            // 3 jumps to 4, while anything above 3 resets to 1 and recenters.
                            scale.value = midpoint.toFloat()
                        } else {
                            scale.value = 1f
                            offsetX.value = 0f
                            offsetY.value = 0f
                        }
                    })
                }
            }
    })

private fun getOffsetX(currentX: Float, newX: Float): Float {
    // Adds the two values and caps the sum at zero: 5 and -8 give -3, while 5 and 2 give 0.
    return (currentX + newX).coerceAtMost(0f)
}

private fun getOffsetY(currentY: Float, newY: Float): Float {
    return (currentY + newY).coerceAtMost(0f)
}
