/*
 * Draws a full-width rounded tile with an icon stacked above a centered label, and dims it to half
 * opacity when disabled. When disabled, taps are swallowed inside the click lambda while the click
 * handler itself stays attached. The preview shows the disabled state inside the app theme.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.composables.cliqColors

@Composable
fun LargeButtonWithCenteredIcon(
    modifier: Modifier = Modifier, enabled:Boolean, backgroundColor:Color = MaterialTheme.cliqColors.surface.white2,
    buttonText:String,
    contentColor:Color, buttonIcon:ImageVector, onClick :()->Unit){
    // Remembered so one shape instance survives recomposition and is shared by background, border
    // and clip, which keeps the three outlines identical.
    val shape = remember { RoundedCornerShape(12.dp) }
        // Order matters: alpha dims everything below it, background and border draw before clip,
        // and clickable comes after clip so the ripple stays inside the rounded corners. When
        // disabled the tile still reacts to touch visually, but onClick is not called.
        Box(
            modifier = modifier
                .alpha(if (enabled) 1.0f else 0.5f)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = backgroundColor,
                    shape = shape
                )
                .border(
                    width = 1.dp,
                    color = MaterialTheme.cliqColors.surface.lineGrey,
                    shape = shape
                )
                .clip(shape)
                .clickable(onClick = {
                    if (enabled)
                        onClick()
                }),
            contentAlignment = Alignment.TopStart
        ) {
            // Centers children horizontally with 8dp above and below and a 4dp gap between icon
            // and label; there is no horizontal padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription leaves the icon out of accessibility, so the label
                // carries the meaning; icon and text share contentColor.
                Icon(
                    imageVector = buttonIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        ,
                    tint = contentColor
                )
                // With no maxLines, a long label wraps and the tile grows taller through
                // wrapContentHeight.
                Text(
                    text = buttonText,
                    style = TextStyle(
                        color = contentColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
}

@Preview(showBackground = false)
@Composable
fun LargeButtonWithCenteredIconPreview() {
    // The theme wrapper is needed because the default backgroundColor and the border color read
    // MaterialTheme.cliqColors.
    CliqTheme {
        // enabled = false renders the tile at 0.5 alpha.
        LargeButtonWithCenteredIcon(
            enabled = false,
            buttonText = "New Channel",
            contentColor = Color.Blue,
            buttonIcon = Icons.Default.Add,
            onClick = {

            }
        )

    }

}
