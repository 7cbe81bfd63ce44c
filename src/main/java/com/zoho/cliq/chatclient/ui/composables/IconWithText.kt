/*
 * Lays out a clickable row with a tinted vector icon followed by a medium-weight label. The icon
 * size, tint, text colour and font size all come from the caller. Only the padding, the alignment
 * and the gap between icon and label are fixed.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun IconWithText(
    modifier: Modifier,
    onClick: () -> Unit,
    iconSize: Dp = 18.dp,
    icon: ImageVector,
    contentDescription: String,
    tint: Color,
    text: String,
    textColor: Color,
    fontSize: TextUnit = 14.sp
) {
    // clickable comes before padding, so the 7.dp padding lies inside the touch area. With Top
    // alignment, the icon stays level with the first line when the label wraps.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon's size comes from iconSize alone, so changing fontSize does not resize the
        // icon.
        Icon(
            imageVector = icon, contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = tint
        )
        // A 2.dp start padding keeps the label from touching the icon.
        Text(text = text, modifier = Modifier.padding(start = 2.dp),
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Medium)
    }
}
