/*
 * Holds one snapshot of crop rectangle, aspect ratio, flip, rotation and transformation history.
 * Its checks inspect only the tail of a snapshot list, looking for a run of flips or rotations.
 */
package velrenex.media.editor

import androidx.compose.ui.geometry.Rect
import velrenex.media.editor.utils.ktx.Transformations

data class ImageTransformState(
    val cropRectangle: Rect,
    val aspectRatio: AspectRatio,
    val flip: Float,
    val rotation: Int,
    val imageTransformedSequence: List<Transformations>,
) {
    companion object {
        internal fun isConsecutiveFlips(states: List<ImageTransformState>): Boolean {
            if (states.size < 2) return false

            val last = states[states.lastIndex]
            val secondLast = states[states.lastIndex - 1]

            // With two states, secondLast flip 1 and last flip -1 counts only if the last rotation
            // is 0.
            return if (states.size == 2) last.flip == -secondLast.flip && last.rotation == 0
            else {
                val thirdLast = states[states.lastIndex - 2]
                // With three or more, the last flip must negate the second last yet equal the
                // third last, with all three rotations equal.
                last.flip == -secondLast.flip &&
                        last.flip == thirdLast.flip &&
                        last.rotation == secondLast.rotation &&
                        last.rotation == thirdLast.rotation
            }
        }

        internal fun isConsecutiveRotations(states: List<ImageTransformState>): Boolean {
            if (states.size < 4) return false
            // For example, rotations 3, 2, 1, 0 sum to 6 and end at 0; the last history must also
            // hold exactly four Rotated entries.
            return if (
                states.takeLast(4).sumOf { it.rotation } == 6 &&
                states.last().rotation == 0 &&
                states.last().imageTransformedSequence
                    .filter { it == Transformations.Rotated }
                    .size == 4
            ) true
            else false
        }
    }
}
