/*
 * Wraps caller content in a card with an optional label above it. A Column applies 16dp horizontal
 * padding and 12dp top padding, or 0dp when padTop is false. It shows the title if one is given,
 * then places the content in a Row. That Row is clipped to a shape with 4dp left corners and 12dp
 * right corners and filled with containerColor. Two previews show the card with and without a
 * title.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ShiftCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    containerColor: Color = MaterialTheme.colorScheme.surfaceContainerLowest,
    padTop: Boolean = true,
    content: @Composable () -> Unit
) {
    // Both paddings are added after the caller's modifier, so anything that modifier draws, such
    // as a background, also covers the padded area.
    Column(modifier = modifier.padding(horizontal = 16.dp).padding(top = if (padTop) 12.dp else 0.dp)) {

        if (title != null) {
            Text(
                text = title,
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier.padding(start = 12.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // The max intrinsic height lets children that use fillMaxHeight stretch to the tallest
        // sibling. Clip comes before background so the fill is confined to the rounded shape.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .clip(
                    RoundedCornerShape(
                        topStart = 4.dp,
                        topEnd = 12.dp,
                        bottomEnd = 12.dp,
                        bottomStart = 4.dp
                    )
                )
                .background(containerColor),
            verticalAlignment = Alignment.Top,
        ) {
            // Each top-level child becomes a Row item, so several children line up horizontally
            // and align to the top.
            content()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ShiftCardPreviewWithTitle() {
    // padTop = false removes the 12dp top gap, and the title is drawn with 12dp start and 8dp
    // bottom padding.
    ShiftCard(title = "Shift", padTop = false) {
        Text(text = "Shift content", modifier = Modifier.padding(16.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun ShiftCardPreview() {
    // All defaults apply: no title, a 12dp top gap and the surfaceContainerLowest fill.
    ShiftCard {
        Text(text = "Shift content", modifier = Modifier.padding(16.dp))
    }
}
