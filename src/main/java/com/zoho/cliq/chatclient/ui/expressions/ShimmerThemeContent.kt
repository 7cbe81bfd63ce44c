/*
 * Draws a loading placeholder of two grey bars, one full-width and one at 40% width, with a faint
 * gradient band sweeping across both every second, inside a CliqTheme built from the caller's
 * state holders. The composable reads the four MutableState values during composition, so writing
 * any of them recomposes the placeholder under the new theme. The sweep length starts at
 * composeView's current width and is replaced by the column's measured width once layout reports
 * it. isLeft only chooses which theme colour the band is tinted with.
 */
package com.zoho.cliq.chatclient.ui.expressions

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The MutableState holders stay owned by the caller, and this class only reads them; call invoke
 * from a composition, for example inside composeView's content.
 */
class ShimmerThemeContent(
    private val themeId: MutableState<Int>,
    private val themeColor: MutableState<Color>,
    private val isLightTheme: MutableState<Boolean>,
    private val useAppFont: MutableState<Boolean>,
    private val composeView: ComposeView,
    private val isLeft: Boolean
) {

    @Composable
    operator fun invoke() {
        CliqTheme(themeColor.value, themeId.value, isLightTheme.value, useAppFont.value) {
            // Sweeps the gradient from just left of the view across its full width
            val viewWidth = remember { mutableStateOf(composeView.width) }
            // RepeatMode.Restart jumps the band back to -200 after each pass instead of reversing.
            // If composeView has not been laid out yet, its width is 0, so until onSizeChanged
            // reports a size the band only travels from -200 to 0.
            val shimmerProgress = rememberInfiniteTransition(label = "").animateFloat(
                initialValue = -200f,
                targetValue = viewWidth.value.toFloat(),
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart

                ), label = ""
            )

            // Both palettes fade 0.1, 0.2, 0.1 alpha, so the band is brightest at its centre and
            // blends into the grey bar at its edges.
            val shimmerColors = if (isLeft) {
                listOf(
                    MaterialTheme.cliqColors.text.quaternary.copy(alpha = 0.1f),
                    MaterialTheme.cliqColors.text.quaternary.copy(alpha = 0.2f),
                    MaterialTheme.cliqColors.text.quaternary.copy(alpha = 0.1f)
                )
            } else {
                listOf(
                    MaterialTheme.cliqColors.text.dullWhite.copy(alpha = 0.1f),
                    MaterialTheme.cliqColors.text.dullWhite.copy(alpha = 0.2f),
                    MaterialTheme.cliqColors.text.dullWhite.copy(alpha = 0.1f)
                )
            }

            // The band is 200 px wide, matching the -200 start, so it begins fully off the left
            // edge. With a 1000 px wide view it moves from -200..0 to 1000..1200 each second, so
            // the sweep speed grows with width. The width is taken from the laid-out column and
            // updates the target once it is known.
            val shimmerBrush = Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(shimmerProgress.value, 0f),
                end = Offset(shimmerProgress.value + 200f, 0f),
            )

            // One shape instance is reused by both bars for clipping and background.
            val shape = RoundedCornerShape(4.dp)

            // onSizeChanged reports pixels, the same unit that the Offset values in the brush use,
            // so the stored width can serve directly as the animation target.
            Column(
                modifier = Modifier.wrapContentSize().onSizeChanged { viewWidth.value = it.width },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {

                // The bottom padding leaves an 8 dp gap above the shorter bar.
                Box(
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .fillMaxWidth()
                        .height(14.dp)
                        .clip(shape)
                        .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.2f))
                        .drawBehind {
                            // Brush coordinates are local to each box, and both boxes start at x =
                            // 0 in the start-aligned column, so the band lines up vertically
                            // across the two bars; clip comes earlier in the chain, so the
                            // gradient keeps the rounded corners.
                            drawRect(brush = shimmerBrush, size = size)
                        }
                )
                // With a 1000 px column this bar spans 0..400, so the 200 px band overlaps it
                // while its start is in -200..400, which is 600 of the 1400 px of travel, about
                // 0.43 s of each second.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .height(14.dp)
                        .clip(shape)
                        .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.2f))
                        .drawBehind {
                            drawRect(brush = shimmerBrush, size = size)
                        }
                )
            }
        }

    }
}
