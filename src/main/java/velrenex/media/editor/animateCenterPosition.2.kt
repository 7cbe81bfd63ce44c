package velrenex.media.editor

import androidx.compose.ui.geometry.Offset

/**
 * Suspends until the center position reaches the given point.
 */
suspend fun EditorState.animateCenterPosition(center: Offset) = centerPosition.animate(center)
