package velrenex.media.editor.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf

import velrenex.media.editor.PathStyle

import java.util.UUID

/**
 * Wrapper for a path with animation state using UUID for stable identity.
 */
internal data class AnimatedPathStyle(val path: PathStyle) {
    val id: String = UUID.randomUUID().toString()
    val alpha: MutableState<Float> = mutableFloatStateOf(path.opacity)

    /**
     * Equality uses only the random id, so two wrappers of the same path never compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AnimatedPathStyle) id == other.id else false
    }

    override fun hashCode(): Int = id.hashCode()
}
