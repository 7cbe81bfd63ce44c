package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zoho.cliq.chatclient.ui.compose.cliqColors

// ShimmerItem is the loading placeholder of the advanced search screen:
// a constraint-laid-out block of shimmering rounded bars drawn with the given brush.

@Composable
internal fun ShimmerItem(shimmerBrush: Brush) {
    ConstraintLayout {
        val (avatarRef, senderRef, messageRef) = createRefs()
        Box(
            Modifier.constrainAs(avatarRef) { }
                .size(40.dp)
                .clip(CircleShape)
                .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = .5f))
                .drawBehind {
                    // Clip comes before background and drawBehind, so both the grey base and the
                    // shimmer brush painted over it are cut to the circle. The same order rounds
                    // the two bars below.
                    drawRect(shimmerBrush)
                })
        Box(
            Modifier.constrainAs(senderRef) {
                // This is a horizontal link only, so the bar is centred between the avatar's end
                // and the parent's end. With no vertical link it sits at the top.
                linkTo(avatarRef.end, parent.end)
            }
                .height(12.dp)
                .fillMaxWidth(.25f)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = .5f))
                .drawBehind {
                    drawRect(shimmerBrush)
                }
        )
        Box(
            Modifier.constrainAs(messageRef) {
                // The bar shares the sender bar's start but hangs below the avatar's bottom edge,
                // not the sender bar's.
                start.linkTo(senderRef.start)
                top.linkTo(avatarRef.bottom)
            }
                .height(12.dp)
                .fillMaxWidth(.5f)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = .5f))
                .drawBehind {
                    drawRect(shimmerBrush)
                }
        )
    }
}
