package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.zoho.cliq.chatclient.ui.compose.getCliqColors

// Shimmer placeholders shown while search results load: a lazy list of
// shimmer rows and a plain column of shimmer rows.

@Composable
fun LazyShimmerBox(modifier: Modifier = Modifier, count: Int = 50, width: Float = 200f) {
    val infiniteAnimation = rememberInfiniteTransition(label = "")
    // Offset runs from -width to 2 * width each second and restarts; with width 200 it moves -200
    // to 400, so the 200-wide band sweeps from x -200..0 to 400..600.
    val translateAnimation by infiniteAnimation.animateFloat(
        initialValue = -width,
        targetValue = 2 * width,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    // The 0.3, 0.9, 0.3 alphas put a bright centre between two faded edges, and the matching ends
    // keep the colour outside the band even.
    val shimmerColors = listOf(
        getCliqColors(MaterialTheme).surface.lineGrey.copy(alpha = 0.3f),
        getCliqColors(MaterialTheme).surface.lineGrey.copy(alpha = 0.9f),
        getCliqColors(MaterialTheme).surface.lineGrey.copy(alpha = 0.3f),
    )

    // Reading translateAnimation here rebuilds the brush every frame, and one brush shared by
    // every row keeps all rows shimmering in step.
    val brush =
        Brush.linearGradient(
            colors = shimmerColors,
            start = Offset(translateAnimation, 0f),
            end = Offset(translateAnimation + width, 0f)
        )

    // Only rows in view are composed, so a large count stays cheap.
    LazyColumn(modifier = modifier) {
        items(count) {
            ShimmerItem(
                shimmerBrush = brush
            )
        }
    }
}

@Composable
fun ShimmerBox(
    modifier: Modifier = Modifier,
    count: Int = 50,
    width : Float = 200f
) {
    val infiniteAnimation = rememberInfiniteTransition(label = "")
    val translateAnimation by infiniteAnimation.animateFloat(
        initialValue = -width,
        targetValue = 2 * width,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    val shimmerColors = listOf(
        getCliqColors(MaterialTheme).surface.lineGrey.copy(alpha = 0.3f),
        getCliqColors(MaterialTheme).surface.lineGrey.copy(alpha = 0.9f),
        getCliqColors(MaterialTheme).surface.lineGrey.copy(alpha = 0.3f),
    )

    val brush =
        Brush.linearGradient(
            colors = shimmerColors,
            start = Offset(translateAnimation, 0f),
            end = Offset(translateAnimation + width, 0f)
        )

    // Unlike LazyShimmerBox, repeat composes all count rows at once.
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        repeat(count) {
            ShimmerItem(shimmerBrush = brush)
        }
    }
}
