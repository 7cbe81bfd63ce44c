/*
 * Draws a participant count in one row: a 16dp filled person icon tinted with the theme's tertiary
 * text colour, a 4dp gap, then the count in 14sp normal-weight text in the secondary text colour.
 * The caller's modifier goes to the icon, and the count string is shown exactly as given.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun ParticipantsCount(
    modifier: Modifier = Modifier,
    count: String,
){
    // Row children start at the leading edge with Top alignment, which the text follows, while the
    // icon centres itself vertically.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            imageVector = Icons.Filled.Person,
            contentDescription = null,
            modifier = modifier
                .size(16.dp)
                .align(Alignment.CenterVertically),
            tint = MaterialTheme.cliqColors.text.tertiary
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = count,
            style = TextStyle(
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            ),
        )
    }
}
