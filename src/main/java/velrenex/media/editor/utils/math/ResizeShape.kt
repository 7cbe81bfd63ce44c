/*
 * Computes the new top-left offset, width and height of a box dragged by one of its handles, and
 * returns them as a Triple in that order. resizeRectangle is for rotated boxes: it pins the corner
 * opposite the handle. resizeByCenter keeps the box's center where it was.
 * resizeByCenterProportionally also keeps the width-to-height ratio. All functions are pure and
 * share no state, and any side they do not handle yields Triple(Offset.Zero, 0f, 0f).
 */
package velrenex.media.editor.utils.math

import androidx.compose.ui.geometry.Offset
import velrenex.media.editor.components.shapes.ShapeSide
import velrenex.media.editor.components.shapes.rotate
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The rotation is in degrees and is converted to radians by each corner routine.
 */
fun resizeRectangle(
    side: ShapeSide,
    boxOffset: Offset,
    boxWidth: Float,
    boxHeight: Float,
    dragAmount: Offset,
    rotation: Float,
): Triple<Offset, Float, Float> {
    return when (side) {
        // Left and Top both reuse the top-left routine, Right reuses the top-right one and Bottom
        // the bottom-right one, so an edge handle still moves its corner by both components of
        // dragAmount.
        ShapeSide.Left -> resizeRotatedRectangleTopLeft(
            boxOffset,
            boxWidth,
            boxHeight,
            dragAmount,
            rotation
        )

        ShapeSide.Right -> resizeRotatedRectangleTopRight(
            boxOffset,
            boxWidth,
            boxHeight,
            dragAmount,
            rotation
        )

        ShapeSide.Bottom -> resizeRotatedRectangleBottomRight(
            boxOffset,
            boxWidth,
            boxHeight,
            dragAmount,
            rotation
        )

        ShapeSide.Top -> resizeRotatedRectangleTopLeft(
            boxOffset,
            boxWidth,
            boxHeight,
            dragAmount,
            rotation
        )

        ShapeSide.TopLeft -> resizeRotatedRectangleTopLeft(
            boxOffset,
            boxWidth,
            boxHeight,
            dragAmount,
            rotation
        )

        ShapeSide.TopRight -> resizeRotatedRectangleTopRight(
            boxOffset,
            boxWidth,
            boxHeight,
            dragAmount,
            rotation
        )

        ShapeSide.BottomLeft -> resizeRotatedRectangleBottomLeft(
            boxOffset,
            boxWidth,
            boxHeight,
            dragAmount,
            rotation
        )

        ShapeSide.BottomRight -> resizeRotatedRectangleBottomRight(
            boxOffset,
            boxWidth,
            boxHeight,
            dragAmount,
            rotation
        )

        else -> Triple(Offset.Zero, 0f, 0f)
    }
}

// Rotates the dragged corner and its opposite corner around the old center, then
// rotates them back around their new midpoint to get the unrotated box.
private fun resizeRotatedRectangleTopLeft(
    boxOffset: Offset,
    boxWidth: Float,
    boxHeight: Float,
    dragAmount: Offset,
    rotation: Float,
): Triple<Offset, Float, Float> {
    // The math runs in Double because Math.toRadians returns one, and the result is narrowed back
    // to Float by Offset.
    val rad = Math.toRadians(rotation.toDouble())
    val center = Offset(boxOffset.x + boxWidth / 2, boxOffset.y + boxHeight / 2)
    val p2 = Offset(boxOffset.x + boxWidth, boxOffset.y + boxHeight)
    // The drag is added before any rotation, so it moves the corner along the box's own unrotated
    // axes rather than the screen axes.
    val p1 = Offset(boxOffset.x + dragAmount.x, boxOffset.y + dragAmount.y)

    // Both corners are placed where they appear on screen when the box is drawn rotated about its
    // old center.
    val r1 = rotate(p1.x, p1.y, center.x, center.y, rad)
    val r2 = rotate(p2.x, p2.y, center.x, center.y, rad)

    // The midpoint of the two on-screen corners is the center of the resized box, which is the
    // pivot the new box will be drawn rotated about.
    val newCenterX = (r1.x + r2.x) / 2
    val newCenterY = (r1.y + r2.y) / 2
    val resizeCenter = Offset(newCenterX, newCenterY)
    // Unrotating about the new center, not the old one, keeps the fixed corner at the same
    // on-screen spot once the box is redrawn rotated about its new center.
    val radReverse = -rad
    val tl = rotate(r1.x, r1.y, resizeCenter.x, resizeCenter.y, radReverse)
    val br = rotate(r2.x, r2.y, resizeCenter.x, resizeCenter.y, radReverse)

    // Nothing clamps these values, so dragging past the fixed corner gives a negative width or
    // height.
    val newW = br.x - tl.x
    val newH = br.y - tl.y

    val newOffset = Offset(tl.x, tl.y)

    return Triple(newOffset, newW, newH)
}

/**
 * The structure matches the top-left routine, but the dragged corner is the top-right one and the
 * bottom-left corner stays put.
 */
private fun resizeRotatedRectangleTopRight(
    boxOffset: Offset,
    boxWidth: Float,
    boxHeight: Float,
    dragAmount: Offset,
    rotation: Float,
): Triple<Offset, Float, Float> {
    val rad = Math.toRadians(rotation.toDouble())
    val center = Offset(boxOffset.x + boxWidth / 2, boxOffset.y + boxHeight / 2)

    // The drag is added to the top-right corner, and the bottom-left corner is the anchor.
    val p1 = Offset(boxOffset.x + boxWidth + dragAmount.x, boxOffset.y + dragAmount.y)
    val p2 = Offset(boxOffset.x, boxOffset.y + boxHeight)

    val r1 = rotate(p1.x, p1.y, center.x, center.y, rad)
    val r2 = rotate(p2.x, p2.y, center.x, center.y, rad)

    val newCenterX = (r1.x + r2.x) / 2
    val newCenterY = (r1.y + r2.y) / 2
    val resizeCenter = Offset(newCenterX, newCenterY)

    val radReverse = -rad
    val tr = rotate(r1.x, r1.y, resizeCenter.x, resizeCenter.y, radReverse)
    val bl = rotate(r2.x, r2.y, resizeCenter.x, resizeCenter.y, radReverse)

    // The two corners are diagonal, so the width comes from their x values and the height from
    // their y values.
    val newW = tr.x - bl.x
    val newH = bl.y - tr.y

    // The top-left offset is assembled from the left edge of bl and the top edge of tr.
    val newOffset = Offset(bl.x, tr.y)

    return Triple(newOffset, newW, newH)
}

/**
 * The bottom-left corner is dragged and the top-right corner is the anchor, with the same output
 * formulas as the top-right routine.
 */
private fun resizeRotatedRectangleBottomLeft(
    boxOffset: Offset,
    boxWidth: Float,
    boxHeight: Float,
    dragAmount: Offset,
    rotation: Float,
): Triple<Offset, Float, Float> {
    val rad = Math.toRadians(rotation.toDouble())
    val center = Offset(boxOffset.x + boxWidth / 2, boxOffset.y + boxHeight / 2)

    val p1 = Offset(boxOffset.x + dragAmount.x, boxOffset.y + boxHeight + dragAmount.y)
    val p2 = Offset(boxOffset.x + boxWidth, boxOffset.y)

    val r2 = rotate(p2.x, p2.y, center.x, center.y, rad)
    val r1 = rotate(p1.x, p1.y, center.x, center.y, rad)

    val newCenterX = (r2.x + r1.x) / 2
    val newCenterY = (r2.y + r1.y) / 2
    val resizeCenter = Offset(newCenterX, newCenterY)

    val radReverse = -rad
    val tr = rotate(r2.x, r2.y, resizeCenter.x, resizeCenter.y, radReverse)
    val bl = rotate(r1.x, r1.y, resizeCenter.x, resizeCenter.y, radReverse)

    val newW = tr.x - bl.x
    val newH = bl.y - tr.y

    val newOffset = Offset(bl.x, tr.y)

    return Triple(newOffset, newW, newH)
}

private fun resizeRotatedRectangleBottomRight(
    boxOffset: Offset,
    boxWidth: Float,
    boxHeight: Float,
    dragAmount: Offset,
    rotation: Float,
): Triple<Offset, Float, Float> {
    val rad = Math.toRadians(rotation.toDouble())
    val center = Offset(boxOffset.x + boxWidth / 2, boxOffset.y + boxHeight / 2)

    // The bottom-right corner takes the drag while the top-left corner is fixed, so the returned
    // offset is the unrotated top-left point tl.
    val p2 = Offset(boxOffset.x + boxWidth + dragAmount.x, boxOffset.y + boxHeight + dragAmount.y)
    val p1 = Offset(boxOffset.x, boxOffset.y)

    val r1 = rotate(p1.x, p1.y, center.x, center.y, rad)
    val r2 = rotate(p2.x, p2.y, center.x, center.y, rad)

    val cx = (r1.x + r2.x) / 2
    val cy = (r1.y + r2.y) / 2

    val resizeCenter = Offset(cx, cy)

    val radReverse = -rad

    val tl = rotate(r1.x, r1.y, resizeCenter.x, resizeCenter.y, radReverse)
    val br = rotate(r2.x, r2.y, resizeCenter.x, resizeCenter.y, radReverse)

    val newW = br.x - tl.x
    val newH = br.y - tl.y
    val newOffset = Offset(tl.x, tl.y)

    return Triple(newOffset, newW, newH)
}

/**
 * The center is fixed and one corner moves, so the size changes by the drag and not by twice the
 * drag. Only the four corner handles are supported.
 */
fun resizeByCenter(
    side: ShapeSide,
    boxOffset: Offset,
    boxWidth: Float,
    boxHeight: Float,
    dragAmount: Offset
): Triple<Offset, Float, Float> {

    val centerX = boxOffset.x + boxWidth / 2
    val centerY = boxOffset.y + boxHeight / 2

    val center = Offset(centerX, centerY)

    return when (side) {
        ShapeSide.TopLeft -> {
            val p1 = Offset(boxOffset.x, boxOffset.y)
            val p2 = Offset(boxOffset.x + boxWidth, boxOffset.y + boxHeight)

            val newP1 = Offset(p1.x + dragAmount.x, p1.y + dragAmount.y)

            // For example, a box at (0,0) sized 100x60 dragged by (10,5) becomes 90x55. With the
            // center at (50,30), the new offset is (5,2.5).
            val newW = p2.x - newP1.x
            val newH = p2.y - newP1.y

            // Subtracting half the new size from the old center keeps the center fixed.
            val newCenterX = center.x - newW / 2
            val newCenterY = center.y - newH / 2

            val newOffset = Offset(newCenterX, newCenterY)

            Triple(newOffset, newW, newH)
        }

        ShapeSide.TopRight -> {
            val p1 = Offset(boxOffset.x + boxWidth, boxOffset.y)
            val p2 = Offset(boxOffset.x, boxOffset.y + boxHeight)

            val newP1 = Offset(p1.x + dragAmount.x, p1.y + dragAmount.y)

            val newW = newP1.x - p2.x
            // The width grows with a rightward drag, and the height grows with an upward drag
            // (negative y).
            val newH = boxOffset.y + boxHeight - newP1.y

            val newCenterX = center.x - newW / 2
            val newCenterY = center.y - newH / 2

            val newOffset = Offset(newCenterX, newCenterY)

            Triple(newOffset, newW, newH)
        }

        ShapeSide.BottomLeft -> {
            val p1 = Offset(boxOffset.x, boxOffset.y + boxHeight)

            val newP1 = Offset(p1.x + dragAmount.x, p1.y + dragAmount.y)

            // The width grows with a leftward drag, and the height grows with a downward drag.
            val newW = boxWidth + (p1.x - newP1.x)
            val newH = boxHeight + (newP1.y - p1.y)

            val newCenterX = center.x - newW / 2
            val newCenterY = center.y - newH / 2
            val newOffset = Offset(newCenterX, newCenterY)

            Triple(newOffset, newW, newH)
        }

        ShapeSide.BottomRight -> {
            val newW = boxWidth + dragAmount.x
            val newH = boxHeight + dragAmount.y

            // The old half-width is scaled by newW/boxWidth, which reduces to center.x minus
            // newW/2. A zero width or height gives NaN here.
            val newLeft = center.x - (center.x - boxOffset.x) * (newW / boxWidth)
            val newTop = center.y - (center.y - boxOffset.y) * (newH / boxHeight)

            val newOffset = Offset(newLeft, newTop)

            Triple(newOffset, newW, newH)
        }

        else -> Triple(Offset.Zero, 0f, 0f)
    }
}

/**
 * The drag's larger component sets how far the box scales, and the sign of dragAmount.x alone sets
 * whether it grows or shrinks.
 */
fun resizeByCenterProportionally(
    side: ShapeSide,
    boxOffset: Offset,
    boxWidth: Float,
    boxHeight: Float,
    dragAmount: Offset
): Triple<Offset, Float, Float> {

    // A zero height makes this ratio infinite or NaN, and that carries into newH.
    val boxRatio = boxWidth / boxHeight

    val centerX = boxOffset.x + boxWidth / 2
    val centerY = boxOffset.y + boxHeight / 2

    val center = Offset(centerX, centerY)

    return when (side) {
        ShapeSide.TopLeft, ShapeSide.BottomLeft -> {
            // The shorter side changes by exactly max(|dx|,|dy|), and the longer side scales by
            // the same factor. For example, with a 200x100 box at (0,0) and a drag of (-10,4), the
            // factor is 0.1, so the box becomes 220x110 at (-10,-5).
            val newW = boxWidth + (-max(abs(dragAmount.x), abs(dragAmount.y)) / min(
                boxWidth,
                boxHeight
            )) * boxWidth * if (dragAmount.x < 0) -1 else 1
            // The height is derived from the width, so the original aspect ratio always holds.
            val newH = newW / boxRatio

            val newCenterX = center.x - newW / 2
            val newCenterY = center.y - newH / 2

            val newOffset = Offset(newCenterX, newCenterY)

            Triple(newOffset, newW, newH)
        }

        ShapeSide.TopRight, ShapeSide.BottomRight -> {
            // On the right corners, a positive dx grows the box. When dx is zero the sign is 1, so
            // any vertical-only drag grows right corners and shrinks left ones.
            val newW = boxWidth + (+max(abs(dragAmount.x), abs(dragAmount.y)) / min(
                boxWidth,
                boxHeight
            )) * boxWidth * if (dragAmount.x < 0) -1 else 1
            val newH = newW / boxRatio

            val newCenterX = center.x - newW / 2
            val newCenterY = center.y - newH / 2

            val newOffset = Offset(newCenterX, newCenterY)

            Triple(newOffset, newW, newH)
        }

        else -> Triple(Offset.Zero, 0f, 0f)
    }
}
