/*
 * Draws a full-width, single-line section title with a trailing arrow that animates between two
 * orientations as a shared collapsed flag changes. The header only reads `isCollapsed` and reports
 * taps through `onClick`, so the caller owns the state and must flip it for the arrow to turn.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun SearchSectionHeader(title: String, isCollapsed: MutableState<Boolean>, onClick: () -> Unit) {
    // The remembered interaction source, together with the null indication passed to `clickable`,
    // makes the row respond to taps without drawing a ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // Animates toward 180 degrees while collapsed and back to 0 when expanded, so the up-arrow
    // icon points down in the collapsed state; the empty label only names the animation for
    // tooling.
    val rotationAngle by animateFloatAsState(
        targetValue = if (isCollapsed.value) 180f else 0f,
        label = ""
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource, null) {
                // Tapping does not change `isCollapsed` here; unless `onClick` updates it, the
                // arrow stays where it is.
                onClick()
            }
            .padding(start = 16.dp, top = 15.dp, end = 12.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // `weight(1f)` gives the title all width left after the spacer and 24dp icon, so the arrow
        // stays pinned at the end and a long title is cut to one line.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            color = MaterialTheme.cliqColors.text.secondary,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(6.dp))
        Icon(
            Icons.Default.KeyboardArrowUp, contentDescription = "collapse",
            modifier = Modifier
                .size(24.dp)
                .rotate(rotationAngle),
            tint = MaterialTheme.cliqColors.text.quaternary
        )
    }
}
