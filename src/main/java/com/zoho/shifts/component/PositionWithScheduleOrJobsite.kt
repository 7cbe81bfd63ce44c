/*
 * Shows a position name next to a jobsite or schedule label, either as one line with a small dot
 * between the two texts or as one sentence joined by the "at" string resource. Both forms show
 * jobsite when it is non-null, fall back to schedule, and otherwise use an empty string. The
 * preview lays out several text lengths to check truncation.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R

@Composable
fun PositionWithScheduleUsingDot(position : String, schedule : String?, jobsite : String? = null) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        Text(
            position,
            modifier = Modifier.weight(1f, fill = false),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // Padding comes before size, so the painted dot stays 4dp while the box takes 18dp of row
        // width, giving 7dp of gap on each side.
        Box(
            modifier = Modifier
                .padding(horizontal = 7.dp, vertical = 0.dp)
                .clip(CircleShape)
                .size(4.dp)
                .background(MaterialTheme.colorScheme.outlineVariant)
        )
       // Even when both jobsite and schedule are null, the dot is still drawn, followed by empty
       // text.
       Text(
           jobsite ?: schedule ?: "",
           modifier = Modifier.weight(1f, fill = false),
           color = MaterialTheme.colorScheme.onSurfaceVariant,
           overflow = TextOverflow.Ellipsis,
           softWrap = false,
           style = MaterialTheme.typography.bodyMedium,
           maxLines = 1
       )
    }
}
@Composable
fun PositionWithScheduleUsingAt(position : String, schedule : String?, jobsite : String? = null) {
    // Unlike the dot form, this text sets no line limit or overflow, so long values wrap instead
    // of being cut.
    Text("$position ${stringResource(R.string.at)} ${jobsite ?: schedule ?: ""}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
}
@Preview(showBackground = true)
@Composable
fun PositionWithScheduleOrJobSitePreview() {
    Column(){
       // Jobsite is given here, so "Bagayam" is shown and "vellore" is ignored.
       PositionWithScheduleUsingDot(
            "Default Postion",
            "vellore",
            "Bagayam"
        )
        Spacer(Modifier.size(10.dp))
        PositionWithScheduleUsingDot(
            "Default Postion Default " +
                    "Postion Default Postion ",
            "vellore to bagayam to katpadi katpadi"
        )
        Spacer(Modifier.size(10.dp))
        PositionWithScheduleUsingDot(
            "D",
            "vellore vellore vellore vellore vellore"
        )
        Spacer(Modifier.size(10.dp))
        PositionWithScheduleUsingAt(
            "Default Postion",
            "vellore",
            "Bagayam"
        )
    }
}
