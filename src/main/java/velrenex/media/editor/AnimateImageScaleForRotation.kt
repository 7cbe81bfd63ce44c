/*
 * Animates the editor's image scale factor to the given target over a 500 ms tween.
 */
package velrenex.media.editor

import androidx.compose.animation.core.tween

internal suspend fun animateImageScaleForRotation(
    state: EditorState,
    rotationAnimationScale: Float,
) = state.imageScaleFactor.animateTo(rotationAnimationScale, tween(500))
