/*
 * Compose modifiers for drawing effects and gestures: a fading edge that masks content with a
 * brush, an offset whose axis depends on orientation, and pinch zoom with pan. zoomable keeps
 * scale and offset in remembered Animatables and applies them in a graphics layer. Gesture
 * callbacks snap both values at once, and when a gesture ends they can animate back to their
 * initial values.
 */
package velrenex.media.editor.utils.ktx

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * The offscreen layer makes DstIn blend only with this content rather than with whatever is drawn
 * behind it.
 */
fun Modifier.fadingEdge(brush: Brush) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        // DstIn keeps the drawn content scaled by the brush's alpha, so the brush's transparent
        // parts erase the content and fade the edge.
        drawRect(brush, blendMode = BlendMode.DstIn)
    }

/**
 * Landscape shifts the content right by spacing, portrait shifts it down, and toInt drops any
 * fraction, so 12.7 becomes 12 pixels.
 */
fun Modifier.orientationAwareOffset(
    isLandscape: Boolean,
    spacing: Float
) = if (isLandscape) offset { IntOffset(spacing.toInt(), 0) } else offset { IntOffset(0, spacing.toInt()) }

fun Modifier.zoomable(
    minZoomRatio: Float = 1f,
    maxZoomRatio: Float = 5f,
    initialScale: Float = 1f,
    initialOffset: Offset = Offset.Zero,
    allowPan: Boolean = true,
    resetOnScaleEnd: Boolean = false,
    onScaleStart: () -> Unit = { },
    onScaleEnd: () -> Unit = { }
): Modifier = then(
    composed {
        val coroutineScope = rememberCoroutineScope()
        // With no keys, later changes to initialScale or initialOffset do not reset this state;
        // they only serve as targets for the reset.
        val (scale, offset, pivot) = remember {
            Triple(
                Animatable(initialValue = initialScale),
                Animatable(initialValue = initialOffset, typeConverter = Offset.VectorConverter),
                mutableStateOf(Offset.Zero)
            )
        }

        Modifier
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
                translationX = offset.value.x
                translationY = offset.value.y
                // With a top-left origin, a point p is drawn at p * scale + offset, which the
                // centroid math below relies on.
                transformOrigin = TransformOrigin(0f, 0f)
            }
            .pointerInput(Unit) {
                detectTransformGestures(
                    onGestureStart = { onScaleStart() },
                    onGesture = { centroid, pan, gestureZoom, _, _, _ ->
                        pivot.value = if (pivot.value == Offset.Zero) centroid else pivot.value
                        val oldScale = scale.value
                        val newScale = (scale.value * gestureZoom).coerceIn(minZoomRatio, maxZoomRatio)

                        // Shift the offset so the gesture centroid stays in place while scaling
                        val offsetFromCentroidX = offset.value.x - centroid.x
                        val offsetFromCentroidY = (offset.value.y - centroid.y)
                        val zoomFactor = (newScale / oldScale) - 1
                        val destOffset = Offset(offset.value.x + offsetFromCentroidX * zoomFactor, offset.value.y + offsetFromCentroidY * zoomFactor)
                        val transOffset = if (allowPan) pan * (scale.value - 1) else Offset.Zero
                        val minX = size.width - size.width * newScale
                        val minY = -(size.height * newScale)
                        val maxY = size.height * newScale

                        coroutineScope.launch {
                            // For example, with offset x 0, centroid x 50 and scale going from 1
                            // to 2, zoomFactor is 1 and destOffset x is -50, so 50 * 2 - 50 keeps
                            // the centroid at 50.
                            scale.snapTo(newScale)
                            // Pan adds nothing at scale 1. The x clamp keeps the left edge at or
                            // left of 0 and the right edge from coming inside the view, so width
                            // 100 at scale 2 gives a range from -100 to 0.
                            offset.snapTo(
                                Offset(
                                    x = (destOffset.x + transOffset.x).coerceIn(minX, 0f),
                                    y = (destOffset.y + transOffset.y).coerceIn(minY, maxY)
                                )
                            )
                        }
                    },
                    onGestureEnd = {
                        onScaleEnd()
                        pivot.value = Offset.Zero
                        if (resetOnScaleEnd) coroutineScope.launch {
                            // Both reset animations run at the same time, and the coroutine
                            // finishes only when both are done.
                            awaitAll(
                                async { scale.animateTo(initialScale) },
                                async { offset.animateTo(initialOffset) }
                            )
                        }
                    }
                )
            }
    }
)
