/*
 * Draws a pill-shaped, tappable label that can have a leading icon, and a preview that shows it
 * inside CliqTheme. The caller owns the selection state: the chip only reads the selected flag to
 * pick its colors and reports taps through onClick. The same selected check sets the background,
 * the icon tint and the text color, so all three switch together.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.compose.CliqTheme

@Composable
fun TextChip(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    values: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    vector: ImageVector? = null,
    onClick: () -> Unit
) {
    // Modifier order matters here. Clip comes before background, so the fill takes the rounded
    // shape, and 50 percent corners turn it into a full pill. Clickable comes before padding, so
    // the padded area also responds to taps and the ripple stays inside the clipped shape.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(
                if (selected) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.surface.grey
            )
            .clickable {
                onClick()
            }
            .padding(values)
            .wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is drawn only when a vector is given, and the text's start padding tests the
        // same null check. That puts an 8 dp gap after an icon and no gap when there is none.
        vector?.let {
            Icon(
                imageVector = it,
                contentDescription = "icons",
                modifier = Modifier.size(18.dp),
                tint = if (selected) MaterialTheme.cliqColors.text.primaryWhite else MaterialTheme.cliqColors.text.secondary
            )
        }
        // The text uses the same color choice as the icon tint, so a selected chip shows
        // primaryWhite content on the theme color.
        Text(
            text = text,
            modifier = Modifier.padding(start = if (vector != null) 8.dp else 0.dp),
            color = if (selected) MaterialTheme.cliqColors.text.primaryWhite else MaterialTheme.cliqColors.text.secondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Preview
@Composable
fun TextChipPreview() {
    CliqTheme {
        // The preview shows the selected state with no icon and an onClick that does nothing.
        TextChip(text = "A", selected = true ) { }
    }
}
