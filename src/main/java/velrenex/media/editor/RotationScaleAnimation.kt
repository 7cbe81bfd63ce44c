/*
 * Animates imageScaleFactor to the given target with the same 500 ms tween the rotation animations
 * use.
 */
package velrenex.media.editor

import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun EditorState.rotationScaleAnimation(
    rotationAnimationScale: Float
): AnimationResult<Float, AnimationVector1D> =
    imageScaleFactor.animateTo(rotationAnimationScale, tween(500))
