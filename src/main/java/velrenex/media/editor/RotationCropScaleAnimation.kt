/*
 * Animates cropScaleFactor to the given target over a 500 ms tween, suspending until the animation
 * ends or is cancelled.
 */
package velrenex.media.editor

import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun EditorState.rotationCropScaleAnimation(
    rotationCropAnimationScale: Float
): AnimationResult<Float, AnimationVector1D> =
    cropScaleFactor.animateTo(
        targetValue = rotationCropAnimationScale,
        animationSpec = tween(500)
    )
