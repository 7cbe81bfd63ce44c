/*
 * Converts between dp and pixels and adds small geometry helpers. The number, Offset and Size
 * versions of toPx treat the receiver's values as dp, and toDp returns plain numbers taken from
 * Dp.value. For example, 10.toPx(density 2) gives 20f. The composable pair read LocalDensity,
 * while the other helpers take an explicit Density.
 */
package velrenex.media.editor.utils.ktx

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import velrenex.media.editor.ImageTransformState

import kotlin.math.roundToInt

/**
 * Reads LocalDensity, so this can only be called during composition.
 */
@Composable
fun dpToPx(dp: Dp): Float {
    val density = LocalDensity.current
    return with(density) {
        dp.toPx()
    }
}

@Composable
@JvmName("dpToPxOf")
fun Dp.dpToPx(): Float = dpToPx(this)

fun Dp.toPx(density: Density): Float {
    return with(density) {
        this@toPx.toPx()
    }
}

fun Int.toDp(density: Density): Dp {
    return with(density) {
        this@toDp.toDp()
    }
}

fun Float.toDp(density: Density): Dp {
    return with(density) {
        this@toDp.toDp()
    }
}

fun Int.toPx(density: Density): Float {
    return with(density) {
        this@toPx.dp.toPx()
    }
}

fun Float.toPx(density: Density): Float {
    return with(density) {
        this@toPx.dp.toPx()
    }
}

/**
 * The result holds dp values as plain floats; (40, 20) at density 2 becomes (20, 10).
 */
fun Offset.toDp(density: Density): Offset {
    return with(density) {
        Offset(
            this@toDp.x.toDp().value,
            this@toDp.y.toDp().value
        )
    }
}

fun Offset.toPx(density: Density): Offset {
    return with(density) {
        Offset(
            this@toPx.x.dp.toPx(),
            this@toPx.y.dp.toPx()
        )
    }
}

// Convert [IntSize] from the [density] independent pixels (DP) to pixels.
fun IntSize.toPx(density: Density): IntSize {
    // Each side is rounded after scaling; a width of 3 at density 1.5 gives 4.5, which rounds to
    // 5.
    return with(density) {
        IntSize(
            width = this@toPx.width.dp.toPx().roundToInt(),
            height = this@toPx.height.dp.toPx().roundToInt()
        )
    }
}

fun Size.toPx(density: Density): Size {
    return with(density) {
        Size(
            width = this@toPx.width.dp.toPx(),
            height = this@toPx.height.dp.toPx()
        )
    }
}

/**
 * Rounds after dividing; 3 px at density 2 gives 1.5, which rounds to 2.
 */
fun IntSize.toDp(density: Density): IntSize {
    return with(density) {
        IntSize(
            width = this@toDp.width.toDp().value.roundToInt(),
            height = this@toDp.height.toDp().value.roundToInt()
        )
    }
}

fun ImageBitmap.toIntSize() = IntSize(width, height)

/**
 * The bare width and height still refer to this Size, because Density has no members with those
 * names.
 */
fun Size.toDp(density: Density): Size {
    return with(density) {
        Size(
            width = width.toDp().value,
            height = height.toDp().value
        )
    }
}

fun Size.toIntSize(): IntSize {
    return IntSize(width.roundToInt(), height.roundToInt())
}

/**
 * Removes at most n items from the end and stops quietly once the list is empty; if n is zero or
 * negative, nothing is removed.
 */
fun MutableList<ImageTransformState>.removeLastN(n: Int) {
    repeat(n) {
        if (this.isNotEmpty()) {
            this.removeAt(this.size - 1)
        }
    }
}

/**
 * Any NaN edge becomes 0 instead of spreading; Rect(NaN, 10, 20, 30) scaled by 2 gives (0, 20, 40,
 * 60).
 */
fun Rect.scale(factor: Float) =
    Rect(
        Offset(
            if (left.isNaN()) 0f else left * factor,
            if (top.isNaN()) 0f else top * factor,
        ),
        Offset(
            if (right.isNaN()) 0f else right * factor,
            if (bottom.isNaN()) 0f else bottom * factor
        )
    )

/**
 * Adds component by component; (10, 5) + (2, 3) gives (12, 8).
 */
operator fun Size.plus(other: Size) =
    Size(
        width + other.width,
        height + other.height
    )

operator fun Size.minus(other: Size) =
    Size(
        width - other.width,
        height - other.height
    )
