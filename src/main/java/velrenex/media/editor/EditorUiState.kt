/*
 * Shared editor helpers: tween settings, a merge step that folds runs of identically styled
 * drawing paths into one, and guarded animate calls that skip unspecified, NaN or infinite targets
 * before starting a tween. Same-named wrappers forward to the extension functions under distinct
 * JVM names.
 */
package velrenex.media.editor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import kotlin.math.absoluteValue

/**
 * Milliseconds, passed as tween durationMillis by every animate helper below.
 */
const val animationDuration = 250

const val rotationFlipDuration = 500

/**
 * Composables read default preferences unless a provider supplies others.
 */
val LocalMediaEditorPreferences = compositionLocalOf { MediaEditorPreferences() }

internal val easing = EaseInOut

// Merges each path into the previous one when their attributes match (ignoring `exclude`).
internal fun List<PathStyle>.reducePaths(exclude: ToolType? = null): List<PathStyle> =
    buildList {
        // Only adjacent entries merge: styles A, A, B, A reduce to three entries, the first A
        // carrying both A paths.
        this@reducePaths.forEach { next ->
            if (isEmpty()) add(next)
            else {
                val previous = last()
                if (previous.attributesEqual(next, exclude = exclude)) {
                    // The earlier entry's path object absorbs the later one in place, so input
                    // entries are mutated and no new entry is added.
                    previous.path.addPath(next.path)
                } else {
                    add(next)
                }
            }
        }
    }

internal suspend fun Animatable<Size, AnimationVector2D>.animate(target: Size) {
    // NaN fails every comparison, so the negated <= check rejects NaN as well as infinities.
    if (!target.isSpecified || !(target.width.absoluteValue <= Float.MAX_VALUE) || !(target.height.absoluteValue <= Float.MAX_VALUE)) return
    animateTo(
        targetValue = target,
        animationSpec = tween(
            durationMillis = animationDuration,
            easing = easing
        )
    )
}

internal suspend fun Animatable<Offset, AnimationVector2D>.animate(target: Offset) {
    if (!target.isSpecified || !(target.x.absoluteValue <= Float.MAX_VALUE) || !(target.y.absoluteValue <= Float.MAX_VALUE)) return
    animateTo(
        targetValue = target,
        animationSpec = tween(
            durationMillis = animationDuration,
            easing = easing
        )
    )
}

internal suspend fun Animatable<Float, AnimationVector1D>.animate(target: Float) {
    if (target.absoluteValue <= Float.MAX_VALUE) {
        animateTo(
            targetValue = target,
            animationSpec = tween(
                durationMillis = animationDuration,
                easing = easing
            )
        )
    }
}

/**
 * The three overloads share a Kotlin name and differ only in erased Animatable type arguments, so
 * each gets its own JVM name.
 */
@JvmName("animateSize")
internal suspend fun animate(animatable: Animatable<Size, AnimationVector2D>, target: Size) = animatable.animate(target)

@JvmName("animateOffset")
internal suspend fun animate(animatable: Animatable<Offset, AnimationVector2D>, target: Offset) = animatable.animate(target)

@JvmName("animateFloat")
internal suspend fun animate(animatable: Animatable<Float, AnimationVector1D>, target: Float) = animatable.animate(target)

@Composable
internal fun rememberDialogState(): DialogState = remember { DialogState() }
