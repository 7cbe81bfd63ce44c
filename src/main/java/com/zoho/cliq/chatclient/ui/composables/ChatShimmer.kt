/*
 * Draws an animated loading placeholder for a chat list: twenty rows that alternate between left
 * and right message bubbles, built from grey circles, text bars and optional image blocks.
 * ChatLoadingShimmer builds one animated gradient brush and passes it down to every row, so all
 * placeholders sweep in step. Each leaf box paints a theme-dependent base color and then fills
 * itself with that brush. Sender rows put the avatar on the left, and receiver rows mirror them
 * with the avatar on the right.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun ChatLoadingShimmer(modifier: Modifier, isDarkTheme: Boolean) {
    val infiniteTransition = rememberInfiniteTransition("")
    // Runs linearly from -250 to 500 in one second, then jumps back to the start, so the 250-wide
    // band begins fully left of x 0 and ends covering 500 to 750. The brush is built from this
    // value during composition, so it is rebuilt on each frame.
    val translateAnimation by infiniteTransition.animateFloat(
        initialValue = -250f,
        targetValue = 2 * 250f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing), repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    // The gradient is horizontal and only 250 pixels wide, and outside that band the default clamp
    // mode repeats the 0.3 alpha end color. The result is a brighter strip (0.9 alpha in dark
    // theme, full lineGrey in light) sliding over a dim base, measured in each box's own drawing
    // space.
    val brush = if (isDarkTheme) Brush.linearGradient(
        listOf(
            MaterialTheme.cliqColors.surface.winterGrey.copy(alpha = 0.3f),
            MaterialTheme.cliqColors.surface.winterGrey.copy(alpha = 0.9f),
            MaterialTheme.cliqColors.surface.winterGrey.copy(alpha = 0.3f),
        ), start = Offset(translateAnimation, 0f), end = Offset(translateAnimation + 250f, 0f)
    )
    else Brush.linearGradient(
        listOf(
            MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f),
            MaterialTheme.cliqColors.surface.lineGrey,
            MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f),
        ), start = Offset(translateAnimation, 0f), end = Offset(translateAnimation + 250f, 0f)
    )
    // Toggled on every non-first sender row so image placeholders alternate between sender and receiver
    var showImage = true
    LazyColumn(
        modifier = modifier.background(
            color = if (isDarkTheme) MaterialTheme.cliqColors.text.primaryBlack else MaterialTheme.cliqColors.text.primaryWhite
        ), verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Even indices are sender rows and odd ones are receiver rows. Traced from index 0 upward,
        // images appear at 1, 2, 5, 6, 9, 10 and so on, because each receiver reads the showImage
        // value its preceding sender row left behind, which is the opposite of what that sender
        // showed.
        items(20) {
            if (it % 2 == 0) {
                ChatBubbleSenderShimmer(isDarkTheme,
                    showImage = if (it != 0) {
                        // Flipping first and then passing the negation hands the sender the value
                        // showImage held before the flip.
                        showImage = !showImage
                        !showImage
                    } else false,
                    brush)
            } else {
                ChatBubbleReceiverShimmer(isDarkTheme, brush, showImage)
            }
        }
    }
}

@Composable
fun ChatBubbleSenderShimmer(isDarkTheme: Boolean, showImage: Boolean, shimmerBrush: Brush) {
    // Only the start edge gets side padding, so the avatar and bars hug the left. The 9dp top and
    // bottom padding adds to the list's 8dp spacing between rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 12.dp, top = 9.dp, bottom = 9.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        chatLoadingDP(isDarkTheme, shimmerBrush)
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // A short name bar sits above a longer message bar. Both fractions apply to the width
            // the column is offered after the avatar and its 8dp gap.
            LoadingTextShimmer(isDarkTheme, shimmerBrush, fraction = 0.16f)
            LoadingTextShimmer(isDarkTheme, shimmerBrush, fraction = 0.55f)
            if (showImage) {
                LoadingImageShimmer(isDarkTheme, shimmerBrush, fraction = 0.55f)
            }
        }
    }
}

@Composable
fun ChatBubbleReceiverShimmer(isDarkTheme: Boolean, shimmerBrush: Brush, showImage: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                top = 9.dp,
                end = 12.dp,
                bottom = 9.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.End
        ) {
            LoadingTextShimmer(isDarkTheme, shimmerBrush, fraction = 0.16f)
            LoadingTextShimmer(isDarkTheme, shimmerBrush, fraction = 0.55f)
            if (showImage) {
                LoadingImageShimmer(isDarkTheme, shimmerBrush, fraction = 0.55f)
            }
        }
        // Placed after the column, so the avatar sits at the right edge and mirrors the sender
        // row.
        chatLoadingDP(isDarkTheme, shimmerBrush)
    }
}


/**
 * The default color is resolved from the theme on each call, so callers may pass only the theme
 * flag and brush. size is taken in dp.
 */
@Composable
fun chatLoadingDP(
    isDarkTheme: Boolean,
    shimmerBrush: Brush,
    color: Color = if (isDarkTheme) MaterialTheme.cliqColors.surface.winterGrey.copy(0.5f) else MaterialTheme.cliqColors.surface.lineGrey.copy(
        0.5f
    ),
    size: Int = 32
) {
    // Clipping comes before background and drawBehind, so both the base color and the brush
    // rectangle are cut to a circle. The brush is drawn after the base color, so its translucent
    // stops tint the base rather than replace it.
    Box(modifier = Modifier
        .size(size.dp)
        .clip(shape = CircleShape)
        .background(color)
        .drawBehind {
            drawRect(shimmerBrush)
        })
}


@Composable
fun LoadingTextShimmer(
    isDarkTheme: Boolean,
    shimmerBrush: Brush,
    color: Color = if (isDarkTheme) MaterialTheme.cliqColors.surface.winterGrey.copy(0.5f) else MaterialTheme.cliqColors.surface.lineGrey.copy(
        0.5f
    ),
    fraction: Float,
    height: Dp = 12.dp,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth(fraction) takes that share of the incoming maximum width; for example, 0.55 of
    // 200dp available gives a 110dp bar.
    Box(
        modifier = modifier
            .fillMaxWidth(fraction)
            .height(height)
            .clip(RoundedCornerShape(8.dp))
            .background(color)
            .drawBehind {
                drawRect(shimmerBrush)
            })
}

@Composable
fun LoadingImageShimmer(
    isDarkTheme: Boolean,
    shimmerBrush: Brush,
    color: Color = if (isDarkTheme) MaterialTheme.cliqColors.surface.winterGrey.copy(0.5f) else MaterialTheme.cliqColors.surface.lineGrey.copy(
        0.5f
    ),
    fraction: Float,
    height: Dp = 113.dp
) {
    // Uses the same layering as the text bar but is a fixed 113dp tall. It takes no caller
    // modifier, so its size comes only from fraction and height.
    Box(
        modifier = Modifier
            .fillMaxWidth(fraction)
            .height(height)
            .clip(RoundedCornerShape(8.dp))
            .background(color)
            .drawBehind {
                drawRect(shimmerBrush)
            })
}
