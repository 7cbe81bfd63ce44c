/*
 * Supplies the composable content of a ConstraintLayout that draws a loading placeholder: a 40dp
 * shimmering circle with two shimmering bars. Each run marks the tracker and the composition
 * source, resets the scope and lays out the three boxes through constraint blocks. After
 * composition, a side effect copies the resulting constraints into the start and end states or
 * sends them through the channel.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import kotlinx.coroutines.channels.Channel

internal class ShimmerConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val shimmerBrush: Brush

) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; later runs leave whatever
        // value it holds untouched.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resetting before createRefs lets the references be handed out afresh on each
        // recomposition instead of piling up on the shared scope.
        scope.reset()

        with(scope) {
            val (avatar, line1, line2) = createRefs()

            // The half-alpha grey background fills the clipped circle, and the shimmer draw object
            // is kept until shimmerBrush changes.
            Box(
                modifier = Modifier
                    .constrainAs(avatar, remember { CircleConstraintBlock })
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.5f))
                    .drawBehind(remember(shimmerBrush) { ShimmerAvatarDraw(shimmerBrush) })
            )

            // This bar is 12dp tall and a quarter of the available width. Its constraint block is
            // rebuilt only when the avatar reference changes.
            Box(
                modifier = Modifier
                    .constrainAs(line1, remember(avatar) { AvatarAnchor(avatar) })
                    .height(12.dp)
                    .fillMaxWidth(0.25f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.5f))
                    .drawBehind(remember(shimmerBrush) { ShimmerLineDraw(shimmerBrush) })
            )

            // This bar is twice as wide as the first, at 0.5 against 0.25, and its block depends
            // on both line1 and avatar.
            Box(
                modifier = Modifier
                    .constrainAs(line2, remember(line1, avatar) { LineAnchor(line1, avatar) })
                    .height(12.dp)
                    .fillMaxWidth(0.5f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.5f))
                    .drawBehind(remember(shimmerBrush) { ShimmerFooterDraw(shimmerBrush) })
            )

            // SideEffect runs the sync after every successful composition, so the sync reads the
            // constraints this pass just built. The first pass seeds start and end with one cloned
            // set. Later passes send their clone with trySend, which does not suspend and fails if
            // the channel cannot take it.
            SideEffect(
                remember(scope, channel) {
                    ShimmerConstraintSync(
                        scope = scope,
                        start = start,
                        end = end,
                        channel = channel
                    )
                }
            )
        }

    }
}
