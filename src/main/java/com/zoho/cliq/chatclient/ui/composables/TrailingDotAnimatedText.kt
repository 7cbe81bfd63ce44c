/*
 * Shows italic tertiary-colored text followed by a row of dots that grows from none to maxDots and
 * then starts again. An infinite transition drives an Int linearly from 0 toward maxDots + 1 over
 * durationMillis, restarting each cycle. The second Text turns that value into a string of dots.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.compose.cliqColors
import kotlin.ranges.coerceAtMost

@Composable
fun TrailingDotAnimatedText(
    text: String,
    modifier: Modifier = Modifier,
    maxDots: Int = 3,
    durationMillis: Int = 1000
) {

    // The transition is remembered across recompositions, so the dot cycle continues instead of
    // resetting each time the text is recomposed.
    val infiniteTransition = rememberInfiniteTransition(label = "dotTransition")

    // Cycles 0..maxDots; the displayed count is clamped to maxDots
    val dotCount by infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = maxDots + 1,
        typeConverter = Int.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "dotCount"
    )

    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        Text(
            text = text,
            style = TextStyle(
                fontSize = 14.sp,
                fontStyle = FontStyle.Italic,
                color = MaterialTheme.cliqColors.text.tertiary
            )
        )
        // For example, with the defaults 3 and 1000 ms the value spans 0 to 4, so the counts 0, 1,
        // 2 and 3 each show for about 250 ms. The clamp keeps the end value 4 from showing a
        // fourth dot. maxDots must not be negative, because repeat rejects a negative count.
        Text(
            color = MaterialTheme.cliqColors.text.tertiary,
            text = ".".repeat(dotCount.coerceAtMost(maxDots))
        )
    }
}
