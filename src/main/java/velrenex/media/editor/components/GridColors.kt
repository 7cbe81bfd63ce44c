/*
 * Shows a palette of swatch colors as two stacked lazy grids of fourteen columns, centered in a
 * Box. The lower grid paints the swatches and is clipped to rounded corners. The upper grid lays
 * transparent clickable cells of the same size over them, and a tap passes that cell's color to
 * changeColor. The cell equal to selectedColor gets a white outline from drawOuterBorder, whose
 * shape depends on where its index falls in a grid treated as 14 columns by 10 rows.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import velrenex.media.editor.theme.gridColors

/**
 * Both grids walk the same gridColors list with the same column count and cell size, so their
 * cells line up; changing one alone would put taps and outlines on the wrong swatch.
 */
@Composable
fun GridColors(
    selectedColor: Color,
    gridCellSize: Dp,
    modifier: Modifier = Modifier,
    changeColor:(Color) -> Unit
) {
    // 1. Nest the grid in a Box
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center // Centers both grids perfectly
    ) {

        // 2. Background Grid Layout
        LazyVerticalGrid(
            columns = GridCells.Fixed(14),
            // Clip the BACKGROUND grid to round its own corners
            modifier = Modifier.clip(RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Center,
        ) {
            // Plain swatches with no click handling; the grid drawn above them takes all input.
            items(gridColors) { color ->
                Box(
                    modifier = Modifier
                        .size(gridCellSize)
                        .background(color)
                )
            }
        }

        // 3. Hover Grid Layout
        LazyVerticalGrid(
            columns = GridCells.Fixed(14),
            verticalArrangement = Arrangement.Center,
        ) {
            // This grid is not clipped, so an outline drawn past a cell's edge stays visible.
            itemsIndexed(gridColors) { index, color ->
                val isColorSelected = color == selectedColor

                // Raising the selected cell's zIndex keeps its outline above neighbouring cells
                // that are drawn later.
                val cellModifier = Modifier
                    .zIndex(if (isColorSelected) 10f else 0f)
                    .size(gridCellSize)
                    .clickable {
                        // Selection is by color equality, so if a color appears twice in the list,
                        // both cells show as selected.
                        changeColor(color)
                    }

                // Draw the white outline if this cell is active
                val outlineModifier = if (isColorSelected) {

                    Modifier.drawWithCache {
                        // Corners are tested before their row, so order matters: index 13 is
                        // TOP_RIGHT, 5 is TOP, 126 is BOTTOM_LEFT, 139 is BOTTOM_RIGHT, 130 is
                        // BOTTOM, 20 is CENTER.
                        val colorBorder = when {
                            // top left
                            index == 0 -> GridColorBorder.TOP_LEFT
                            // top right
                            index == 14 - 1 -> GridColorBorder.TOP_RIGHT
                            // top
                            index in 0..<14 -> GridColorBorder.TOP
                            // bottom left
                            index == (10 - 1) * 14 -> GridColorBorder.BOTTOM_LEFT
                            // bottom right
                            index == 10 * 14 - 1 -> GridColorBorder.BOTTOM_RIGHT
                            // bottom
                            index < 10 * 14 && index in (10 - 1) * 14..10 * 14 - 1 -> GridColorBorder.BOTTOM
                            // center
                            else -> GridColorBorder.CENTER
                        }
                        // The outline is sized from gridCellSize, not from the measured draw size.
                        drawOuterBorder(gridCellSize, colorBorder)
                    }
                } else Modifier

                Box(modifier = cellModifier.then(outlineModifier))
            }
        }
    }
}

// Draws an outline around the selected cell, with a larger corner radius where the cell sits on a corner of the grid
private fun CacheDrawScope.drawOuterBorder(
    size: Dp,
    gridColorBorder: GridColorBorder = GridColorBorder.CENTER
): DrawResult = onDrawBehind {
    // The stroke is centred on the path, so half its width falls on each side of the rectangle.
    val strokeWidth = 2.dp.toPx()
    val borderColor = Color.White

    // Outer corner radii
    val normalRadius = CornerRadius(4.dp.toPx())
    // Used only on the corner named by gridColorBorder; every other corner gets normalRadius.
    val curvedRadius = CornerRadius(14.dp.toPx())

    // True for the whole top row, including both top corners.
    val isTopAligned = gridColorBorder == GridColorBorder.TOP || gridColorBorder == GridColorBorder.TOP_LEFT || gridColorBorder == GridColorBorder.TOP_RIGHT;

    // With a 24dp cell and 2dp stroke, the rectangle starts at x = -1dp, and at y = +1dp on the
    // top row, otherwise at y = -1dp.
    val topOffset  = if(isTopAligned)Offset(x = -strokeWidth / 2, y = strokeWidth / 2) else Offset(x = -strokeWidth / 2, y = -strokeWidth / 2);

    // Top and bottom rows keep the cell height. A top-row rect spans y 1 to 25dp, so the stroke's
    // outer edge starts at the cell's top (0). A bottom-row rect spans -1 to 23dp, so it ends at
    // the cell's bottom (24).
    val extendedSize = if (gridColorBorder == GridColorBorder.TOP || gridColorBorder == GridColorBorder.TOP_LEFT || gridColorBorder == GridColorBorder.TOP_RIGHT || gridColorBorder == GridColorBorder.BOTTOM || gridColorBorder == GridColorBorder.BOTTOM_LEFT || gridColorBorder == GridColorBorder.BOTTOM_RIGHT) {
        Size(
            width = size.toPx() + strokeWidth,
            height = size.toPx()
        )
    } else {
        // Other cells span -1 to 25dp both ways, so the stroke reaches 2dp past every edge.
        Size(
            width = size.toPx() + strokeWidth,
            height = size.toPx() + strokeWidth
        )
    }

    val rect = Rect(offset = topOffset, size = extendedSize)

    val path = Path().apply {
        // Only the corner matching gridColorBorder is curved; CENTER, TOP and BOTTOM get four
        // normal corners.
        addRoundRect(
            RoundRect(
                rect = rect,
                topLeft     = if (gridColorBorder == GridColorBorder.TOP_LEFT)      curvedRadius else normalRadius,
                topRight    = if (gridColorBorder == GridColorBorder.TOP_RIGHT)     curvedRadius else normalRadius,
                bottomRight = if (gridColorBorder == GridColorBorder.BOTTOM_RIGHT)  curvedRadius else normalRadius,
                bottomLeft  = if (gridColorBorder == GridColorBorder.BOTTOM_LEFT)   curvedRadius else normalRadius
            )
        )
    }

    // Only the outline is stroked; the cell's interior stays transparent over the swatch.
    drawPath(path = path, color = borderColor, style = Stroke(width = strokeWidth))
}
