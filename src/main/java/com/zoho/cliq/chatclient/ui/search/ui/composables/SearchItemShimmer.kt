/*
 * Draws a loading placeholder for one search result: a circular icon slot and two rounded text
 * bars, placed with ConstraintLayout. One infinite transition moves a gradient band sideways, and
 * a single brush rebuilt from its current offset is painted over all three placeholders so they
 * shimmer together.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun SearchShimmerItem() {
    val constraintLayoutModifier = Modifier
    ConstraintLayout(
        modifier = constraintLayoutModifier
    ) {
        val (icon, title, subtitle) = createRefs()
        val infiniteTransition = rememberInfiniteTransition(label = "")
        // Band width in pixels, because brush offsets are pixels; the sweep runs from -200, with
        // the band wholly left of a box, to 400.
        val shimmerSize = 200f
        // Horizontal position of the gradient band, swept repeatedly across the placeholders
        val offsetX by infiniteTransition.animateFloat(
            initialValue = -shimmerSize,
            targetValue = shimmerSize * 2,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ), label = ""
        )

        // Rebuilt on each animation frame from offsetX; with the default clamp tiling, points
        // outside the band get the 0.3 alpha edge colour. Example: at offsetX 100 the 0.9 alpha
        // peak falls at x 200, midway between 100 and 300.
        val brush = Brush.linearGradient(
            colors = listOf(
                MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f),
                MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.9f),
                MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f)
            ),
            start = Offset(offsetX, 0f),
            end = Offset(
                offsetX + shimmerSize,
                0f
            )
        )
        // Brush coordinates are local to each box's drawing area, so the band starts at every
        // placeholder's own left edge rather than crossing the row once.
        Box(
            modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(parent.top, 9.dp)
                    start.linkTo(parent.start, 16.0.dp)
                }
                .size(size = 40.dp)
                .clip(CircleShape)
                .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.5f))
                .drawBehind {
                    // Comes after clip and background in the chain, so the gradient paints over
                    // the grey fill and is cut to the circle.
                    drawRect(size = size, brush = brush)
                }
        )

        Box(
            modifier = Modifier
                .constrainAs(title) {
                    // Bias 0 keeps the bar 16dp after the icon instead of centring it in the space
                    // up to the parent end.
                    linkTo(start = icon.end, end = parent.end, startMargin = 16.0.dp, bias = 0f)
                    top.linkTo(icon.top, 3.0.dp)
                }
                .height(12.dp)
                .fillMaxWidth(0.25f)
                .clip(RoundedCornerShape(4.0.dp))
                .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.5f))
                .drawBehind {
                    drawRect(size = size, brush = brush)
                }
        )


        Box(
            modifier = Modifier
                .constrainAs(subtitle) {
                    linkTo(start = icon.end, end = parent.end, startMargin = 16.0.dp, bias = 0f)
                    top.linkTo(title.bottom, 5.0.dp)
                    // Ties the row's bottom to the subtitle with a 3dp gap.
                    bottom.linkTo(parent.bottom, 3.0.dp)
                }
                .height(12.dp)
                .fillMaxWidth(0.5f)
                .clip(RoundedCornerShape(4.0.dp))
                .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.5f))
                .drawBehind {
                    // Uses the same brush as the other boxes, so all three follow one animation
                    // timing.
                    drawRect(size = size, brush = brush)
                }
        )


    }
}
